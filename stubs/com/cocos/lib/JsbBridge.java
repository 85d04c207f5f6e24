// Stand-in for the game engine's script bridge (the engine is a host program and is not rebuilt):
// native code registers one callback and sends strings to script; the script side delivers its
// messages with sendToNative and receives native messages through its listener.
package com.cocos.lib;

import java.util.function.Consumer;

public class JsbBridge {
    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback callback;
    private static Consumer<String> scriptListener;

    public static void setCallback(ICallback cb) {
        callback = cb;
    }

    public static void sendToScript(String arg0) {
        if (scriptListener != null) scriptListener.accept(arg0);
    }

    //===script side===
    public static void sendToNative(String arg0, String arg1) {
        if (callback == null) throw new IllegalStateException("no native callback registered");
        callback.onScript(arg0, arg1);
    }

    public static void setScriptListener(Consumer<String> listener) {
        scriptListener = listener;
    }
}
