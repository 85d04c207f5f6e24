// Stand-in for the game engine's activity (the engine is a host program and is not rebuilt): a
// plain Activity that the engine's Utils reaches while it runs.
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;

public class CocosActivity extends Activity {
    static CocosActivity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    @Override
    protected void onDestroy() {
        if (current == this) current = null;
        super.onDestroy();
    }
}
