// Stand-in for the Alipay SDK, a billing service that needs the payment app and is not rebuilt:
// keeps the registered app id.
package com.alipay.sdk.app;

import android.content.Context;

public class AlipayApi {
    static String appId;

    public static void registerApp(Context context, String id) {
        appId = id;
    }
}
