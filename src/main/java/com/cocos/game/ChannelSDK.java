/*
 * Central router between the Cocos script layer and the native SDKs. init runs once, when the
 * singleton is first created, and registers a JsbBridge callback that moves each incoming message
 * onto the activity's UI thread and into onScript. onScript parses the JSON and dispatches on its
 * numeric ac field: codes 100 to 999 go to SysUtil, and the others go to the init, login, pay,
 * TapTap or logging handlers. Replies return through sendToScript, usually as the same JSON object
 * with fields such as st added. initSDK must store the activity before any script message arrives,
 * because the callback uses it.
 */
package com.cocos.game;

import android.app.Activity;

import com.cocos.lib.JsbBridge;

import org.json.JSONObject;

public class ChannelSDK {
    //===单例===
    private static ChannelSDK instance;
    /**
     * Not synchronized; init runs right after construction, so the bridge callback is registered
     * once per instance.
     */
    public static ChannelSDK getInstance() {
        if (instance == null) {
            instance = new ChannelSDK();
            instance.init();
        }
        return instance;
    }
    private ChannelSDK() {

    }
    /**
     * Read by the bridge callback, which posts each message to this activity's UI thread.
     */
    public Activity activity;
    //渠道sdk公共数据
    public Boolean log = false;
    public String tdAppId = "";
    public String tdChannel = "";

