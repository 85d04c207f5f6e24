/*
 * Drives Alipay and WeChat payments through the bridge and checks the replies. An Alipay reply
 * carries st 1, the channel, the orderId and the SDK's resultStatus inside sdkObj. The default
 * resultStatus differs from the one seen after PayTask.setPaidForTest(true). A WeChat payment
 * replies nothing at first; the reply appears only after the in-app pay result activity has run.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.cocos.lib.JsbBridge;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String ALIPAY = "{\"ac\":1019,\"channel\":\"alipay\",\"payObj\":{\"orderId\":\"A1\",\"orderInfo\":\"subject=x\"}}";

    @Test
    public void alipayRepliesCancelled() throws Exception {
        ScriptSide script = new ScriptSide();
        script.init();
        script.send(ALIPAY);
        JSONObject reply = script.reply();
        assertEquals(1, reply.getInt("st"));
        assertEquals("alipay", reply.getString("channel"));
        assertEquals("A1", reply.getString("orderId"));
        assertEquals("6001", reply.getJSONObject("sdkObj").getString("resultStatus"));
    }

    @Test
    public void alipayRepliesPaidWhenTheTestSetsIt() throws Exception {
        ScriptSide script = new ScriptSide();
        script.init();
        // Reset in finally so that later tests see the default result again.
        PayTask.setPaidForTest(true);
        try {
            script.send(ALIPAY);
            JSONObject sdkObj = script.reply().getJSONObject("sdkObj");
            assertEquals("9000", sdkObj.getString("resultStatus"));
            // In the paid case, sdkObj also carries the orderId.
            assertEquals("A1", sdkObj.getString("orderId"));
        } finally {
            PayTask.setPaidForTest(false);
        }
    }

    @Test
    public void alipayRepliesForEachOfTwoPaymentsInFlight() throws Exception {
        ScriptSide script = new ScriptSide();
        script.init();
        // Sent directly without idling the looper, so both payments are in flight at once.
        JsbBridge.sendToNative(ALIPAY, "");
        JsbBridge.sendToNative(ALIPAY.replace("A1", "A2"), "");
        Thread.sleep(300); // both payments return before the first result is handled
        // The replies may arrive in either order, so they are compared as a set.
        HashSet<String> orders = new HashSet<>(Arrays.asList(script.reply().getString("orderId"), script.reply().getString("orderId")));
        assertEquals(new HashSet<>(Arrays.asList("A1", "A2")), orders);
    }

    @Test
    public void wechatReplyComesFromThePayResultActivity() throws Exception {
        ScriptSide script = new ScriptSide();
        script.init();
        script.send("{\"ac\":1019,\"channel\":\"wechat\",\"payObj\":{\"orderId\":\"W1\",\"requestObj\":{\"appid\":\"wx1\",\"prepayid\":\"pp\"}}}");
        // Nothing is replied when the message is sent; the reply depends on the pay result
        // activity.
        assertTrue(script.replies.isEmpty());
        // startedIntents launches the pay result activity in-process. Its empty return shows that
        // no intent went to another app.
        assertTrue(script.startedIntents().isEmpty());
        JSONObject reply = script.reply();
        assertEquals("wechat", reply.getString("channel"));
        assertEquals("W1", reply.getString("orderId"));
        assertEquals(-2, reply.getJSONObject("sdkObj").getInt("errCode"));
    }
}
