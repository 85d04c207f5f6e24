// Stand-in for the Alipay SDK, a billing service that needs the payment app and is not rebuilt:
// every payment answers unpaid (resultStatus 6001, cancelled) unless a test's own call sets paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paid = false;

    /** For tests only: makes the following payments answer paid (9000). */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Opens no payment page; the SDK's payV2 blocks while the user pays in Alipay.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "cancelled: the Alipay app can't run here");
        result.put("result", paid ? orderInfo : "");
        return result;
    }
}
