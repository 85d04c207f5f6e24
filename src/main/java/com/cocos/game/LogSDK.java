/*
 * Forwards the script's analytics messages to the analytics client. Each method reads its fields
 * with opt getters, so a missing key becomes an empty string, a null object or NaN rather than an
 * exception. The class keeps no state of its own: the activity and ids used for init come from the
 * ChannelSDK singleton.
 */
package com.cocos.game;

import com.analytics.AnalyticsClient;

import org.json.JSONObject;

/**
 * Singleton for the analytics client. initSDK reads tdAppId and tdChannel, which
 * ChannelSDK.initSDKWaitCb stores before calling it.
 */
public class LogSDK {
    //===单例===
    private static LogSDK instance;
    /**
     * Synchronized, so two threads calling this at the same time still get one shared instance.
     */
    public static synchronized LogSDK getInstance() {
        if (instance == null) {
            instance = new LogSDK();
        }
        return instance;
    }
    private LogSDK() {

    }

    //===初始化===
    public void initSDK(){
        ChannelSDK channelSDK = ChannelSDK.getInstance();
        AnalyticsClient.init(channelSDK.activity, channelSDK.tdAppId, channelSDK.tdChannel);
    }

    //===日志===
    public void eventAll(JSONObject orginObj){
        AnalyticsClient.onEvent(orginObj.optString("eventName"),orginObj.optJSONObject("params"));
    }
    public void register(JSONObject orginObj){
        AnalyticsClient.onRegister(orginObj.optString("accountId"));
    }
    public void refreshAccountInfo(JSONObject orginObj){
        AnalyticsClient.setAccountInfo(orginObj.optJSONObject("properties"));
    }
    public void loginSuccess(JSONObject orginObj){
        AnalyticsClient.onLogin(orginObj.optString("accountId"));
    }
    public void paySuccess(JSONObject orginObj){
        // A missing amount reaches the client as NaN.
        AnalyticsClient.onPay(orginObj.optString("orderId"),orginObj.optDouble("amount"),orginObj.optString("currency"));
    }
}
