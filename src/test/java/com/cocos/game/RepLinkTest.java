/*
 * Opens a page's rep link through the bridge and checks where it leads. With no store app
 * installed, the web url opens as a view intent. With the store app installed, an app link opens
 * instead, carrying the page url as open_url and a ch_src whose tail matches the logged session
 * id. An empty url gets an error code and message, and no st.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RepLinkTest {
    private static final String OPEN = "{\"ac\":1021,\"url\":\"https://example.com/page/1\"}";

    @Test
    public void opensWebUrlWithoutStoreApp() throws Exception {
        ScriptSide script = new ScriptSide();
        script.init();
        script.send(OPEN);
        JSONObject reply = script.reply();
        assertEquals(1, reply.getInt("st"));
        assertEquals(0, reply.getInt("code"));
        Intent intent = script.startedIntents().get(0);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/page/1", intent.getDataString());
        // The open log must show the init, start and success stages.
        String logs = ShadowLog.getLogsForTag("TapOpenlog").toString();
        assertTrue(logs.contains("init") && logs.contains("start") && logs.contains("success"));
    }

    @Test
    public void opensAppLinkWithChannelSourceWhenStoreAppIsInstalled() throws Exception {
        ScriptSide script = new ScriptSide();
        script.init();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.taptap";
        store.versionCode = 300;
        // Registering the store package is what makes the open use the app link instead of the web
        // url.
        shadowOf(script.activity.getPackageManager()).installPackage(store);
        script.send(OPEN);
        assertEquals(1, script.reply().getInt("st"));
        Uri uri = script.startedIntents().get(0).getData();
        assertEquals("taptap", uri.getScheme());
        assertEquals("https://example.com/page/1", uri.getQueryParameter("open_url"));
        // Entry 1 under this tag holds the session record.
        String sessionLog = ShadowLog.getLogsForTag("TapRepLog").get(1).msg;
        // ch_src is the rep_cid- prefix followed by the session id, so removing the prefix must
        // give the logged id.
        assertTrue(sessionLog.contains("\"session_id\":\"" + uri.getQueryParameter("ch_src").substring("rep_cid-".length()) + "\""));
    }

    @Test
    public void emptyUrlRepliesWithErrorCodeAndMessage() throws Exception {
        ScriptSide script = new ScriptSide();
        script.init();
        script.send("{\"ac\":1021,\"url\":\"\"}");
        JSONObject reply = script.reply();
        // A nonzero code never sets st, so failure shows as a missing st rather than a failure
        // value.
        assertFalse(reply.has("st"));
        assertEquals(100002, reply.getInt("code"));
        assertEquals("open_url must be an http(s) url", reply.getString("message"));
        assertTrue(ShadowLog.getLogsForTag("TapOpenlog").toString().contains("fail"));
    }
}
