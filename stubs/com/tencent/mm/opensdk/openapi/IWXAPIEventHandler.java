// Stand-in for the WeChat open SDK, a billing service that needs the WeChat app and is not rebuilt:
// receives the response that handleIntent reads.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
