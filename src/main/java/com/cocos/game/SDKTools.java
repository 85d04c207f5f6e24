/*
 * Static helpers for the game side: a debug logger that can be switched off and splits long
 * messages, and a splash image laid over the activity's content and hidden later. onCreate must
 * store the activity before showSplash or hideSplash runs.
 */
package com.cocos.game;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.InputStream;

public class SDKTools {



    static private AppActivity appActivity = null;
    static private ImageView sSplashBgImageView = null;

    //===SDK调试日志基本工具方法===
    static public int maxLength = 3000;
    static public String tag = "[SDKTools Android]";
    /**
     * Example: a 7000-character message is logged in three chunks of 3000, 3000 and 1000
     * characters, tagged with the offsets 0, 3000 and 6000. A message of exactly 3000 characters
     * is logged whole under the plain tag. Calling this creates the ChannelSDK singleton if it
     * does not exist yet.
     */
    static public void sdkLog(String log){
        //log开关
        if(!ChannelSDK.getInstance().log)return;
        if(log.length() > maxLength){
            for(int i = 0;i < log.length();i += maxLength){
                if (i + maxLength < log.length())
                    Log.i(tag + i, log.substring(i, i + maxLength));
                else
                    Log.i(tag + i, log.substring(i, log.length()));
            }
        }else{
            Log.i(tag,log);
        }
    }
    static public void log(String log){
        Log.i("[SDKTools Android F]",log);
    }


    //===工具方法===
    static public void onCreate(AppActivity activity){
        appActivity = activity;
    }
    //方法以空字符串为空
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }
    public static void showSplash(){
        try{
            //显示图片
            InputStream is = appActivity.getAssets().open("splash.png");
            Drawable drawable = Drawable.createFromStream(is, null);
            sSplashBgImageView = new ImageView(appActivity);
            sSplashBgImageView.setImageDrawable(drawable);
            sSplashBgImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            // The image view is added on top of the existing content and fills it; the view is
            // kept so that hideSplash can find it.
            appActivity.addContentView(sSplashBgImageView, windowParams);
            //关闭文件
            is.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public static void hideSplash(){
        // Hiding sets the view to GONE but leaves it in the hierarchy; the view is null, and
        // skipped, when showSplash never ran or failed before creating it.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(sSplashBgImageView != null){
                    sSplashBgImageView.setVisibility(View.GONE);
                }
            }
        });
    }
    
}
