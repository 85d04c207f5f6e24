// Stand-in for the analytics client behind LogSDK, outside code that can't be had: it records each
// call by writing it to the Android log under the tag Analytics, with the app id and channel.
package com.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AnalyticsClient {
    private static String appId;
    private static String channel;

    public static void init(Context context, String id, String channelName) {
        appId = id;
        channel = channelName;
        record("init");
    }

    public static void onEvent(String name, JSONObject params) {
        record("event " + name + " " + params);
    }

    public static void onRegister(String accountId) {
        record("register " + accountId);
    }

    public static void onLogin(String accountId) {
        record("login " + accountId);
    }

    public static void setAccountInfo(JSONObject properties) {
        record("account " + properties);
    }

    public static void onPay(String orderId, double amount, String currency) {
        record("pay " + orderId + " " + amount + " " + currency);
    }

    private static void record(String call) {
        if (appId == null) throw new IllegalStateException("AnalyticsClient.init was not called");
        Log.i("Analytics", "[" + appId + "/" + channel + "] " + call);
    }
}
