// Stand-in for the Alipay SDK, a billing service that needs the payment app and is not rebuilt:
// keeps the chosen environment.
package com.alipay.sdk.app;

public class EnvUtils {
    public enum EnvEnum { ONLINE, SANDBOX }

    static EnvEnum env = EnvEnum.ONLINE;

    public static void setEnv(EnvEnum value) {
        env = value;
    }
}
