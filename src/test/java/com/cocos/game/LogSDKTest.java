/*
 * Checks through the bridge that init replies with st 1 and echoes its ids, and that bridge
 * traffic is logged and split into chunks. It also checks that event and purchase messages reach
 * both the analytics client and the TapTap event log.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogSDKTest {
    @Test
    public void initRepliesSt1AndLogsBridgeTrafficInChunks() throws Exception {
        ScriptSide script = new ScriptSide();
        // Adds a log flag to the init message, which the logging assertions below rely on.
        script.send(ScriptSide.INIT.replace("{", "{\"log\":true,"));
        JSONObject reply = script.reply();
        assertEquals(1, reply.getInt("st"));
        assertEquals("td1", reply.getString("tdAppId"));
        // The analytics init line begins with the app id and the channel taken from the init
        // message.
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.startsWith("[td1/ch1] init"));
        assertTrue(ShadowLog.getLogsForTag(SDKTools.tag).get(0).msg.startsWith("native call js:"));
        // "js call native:" and this message make 7000 characters: three chunks tagged by offset.
        String content = new String(new char[7000 - 38]).replace('\0', 'x');
        script.send("{\"ac\":111,\"content\":\"" + content + "\"}");
        // The 7000 characters split into chunks of 3000, 3000 and 1000. Each tag carries its
        // chunk's start offset, so the last chunk is tagged with 6000.
        assertEquals(3000, ShadowLog.getLogsForTag(SDKTools.tag + 3000).get(0).msg.length());
        assertEquals(1000, ShadowLog.getLogsForTag(SDKTools.tag + 6000).get(0).msg.length());
    }

    @Test
    public void eventReachesBothAnalytics() throws Exception {
        ScriptSide script = new ScriptSide();
        script.init();
        script.send("{\"ac\":1101,\"eventName\":\"levelUp\",\"params\":{\"level\":3}}");
        // Uses get(1) because entry 0 under this tag is the init line.
        assertEquals("[td1/ch1] event levelUp {\"level\":3}", ShadowLog.getLogsForTag("Analytics").get(1).msg);
        assertEquals("event levelUp {\"level\":3}", ShadowLog.getLogsForTag("TapTapEvent").get(0).msg);
    }

    @Test
    public void purchaseReachesBothAnalytics() throws Exception {
        ScriptSide script = new ScriptSide();
        script.init();
        script.send("{\"ac\":1115,\"orderId\":\"o9\",\"amount\":6,\"currency\":\"CNY\"}");
        // The amount 6 is logged as 6.0 because it is read with optDouble.
        assertEquals("[td1/ch1] pay o9 6.0 CNY", ShadowLog.getLogsForTag("Analytics").get(1).msg);
        assertEquals("purchase o9 6.0 CNY", ShadowLog.getLogsForTag("TapTapEvent").get(0).msg);
    }
}
