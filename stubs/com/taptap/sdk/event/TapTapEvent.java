// Stand-in for the maker's event-analytics service, which can't be had: writes each call to the
// Android log under the tag TapTapEvent.
package com.taptap.sdk.event;

import android.util.Log;

import org.json.JSONObject;

public class TapTapEvent {
    private static final String TAG = "TapTapEvent";

    public static void logEvent(String name, JSONObject params) {
        Log.i(TAG, "event " + name + " " + params);
    }

    public static void updateUser(JSONObject properties) {
        Log.i(TAG, "user " + properties);
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "login " + userId);
    }

    public static void logPurchase(String orderId, double amount, String currency) {
        Log.i(TAG, "purchase " + orderId + " " + amount + " " + currency);
    }
}
