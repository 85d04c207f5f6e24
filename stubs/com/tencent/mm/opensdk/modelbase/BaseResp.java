// Stand-in for the WeChat open SDK, a billing service that needs the WeChat app and is not rebuilt:
// the response that the pay-result activity reads.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
}
