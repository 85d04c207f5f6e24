// Stand-in for the game engine's Utils (the engine is a host program and is not rebuilt).
package com.cocos.lib;

import android.view.View;

public class Utils {
    /** Hides the navigation bar of the running engine activity, immersive and sticky. */
    public static void hideVirtualButton() {
        final CocosActivity activity = CocosActivity.current;
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }
}
