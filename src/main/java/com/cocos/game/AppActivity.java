/*
 * Starts the engine activity, then passes it to SDKTools, shows the splash and initialises the
 * channel SDK, in that order.
 */
package com.cocos.game;

import android.os.Bundle;

import com.cocos.lib.CocosActivity;

/**
 * The launcher activity: shows the splash and joins the script bridge.
 */
public class AppActivity extends CocosActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKTools.onCreate(this);
        SDKTools.showSplash();
        ChannelSDK.getInstance().initSDK(this);
    }
}
