/*
 * Handles the system-range actions and gathers device and app facts for ChannelSDK.
 * callCommonWithAction dispatches on ac to the clipboard, browser, exit and full-screen helpers;
 * of the helpers in this class, only getContentFromClipboard replies to script. Each getter reads
 * from the stored activity or from Build and Locale, and returns an empty string if anything
 * throws, so callers never see an exception. setActivity must be called first; until then, every
 * getter that touches the activity yields an empty string.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.view.View;
import android.view.WindowManager;

import com.cocos.lib.Utils;

import java.security.MessageDigest;
import java.util.Locale;

import org.json.JSONObject;

public class SysUtil {
    //===变量===
    public static Activity activity;

    //===设置公共变量===
    public static void setActivity(Activity _activity){
        activity = _activity;
    }


    //===调用接口===
    public static void callCommonWithAction(JSONObject orginObj){
        //获取通用行为编号
        int ac = orginObj.optInt("ac");
        // Codes in the system range with no case here, such as 100, are dropped with no reply.
        switch(ac){
            case SDKAction.pushContentToClipboard:
                pushContentToClipboard(orginObj);
                break;
            case SDKAction.getContentFromClipboard:
                getContentFromClipboard(orginObj);
                break;
            case SDKAction.openUrl:
                openUrl(orginObj);
                break;
            case SDKAction.devicesExit:
                exit();
                break;
            case SDKAction.hideTitleBarAndNavigationUi:
                hideTitleBarAndNavigationUi();
                break;
            case SDKAction.hideVirtualButton:
                Utils.hideVirtualButton();
                break;
            default:
                break;
        }
    }








    //===获取设备信息===
    public static String getDevicesId(){
        try{
            return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }
    public static String getDevicesId2(){
        try{
            return Build.SERIAL;
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }
    public static String getDevicesModel(){
        try{
            // Returns the model and manufacturer as JSON text, not as an object, so the caller
            // stores nested JSON as a string.
            JSONObject devJson = new JSONObject();
            devJson.put("model", android.os.Build.MODEL);      // 手机型号
            devJson.put("manufacturer", android.os.Build.MANUFACTURER);
            return devJson.toString();
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }
    public static String getPackageName(){
        try{
            return activity.getPackageName();
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }
    public static String getCountryCode(){
        try{
            Locale locale = Locale.getDefault();
            return locale.getCountry();
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }
    public static String getLanguageCode(){
        try{
            Locale locale = Locale.getDefault();
            return locale.getLanguage();
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }
    public static String getSystemVersion(){
        try{
            return android.os.Build.VERSION.RELEASE;
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }
    public static String getPlatformVersion(){
        try{
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }
    public static String getPlatformBuild(){
        try{
            // versionCode is an int; appending an empty string turns it into text, so 12 becomes
            // "12".
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode + "";
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Fingerprint of the app's first signing certificate: the certificate bytes are hashed with
     * MD5 and written as 32 lowercase hex digits.
     */
    public static String getSignInfo(){
        try{
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;


            // Only the first signature is used; an empty or missing array throws here, and the
            // method returns an empty string.
            Signature sign = signs[0];
            //转成byte
            byte[] signData = sign.toByteArray();

            //计算 md5 摘要
            StringBuffer sbuffer = new StringBuffer();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(signData);
            byte[] b = digest.digest();
            //循环将 byte 转成 string
            for (int i = 0; i < b.length; i++) {
                //对每个byte进行十六进制的转换
                if (Integer.toHexString(0xFF & b[i]).length() == 1) {
                    sbuffer.append("0").append(Integer.toHexString(0xFF & b[i]));
                } else {
                    sbuffer.append(Integer.toHexString(0xFF & b[i]));
                }
            }

            //返回
            return sbuffer.toString();
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }




    //===通用常用===
    public static void pushContentToClipboard(JSONObject orginObj){
        try{
            String content = orginObj.optString("content");
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(content);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public static void getContentFromClipboard(JSONObject orginObj){
        try{

            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // getText is null when there is no text on the clipboard; that case replies with an
            // empty info string.
            String msg = clipboard.getText() == null ? "" : clipboard.getText().toString();

            // 赋值
            orginObj.put("info",msg);

            //返回
            ChannelSDK.getInstance().sendToScript(orginObj);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * If no app can handle the view intent, startActivity throws and the exception is only
     * printed; no reply is sent either way.
     */
    public static void openUrl(JSONObject orginObj){
        try{
            Uri uri = Uri.parse(orginObj.optString("url"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public static void exit(){
        // Ends this process at once; no reply is sent and no lifecycle callbacks run first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    /**
     * Returns quietly when no activity is stored. The flags hide the navigation and status bars in
     * sticky immersive mode, and the soft keyboard resizes the window instead of covering it.
     */
    public static void hideTitleBarAndNavigationUi(){
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }
}
