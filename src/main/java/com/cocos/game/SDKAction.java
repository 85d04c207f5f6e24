/*
 * Holds the integer action codes carried in the ac field of each JSON message exchanged with
 * script. The values 100 and 999 bound the system range that ChannelSDK.onScript hands to SysUtil,
 * and the codes 111 to 116 fall inside it. Codes outside that range, such as 11, 21 and 1001 and
 * up, are matched one by one in ChannelSDK's switch. registerCommonCallback is only written into
 * outgoing replies.
 */
package com.cocos.game;

//==================定义与js交互的消息编号==================
public class SDKAction {
    //================================系统行为================================
    public static final int sysActionStart = 100;
    public static final int registerCommonCallback = 1002;
    public static final int pushContentToClipboard = 111;
    public static final int getContentFromClipboard = 112;
    public static final int openUrl = 113;
    public static final int devicesExit = 114;
    public static final int hideTitleBarAndNavigationUi = 115;
    public static final int hideVirtualButton = 116;
    public static final int sysActionEnd = 999;
    //================================通用行为================================
    public static final int initSDKWaitCb = 1001;
    public static final int initSysUtil = 21;
    public static final int hideNativeSplashLayer = 11;
    public static final int login = 1010;
    public static final int logout = 1011;
    public static final int realName = 1012;
    public static final int enterGame = 1013;
    public static final int leaveGame = 1014;
    public static final int openAd = 1015;
    public static final int requestPermission = 1016;
    public static final int goAppStoreUpdate = 1017;
    public static final int goAppStoreComment = 1018;
    public static final int pay = 1019;
    public static final int getTapTapComplianceInfo = 1020;
    public static final int tapRepOpenUrl = 1021;
    //================================日志系统================================
    public static final int logSDKEventAll = 1101;
    public static final int logSDKRegister = 1102;
    public static final int logSDKAccountInfo = 1103;
    public static final int logSDKLoginStart = 1104;
    public static final int logSDKLoginSuccess = 1105;
    public static final int logSDKLoginFail = 1106;
    public static final int logSDKSelectServer = 1107;
    public static final int logSDKRoleLvUp = 1108;
    public static final int logSDKExitGame = 1109;
    public static final int logSDKPaySuccess = 1115;



}
