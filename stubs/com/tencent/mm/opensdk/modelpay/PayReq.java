// Stand-in for the WeChat open SDK, a billing service that needs the WeChat app and is not rebuilt:
// the pay request that WechatUtil fills.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
