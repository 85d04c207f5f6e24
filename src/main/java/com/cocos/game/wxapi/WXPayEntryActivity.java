/*
 * Receives the pay response that WeChat delivers by intent, either when the activity is created
 * or, if it is reused, through onNewIntent. Both paths use one IWXAPI built with the app id from
 * WechatUtil, and that API dispatches the response to onResp. onResp reports the response for the
 * pending order and then finishes the activity.
 */
package com.cocos.game.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cocos.game.WechatUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Started by WeChat with the pay response. It reports the response for the order in
 * WechatUtil.payObj, then finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WechatUtil.getInstance().getAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls see the new intent instead of the one that created the
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // st is always 1, as for Alipay; the outcome is sdkObj.errCode (0 paid, -2 cancelled).
        try {
            JSONObject payObj = WechatUtil.getInstance().payObj;
            // With no pending order, the report carries an empty orderId.
            String orderId = payObj == null ? "" : payObj.optString("orderId");
            JSONObject sdkObj = new JSONObject();
            sdkObj.put("errCode", resp.errCode);
            sdkObj.put("errStr", resp.errStr);
            WechatUtil.getInstance().payCallback(1, orderId, sdkObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when building or sending the report throws.
        finish();
    }
}
