/*
 * Plays the engine's script side. The constructor resets the SDK singletons, starts the rep link
 * stub server once per JVM, captures bridge messages in replies and launches AppActivity. send
 * pushes a message to native code and runs the main looper. reply waits for the next message while
 * idling. startedIntents launches this app's activities and returns the intents meant for other
 * apps. Tests call init first whenever the SDKs must be ready.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cocos.lib.JsbBridge;
import com.taptap.sdk.stub.RepLinkServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the engine's script side for the tests and the start command: starts the app as the host
 * does, sends script messages through the bridge and collects what native code sends back.
 */
public class ScriptSide {
    /**
     * Carries every id the SDKs need. Tests match the values it sets, such as td1 and ch1.
     */
    public static final String INIT = "{\"ac\":1001,\"tdAppId\":\"td1\",\"tdChannel\":\"ch1\",\"tapClientId\":\"cid\","
            + "\"tapClientToken\":\"tok\",\"alipayAppId\":\"ali1\",\"wechatAppId\":\"wx1\"}";
    /**
     * Static, so one stub server and its base url serve every ScriptSide in the JVM.
     */
    private static RepLinkServer server;
    public final AppActivity activity;
    /**
     * Filled by the bridge listener, possibly from worker threads; the blocking queue lets the
     * test thread poll it safely.
     */
    public final BlockingQueue<String> replies = new LinkedBlockingQueue<>();

    public ScriptSide() throws Exception {
        // A new app starts with new singletons, as a new process would.
        for (Class<?> type : new Class<?>[]{ChannelSDK.class, TapTapSDK.class, LogSDK.class, AlipayUtil.class, WechatUtil.class}) {
            // Clears each private static instance through reflection, so the next getInstance
            // builds a new object.
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        if (server == null) {
            server = RepLinkServer.start();
            System.setProperty("taptap.baseUrl", server.getBaseUrl());
        }
        // Set before the activity is built, so no message sent during startup is missed.
        JsbBridge.setScriptListener(replies::add);
        // setup drives the activity through create, start and resume, as the host would.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Sends the init message (ac 1001) and returns its reply. */
    public JSONObject init() throws Exception {
        send(INIT);
        return reply();
    }

    public void send(String json) {
        JsbBridge.sendToNative(json, "");
        // Idling runs the main-thread work the message posted, so replies made there are queued
        // before send returns.
        idle();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to ten seconds for the next message to script, running the main looper. */
    public JSONObject reply() throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            // Idles on every pass, because some replies are posted to the main looper from worker
            // threads.
            idle();
            String reply = replies.poll(10, TimeUnit.MILLISECONDS);
            if (reply != null) return new JSONObject(reply);
        }
        throw new AssertionError("no reply from native code");
    }

    /** Launches each started activity of this app as Android would; returns the intents for other apps, oldest first. */
    public List<Intent> startedIntents() throws Exception {
        List<Intent> others = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An intent for a component of this package is launched in-process, so activities such
            // as the pay result one run their onCreate.
            if (intent.getComponent() != null && activity.getPackageName().equals(intent.getComponent().getPackageName())) {
                Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                idle();
            } else {
                // Intents come out newest first, so inserting each at the front returns them
                // oldest first.
                others.add(0, intent);
            }
        }
        return others;
    }
}
