/*
 * Exercises the TapTap flows through the bridge after init. It covers a login that keeps one
 * account until the 1011 message, an unknown login type, the real-name outcome arriving as a
 * common callback, and remaining play time shrinking over a session. It also covers store page
 * intents and permission requests limited to the permissions that are missing.
 */
package com.cocos.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapTapSDKTest {
    /**
     * loginType names the provider. A type the code does not know gets st 99, as tested below.
     */
    private static final String LOGIN = "{\"ac\":1010,\"loginType\":\"TapTap\"}";

    @Test
    public void loginKeepsAccountUntilLogout() throws Exception {
        ScriptSide script = new ScriptSide();
        script.init();
        script.send(LOGIN);
        JSONObject first = script.reply();
        assertEquals(1, first.getInt("st"));
        // A successful login fills openId, unionId and name, and always includes avatar.
        assertTrue(first.getString("openId").length() > 0 && first.getString("unionId").length() > 0);
        assertTrue(first.getString("name").length() > 0 && first.has("avatar"));
        script.send(LOGIN);
        // A second login while still signed in returns the same account.
        assertEquals(first.getString("openId"), script.reply().getString("openId"));
        script.send("{\"ac\":1011}");
        // The 1011 message replies with st 1, and the login after it must get a different openId.
        assertEquals(1, script.reply().getInt("st"));
        script.send(LOGIN);
        assertNotEquals(first.getString("openId"), script.reply().getString("openId"));
    }

    @Test
    public void unknownLoginTypeRepliesSt99() throws Exception {
        ScriptSide script = new ScriptSide();
        script.init();
        script.send("{\"ac\":1010,\"loginType\":\"qq\"}");
        JSONObject reply = script.reply();
        assertEquals(99, reply.getInt("st"));
        // The message repeats the rejected type after a full-width colon, exactly as asserted.
        assertEquals("unknown loginType：qq", reply.getString("msg"));
    }

    @Test
    public void realNameOutcomeArrivesAsCommonCallback() throws Exception {
        ScriptSide script = new ScriptSide();
        script.init();
        script.send("{\"ac\":1012,\"userId\":\"u7\"}");
        JSONObject reply = script.reply();
        // The ac is the common callback id, and cbType carries the compliance outcome type passed
        // to the listener.
        assertEquals(SDKAction.registerCommonCallback, reply.getInt("ac"));
        assertEquals("REAL_NAME_STOP", reply.getString("cbType"));
        // The outcome message mentions the user id that was passed in.
        assertTrue(reply.getString("msg").contains("u7"));
    }

    @Test
    public void playSessionReducesRemainingTime() throws Exception {
        ScriptSide script = new ScriptSide();
        script.init();
        script.send("{\"ac\":1020}");
        // Records the remaining time before play starts, as the baseline.
        long before = script.reply().getLong("remainingTime");
        script.send("{\"ac\":1013}");
        // Sleeps over a second so the session lasts long enough to lower remainingTime.
        Thread.sleep(1100);
        script.send("{\"ac\":1014}");
        script.send("{\"ac\":1020}");
        JSONObject reply = script.reply();
        assertEquals(1, reply.getInt("st"));
        assertEquals(-1, reply.getInt("ageRange"));
        assertTrue(reply.getLong("remainingTime") < before);
    }

    @Test
    public void storePagesOpenForTheAppId() throws Exception {
        ScriptSide script = new ScriptSide();
        script.init();
        script.send("{\"ac\":1017,\"appId\":\"123\"}");
        script.send("{\"ac\":1018,\"appId\":\"123\"}");
        // The intents come back oldest first: the update page, then the review page.
        List<Intent> pages = script.startedIntents();
        assertEquals(Intent.ACTION_VIEW, pages.get(0).getAction());
        assertTrue(pages.get(0).getDataString().endsWith("/app/123"));
        assertTrue(pages.get(1).getDataString().endsWith("/app/123/review"));
    }

    @Test
    public void onlyMissingPermissionsAreRequested() throws Exception {
        ScriptSide script = new ScriptSide();
        script.init();
        // Grants INTERNET beforehand, so only CAMERA is missing.
        shadowOf(script.activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        script.send("{\"ac\":1016,\"permissions\":[\"android.permission.INTERNET\",\"android.permission.CAMERA\"]}");
        // Only the last request is checked, and it must hold just the missing permission.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(script.activity).getLastRequestedPermission().requestedPermissions);
    }
}
