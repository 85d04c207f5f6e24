// Stand-in for the WeChat open SDK, a billing service that needs the WeChat app and is not rebuilt:
// sendReq answers as the app does, by starting the app's wxapi.WXPayEntryActivity with the
// response in the intent, and that response is always unpaid (errCode -2, cancelled).
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String ERR_CODE = "wx_resp_errcode";
    private static final String ERR_STR = "wx_resp_errstr";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // True with the id ignored; the WeChat SDK registers the app id with WeChat.
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                String pkg = context.getPackageName();
                Intent intent = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
                        .putExtra(ERR_CODE, -2)
                        .putExtra(ERR_STR, "cancelled: the WeChat app can't run here");
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Reads only this stub's own extras; the SDK parses the response WeChat sends.
                if (intent == null || !intent.hasExtra(ERR_CODE)) return false;
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, 0);
                resp.errStr = intent.getStringExtra(ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
