/*
 * Stand-in for the WeChat open SDK, written for this app: implemented by the app's
 * wxapi.WXPayEntryActivity; IWXAPI.handleIntent calls it with what the intent carries.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
