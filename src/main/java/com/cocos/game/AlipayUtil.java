/*
 * Bridges the script layer's pay requests to the Alipay SDK. initSDK registers the app id and
 * keeps the activity. startPay runs PayTask.payV2 on a new thread, and the result map travels back
 * through mHandler as a message. handleMessage builds a JSON holding resultInfo, resultStatus,
 * memo and orderId, and payCallback wraps it with st, the pay action code and the channel before
 * ChannelSDK sends it to script. initSDK must run before startPay, because PayTask is built from
 * the stored activity.
 */
package com.cocos.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.AlipayApi;
import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.json.JSONObject;

public class AlipayUtil {

    //===单例===
    private static AlipayUtil instance;
    /**
     * Lazily creates the one shared instance; synchronized so two threads calling at once cannot
     * build two.
     */
    public static synchronized AlipayUtil getInstance() {
        if (instance == null) {
            instance = new AlipayUtil();
        }
        return instance;
    }
    private AlipayUtil() {

    }

    //===变量存储===
    private Activity activity;
    private JSONObject payObj;
    /**
     * Tag for the pay result message; handleMessage ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;



    //===工具函数===
    public void initSDK(Activity activity, JSONObject orginObj){
        // Kept for PayTask, which is constructed later on the pay thread.
        this.activity = activity;

        //获取jsb传递的appid
        String alipayAppId = orginObj.optString("alipayAppId");
        //注册
        AlipayApi.registerApp(activity,alipayAppId);
    }
    public void log(String msg){
        Log.i("AlipayUtil",msg);
    }
    /**
     * st is passed through unchanged, and the handler in this class always passes 1, so the real
     * outcome has to be read from sdkObj's resultStatus.
     */
    public void payCallback(int st,String orderId, JSONObject sdkObj){
        try{
            //返回js
            JSONObject backObj = new JSONObject();
            backObj.put("st",st);
            backObj.put("ac",SDKAction.pay);
            backObj.put("channel","alipay");
            backObj.put("orderId",orderId);
            // When sdkObj is null the key is left out entirely rather than written as null.
            if(sdkObj != null)backObj.put("sdkObj",sdkObj);
            ChannelSDK.getInstance().sendToScript(backObj);

        }catch(Exception e){
            e.printStackTrace();
        }
    }


    //===发起支付===
    public void startPay(JSONObject orginObj){

        //支付宝app环境设置
        EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);

        // payV2 is called on its own thread, and its result map reaches the handler as msg.obj,
        // with the order id in msg's data.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                //获取用于交流的payobj
                JSONObject payObj = orginObj.optJSONObject("payObj");
                //payobj记录到公共变量
                AlipayUtil.this.payObj = payObj;
                //发起支付
                Map<String, String> result = alipay.payV2(payObj.optString("orderInfo"), true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                msg.getData().putString("orderId", payObj.optString("orderId"));
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The handler is bound to the looper of the thread that builds this singleton. In the calls
     * shown, that thread is the UI thread, through ChannelSDK.onScript, so payCallback runs there
     * rather than on the pay thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    // The cast matches the Map that the pay runnable puts in msg.obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    try{
                        JSONObject jo_resultObj=new JSONObject();
                        jo_resultObj.put("resultInfo",resultInfo);
                        jo_resultObj.put("resultStatus",resultStatus);
                        jo_resultObj.put("memo",memo);
                        //获取订单号
                        String orderID = msg.getData().getString("orderId");
                        // 释放公共变量
                        payObj = null;
                        // orderId comes with this result's message, so the reply names the order
                        // that was started even when another payment has begun since.
                        jo_resultObj.put("orderId",orderID);
                        //回调结果
                        payCallback(1,orderID,jo_resultObj);
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };
}