    //===初始化===
    private void init(){
        JsbBridge.setCallback(new JsbBridge.ICallback() {
            @Override
            public void onScript(final String json, final String arg1){
                // Posting here means that onScript and every handler it calls run on the UI
                // thread.
                getInstance().activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().onScript(json,arg1);
                    }
                });
            }
        });
    }
    public void initSDK(Activity activity){
        this.activity = activity;
        //必须要先设置activity
        SysUtil.setActivity(activity);
    }
    /**
     * The shared fields are stored before the SDK inits run, and each init is called in turn. st
     * is set to 1 only when every init returns without throwing. On an exception the remaining
     * inits are skipped and the object is sent back without st, so a reply with no st means an
     * init failed.
     */
    public void initSDKWaitCb(final JSONObject orginObj){

        try{
            //===一些公共对象===
            log = orginObj.optBoolean("log");
            tdAppId = orginObj.optString("tdAppId");
            tdChannel = orginObj.optString("tdChannel");

            //===执行===
            LogSDK.getInstance().initSDK();

            TapTapSDK.getInstance().initSDK(activity,orginObj);

            AlipayUtil.getInstance().initSDK(activity,orginObj);

            WechatUtil.getInstance().initSDK(activity,orginObj);

            //===返回===
            orginObj.put("st",1);


        }catch(Exception e){
            e.printStackTrace();
        }
        // Sent even after an exception, so the script waiting on this action still gets a reply.
        sendToScript(orginObj);
    }
    //===生命周期===
    public void onScript(String json,String arg1){
        SDKTools.sdkLog("js call native:" + json);
        try{
            //解析json
            JSONObject orginObj = new JSONObject(json);
            //获取常用字段
            int ac = orginObj.optInt("ac");

            //==================优先适配===================
            
            if(ac >= SDKAction.sysActionStart && ac <= SDKAction.sysActionEnd){
                //通用行为
                SysUtil.callCommonWithAction(orginObj);
                return;
            }

            //==================逐项适配===================
            
            switch(ac){
                //================================通用行为================================
                case SDKAction.initSDKWaitCb:
                    ChannelSDK.getInstance().initSDKWaitCb(orginObj);
                    break;
                case SDKAction.initSysUtil:
                    ChannelSDK.getInstance().initSysUtil(orginObj);
                    break;
                case SDKAction.hideNativeSplashLayer:
                    SDKTools.hideSplash();
                    break;
                case SDKAction.login:
                    ChannelSDK.getInstance().login(orginObj);
                    break;
                case SDKAction.logout:
                    ChannelSDK.getInstance().logout(orginObj);
                    break;
                case SDKAction.realName:
                    TapTapSDK.getInstance().startRealName(orginObj);
                    break;
                case SDKAction.enterGame:
                    TapTapSDK.getInstance().enterGame(orginObj);
                    break;
                case SDKAction.leaveGame:
                    TapTapSDK.getInstance().leaveGame(orginObj);
                    break;
                // Pay is routed on the channel string; any other value, including a missing one,
                // falls through with no reply.
                case SDKAction.pay:
                    if("alipay".equals(orginObj.optString("channel"))){
                        AlipayUtil.getInstance().startPay(orginObj);
                    }else if("wechat".equals(orginObj.optString("channel"))){
                        WechatUtil.getInstance().startPay(orginObj);
                    }
                    break;
                case SDKAction.getTapTapComplianceInfo:
                    TapTapSDK.getInstance().getTapTapComplianceInfo(orginObj);
                    break;
                case SDKAction.requestPermission:
                    TapTapSDK.getInstance().requestPermissionIfNecessary(orginObj);
                    break;
                case SDKAction.goAppStoreUpdate:
                    TapTapSDK.getInstance().goAppStoreUpdate(orginObj);
                    break;
                case SDKAction.goAppStoreComment:
                    TapTapSDK.getInstance().goAppStoreComment(orginObj);
                    break;
                case SDKAction.tapRepOpenUrl:
                    TapTapSDK.getInstance().repOpenUrl(orginObj);
                    break;
                //================================日志系统================================
                case SDKAction.logSDKEventAll:
                    LogSDK.getInstance().eventAll(orginObj);
                    TapTapSDK.getInstance().eventAll(orginObj);
                    break;
                case SDKAction.logSDKRegister:
                    LogSDK.getInstance().register(orginObj);
                    break;
                case SDKAction.logSDKAccountInfo:
                    LogSDK.getInstance().refreshAccountInfo(orginObj);
                    TapTapSDK.getInstance().refreshAccountInfo(orginObj);
                    break;
                case SDKAction.logSDKLoginSuccess:
                    LogSDK.getInstance().loginSuccess(orginObj);
                    TapTapSDK.getInstance().logSDKloginSuccess(orginObj);
                    break;
                case SDKAction.logSDKPaySuccess:
                    LogSDK.getInstance().paySuccess(orginObj);
                    TapTapSDK.getInstance().paySuccess(orginObj);
                    break;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    //===工具函数===
    public void sendToScript(JSONObject dataObj){
        SDKTools.sdkLog("native call js:" + dataObj.toString());
        JsbBridge.sendToScript(dataObj.toString());
    }
    /**
     * Reuses the request object, overwriting its ac with registerCommonCallback and adding cbType,
     * so the script receives it as a common callback and not as a reply to the original action.
     */
    public void sendToScriptCommonCb(JSONObject orginObj,String errorInfo){
        try{
            //设置回调类型
            orginObj.put("ac",SDKAction.registerCommonCallback);
            orginObj.put("cbType",errorInfo);
            sendToScript(orginObj);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    //===Cocos对接SDK===



    public void initSysUtil(JSONObject orginObj){
        try{
            orginObj.put("signInfo", SysUtil.getSignInfo());
            orginObj.put("devicesId",SysUtil.getDevicesId());
            orginObj.put("devicesId2",SysUtil.getDevicesId2());
            orginObj.put("devicesModel",SysUtil.getDevicesModel());
            orginObj.put("packageName",SysUtil.getPackageName());
            orginObj.put("countryCode",SysUtil.getCountryCode());
            orginObj.put("languageCode",SysUtil.getLanguageCode());
            orginObj.put("sysVersion",SysUtil.getSystemVersion());
            orginObj.put("platVersion",SysUtil.getPlatformVersion());
            orginObj.put("platBuild",SysUtil.getPlatformBuild());
        }catch(Exception e){
            e.printStackTrace();
        }
        sendToScript(orginObj);
    }

    /**
     * st 100 with a default error is set first, so a reply sent from the catch block still carries
     * a failure code. st 99 marks an unknown loginType. The comparison ignores case, so "TapTap"
     * also selects TapTap, and the reply for that path is left to TapTapSDK.login.
     */
    public void login(JSONObject orginObj){

        String loginType = "";
        try{
            //初始化回应结果
            orginObj.put("st",100);
            orginObj.put("msg","default error");
            //获取登录方式
            loginType = orginObj.optString("loginType");
            //根据登录方式分别调用
            if("taptap".equalsIgnoreCase(loginType)){
                TapTapSDK.getInstance().login(orginObj);
            }else{
                orginObj.put("st",99);
                orginObj.put("msg","unknown loginType："+loginType);
                sendToScript(orginObj);
            }

        }catch(Exception e){
            e.printStackTrace();
            sendToScript(orginObj);
        }
        
        
    }
    /**
     * Replies with st 1 only if TapTapSDK.logout returns without throwing; on an exception no
     * reply is sent.
     */
    public void logout(JSONObject orginObj){
        try{
            TapTapSDK.getInstance().logout();
            //返回
            orginObj.put("st",1);
            sendToScript(orginObj);

        }catch(Exception e){
            e.printStackTrace();
        }
    }


}
