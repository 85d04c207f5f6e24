/*
 * Checks the system actions that script can request through the bridge, without init. These are
 * the splash shown at start and hidden on request, the device info reply, writing and reading the
 * clipboard, opening a url, hiding the bars and navigation, and killing the process on exit.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SystemActionsTest {
    @Test
    public void startShowsSplashAndHideSplashHidesIt() throws Exception {
        ScriptSide script = new ScriptSide();
        // The splash is the first child of the content view.
        View splash = ((ViewGroup) script.activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(splash instanceof ImageView);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // No reply is awaited here. send idles the looper, so the hide has already run when the
        // check follows.
        script.send("{\"ac\":11}");
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void deviceInfoReplyCarriesEachField() throws Exception {
        ScriptSide script = new ScriptSide();
        // A fixed ANDROID_ID lets devicesId be matched exactly.
        Settings.Secure.putString(script.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // An empty certificate's MD5 has bytes below 0x10, which must stay two hex digits each.
        shadowOf(script.activity.getPackageManager()).getInternalMutablePackageInfo("com.cocos.game").signatures =
                new Signature[]{new Signature(new byte[0])};
        script.send("{\"ac\":21}");
        JSONObject reply = script.reply();
        assertEquals(21, reply.getInt("ac"));
        assertEquals("com.cocos.game", reply.getString("packageName"));
        assertEquals("a1b2", reply.getString("devicesId"));
        // signInfo must be lowercase hex with two digits per byte, which makes 32 characters for
        // an MD5.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", reply.getString("signInfo"));
        assertEquals("1.0", reply.getString("platVersion"));
        // platBuild is expected as a string even though it holds a number.
        assertEquals("1", reply.getString("platBuild"));
        // devicesModel is itself a JSON string, so it is parsed a second time to read model.
        assertEquals("robolectric", new JSONObject(reply.getString("devicesModel")).getString("model"));
        assertEquals("en", reply.getString("languageCode"));
    }

    @Test
    public void clipboardIsSetAndRead() throws Exception {
        ScriptSide script = new ScriptSide();
        script.send("{\"ac\":112}");
        // An empty clipboard reads back as an empty string, not as a missing field.
        assertEquals("", script.reply().getString("info"));
        // Setting the clipboard sends no reply, so the next reply belongs to the read.
        script.send("{\"ac\":111,\"content\":\"hello\"}");
        script.send("{\"ac\":112}");
        assertEquals("hello", script.reply().getString("info"));
    }

    @Test
    public void openUrlStartsView() throws Exception {
        ScriptSide script = new ScriptSide();
        script.send("{\"ac\":113,\"url\":\"https://example.com/a\"}");
        // The url goes to another app, so it appears among the returned intents.
        Intent intent = script.startedIntents().get(0);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/a", intent.getDataString());
    }

    @Test
    public void barsAndVirtualButtonsAreHidden() throws Exception {
        ScriptSide script = new ScriptSide();
        View decor = script.activity.getWindow().getDecorView();
        script.send("{\"ac\":115}");
        // Masking keeps only the fullscreen bit, so other flags the activity may set do not affect
        // the check.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Cleared so that the next check sees only what the 116 message sets.
        decor.setSystemUiVisibility(0);
        script.send("{\"ac\":116}");
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Both the hide-navigation bit and the sticky immersive bit must be set.
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);
    }

    @Test
    public void exitKillsTheProcess() throws Exception {
        ScriptSide script = new ScriptSide();
        script.send("{\"ac\":114}");
        // Robolectric records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
