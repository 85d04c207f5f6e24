// Stand-in for the WeChat open SDK, a billing service that needs the WeChat app and is not rebuilt:
// the API that WechatUtil and the pay-result activity use.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(PayReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
