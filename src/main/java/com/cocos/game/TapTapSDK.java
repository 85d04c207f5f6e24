/*
 * Wraps TapTap sign-in, compliance, events, store pages and rep links behind a singleton that the
 * script bridge drives with JSON messages. initSDK stores the activity that every other method
 * uses and registers the compliance listener. Each reply goes back through ChannelSDK.sendToScript
 * as the same object the script sent, with result fields added, so the request's own keys are
 * echoed. Compliance outcomes do not come back as replies; they arrive later as common callbacks.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.event.TapTapEvent;
import com.taptap.sdk.initializer.api.TapTapSdk;
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.taptap.sdk.rep.enginebridge.BridgeRepServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton for the TapTap services: sign-in, compliance, store pages, rep links and events.
 * initSDK must run first.
 */
public class TapTapSDK {
    //===单例===
    private static TapTapSDK instance;
    public static synchronized TapTapSDK getInstance() {
        if (instance == null) {
            instance = new TapTapSDK();
        }
        return instance;
    }
    private TapTapSDK() {

    }

    //===变量===
    private Activity activity;
    /**
     * Lets the activity's permission result callback tell these requests apart from other
     * requests.
     */
    private static final int PERMISSION_REQUEST_CODE = 1016;

    //===初始化===
    public void initSDK(Activity activity, JSONObject orginObj){
        // Kept for the login, compliance, permission and store calls, which all need a context.
        this.activity = activity;
        // If the client id or token key is missing, optString passes an empty string to init.
        TapTapSdk.init(activity, new TapTapSdkOptions(orginObj.optString("tapClientId"), orginObj.optString("tapClientToken")));
        // Each compliance outcome reaches script as a 1002 common callback named by its type.
        TapTapCompliance.registerComplianceCallback(new TapTapCompliance.ComplianceCallback() {
            @Override
            public void onComplianceResult(String type, String message) {
                // If building the callback object throws, the error is only printed and that
                // outcome never reaches script.
                try{
                    JSONObject backObj = new JSONObject();
                    backObj.put("msg",message);
                    ChannelSDK.getInstance().sendToScriptCommonCb(backObj,type);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    //===登录===
    /**
     * ChannelSDK has preset st 100; success replaces it with st 1 and the account.
     */
    public void login(final JSONObject orginObj){
        // The reply is the request object itself, filled in by whichever callback the login call
        // invokes.
        TapTapLogin.login(activity, new TapTapCallback<TapTapAccount>() {
            @Override
            public void onSuccess(TapTapAccount account) {
                try{
                    // If a put throws partway, the object is still sent with the fields that were
                    // set before the throw.
                    orginObj.put("st",1);
                    orginObj.put("msg","");
                    orginObj.put("openId",account.openId);
                    orginObj.put("unionId",account.unionId);
                    orginObj.put("name",account.name);
                    orginObj.put("avatar",account.avatar);
                }catch(Exception e){
                    e.printStackTrace();
                }
                ChannelSDK.getInstance().sendToScript(orginObj);
            }

            @Override
            public void onFail(TapTapException exception) {
                try{
                    // st keeps its preset value, so script detects failure by st not being 1, and
                    // msg gives the reason.
                    orginObj.put("msg","login failed: " + exception.getMessage());
                }catch(Exception e){
                    e.printStackTrace();
                }
                ChannelSDK.getInstance().sendToScript(orginObj);
            }
        });
    }
    public void logout(){
        TapTapLogin.logout(activity);
    }

    //===防沉迷===
    public void startRealName(JSONObject orginObj){
        // An empty or missing userId falls back to the signed-in account's unionId. If no account
        // is signed in, the empty id is passed on unchanged.
        String userId = orginObj.optString("userId");
        TapTapAccount account = TapTapLogin.getCurrentAccount(activity);
        if(SDKTools.isEmpty(userId) && account != null)userId = account.unionId;
        // The outcome arrives through the compliance callback registered in initSDK, not as a
        // reply from this method.
        TapTapCompliance.startup(activity,userId);
    }
    public void enterGame(JSONObject orginObj){
        // Pairs with leaveGame to bound a play session, whose length shows up later in
        // getRemainingTime.
        TapTapCompliance.enterGame();
    }
    public void leaveGame(JSONObject orginObj){
        TapTapCompliance.leaveGame();
    }
    public void getTapTapComplianceInfo(JSONObject orginObj){
        try{
            // A reply is always sent. If a put throws, the fields set before that point are kept.
            orginObj.put("st",1);
            orginObj.put("ageRange",TapTapCompliance.getAgeRange());
            orginObj.put("remainingTime",TapTapCompliance.getRemainingTime());
        }catch(Exception e){
            e.printStackTrace();
        }
        ChannelSDK.getInstance().sendToScript(orginObj);
    }

    //===权限===
    public void requestPermissionIfNecessary(JSONObject orginObj){
        JSONArray permissions = orginObj.optJSONArray("permissions");
        // A message without a permissions array sends no request and no reply.
        if(permissions == null)return;
        List<String> missing = new ArrayList<>();
        for(int i = 0;i < permissions.length();i++){
            String permission = permissions.optString(i);
            // Only permissions not yet granted are collected. For example, with INTERNET granted
            // and CAMERA not, only CAMERA is requested.
            if(activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)missing.add(permission);
        }
        if(!missing.isEmpty()){
            // The outcome of the request is not relayed to script by this method.
            activity.requestPermissions(missing.toArray(new String[0]),PERMISSION_REQUEST_CODE);
        }
    }

    //===商店===
    public void goAppStoreUpdate(JSONObject orginObj){
        // The page address is built from appId. An empty appId still produces an address, which
        // ends right after the app path.
        openStorePage("https://www.taptap.cn/app/" + orginObj.optString("appId"));
    }
    public void goAppStoreComment(JSONObject orginObj){
        openStorePage("https://www.taptap.cn/app/" + orginObj.optString("appId") + "/review");
    }
    private void openStorePage(String url){
        try{
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //===Rep链接===
    /**
     * The bridge answers on a worker thread, so the reply is posted to the UI thread. st is 1
     * only when code is 0.
     */
    public void repOpenUrl(final JSONObject orginObj){
        // A new bridge service is made for each call. Its callback receives a JSON string carrying
        // code and message.
        new BridgeRepServiceImpl().open(orginObj.optString("url"), new EngineBridgeCallback() {
            @Override
            public void onResult(final String result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // If the result fails to parse, orginObj is sent without code or st.
                            JSONObject resultObj = new JSONObject(result);
                            // A result with no code counts as -1, so it never sets st.
                            int code = resultObj.optInt("code",-1);
                            orginObj.put("code",code);
                            // opt gives null when message is absent, and put with a null value
                            // removes the key rather than storing null.
                            orginObj.put("message",resultObj.opt("message"));
                            if(code == 0)orginObj.put("st",1);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        ChannelSDK.getInstance().sendToScript(orginObj);
                    }
                });
            }
        });
    }

    //===日志===
    public void eventAll(JSONObject orginObj){
        // params is null when the key is absent or does not hold an object.
        TapTapEvent.logEvent(orginObj.optString("eventName"),orginObj.optJSONObject("params"));
    }
    public void refreshAccountInfo(JSONObject orginObj){
        TapTapEvent.updateUser(orginObj.optJSONObject("properties"));
    }
    public void logSDKloginSuccess(JSONObject orginObj){
        TapTapEvent.setUserId(orginObj.optString("accountId"));
    }
    public void paySuccess(JSONObject orginObj){
        TapTapEvent.logPurchase(orginObj.optString("orderId"),orginObj.optDouble("amount"),orginObj.optString("currency"));
    }
}
