/*
 * Sends payment requests to the WeChat SDK. initSDK creates and registers the IWXAPI only once and
 * keeps the activity and app id. startPay copies fields from the script's payObj.requestObj into a
 * PayReq and sends it without replying itself. payCallback posts a reply on the UI thread in the
 * same shape as the Alipay one, with the channel set to wechat.
 */
package com.cocos.game;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WechatUtil {
    //===单例===
    private static WechatUtil instance;
    public static synchronized WechatUtil getInstance() {
        if (instance == null) {
            instance = new WechatUtil();
        }
        return instance;
    }
    private WechatUtil() {

    }

    //===变量===
    private Activity activity;
    private String appId = null;
    private IWXAPI wxApi = null;
    public JSONObject payObj;

    //===工具函数===
    public String getAppId() { return appId; }
    public void initSDK(Activity activity, JSONObject orginObj){
        this.activity = activity;

        //已经注册过了就忽略
        if(appId != null && wxApi != null)return;

        //获取jsb传递的appid
        appId = orginObj.optString("wechatAppId");

        //生成wxapi
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        //注册微信
        wxApi.registerApp(appId);
    }
    public void log(String msg){
        Log.i("WechatUtil",msg);
    }
    public void payCallback(int st,String orderId, JSONObject sdkObj){
        // Posted to the UI thread so that callers on any thread reach script from there; needs
        // initSDK to have stored the activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    //返回js
                    JSONObject backObj = new JSONObject();
                    backObj.put("st",st);
                    backObj.put("ac",SDKAction.pay);
                    backObj.put("channel","wechat");
                    backObj.put("orderId",orderId);
                    if(sdkObj != null)backObj.put("sdkObj",sdkObj);
                    ChannelSDK.getInstance().sendToScript(backObj);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    //===发起支付===
    public void startPay(JSONObject orginObj){
        //获取用于交流的payobj
        payObj = orginObj.optJSONObject("payObj");
        JSONObject obj = payObj.optJSONObject("requestObj");

        //创建支付对象
        PayReq request = new PayReq();
        // Keys are read under their lowercase names, such as prepayid; a missing key yields
        // optString's default instead of throwing.
        request.appId = obj.optString("appid");
        request.partnerId = obj.optString("partnerid");
        request.prepayId = obj.optString("prepayid");
        request.packageValue = obj.optString("package");
        request.nonceStr = obj.optString("noncestr");
        request.timeStamp = obj.optString("timestamp");
        request.sign = obj.optString("sign");
        //发起支付
        wxApi.sendReq(request);
    }
}
