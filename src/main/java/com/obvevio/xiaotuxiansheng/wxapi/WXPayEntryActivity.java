/*
 * Hands the launching intent to the WeChat API created with Constant.WXAPP_ID, both on creation
 * and on each new intent; the API then calls onResp. A pay response is turned into a result text
 * and broadcast, and the activity finishes after any response.
 */
package com.obvevio.xiaotuxiansheng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives the WeChat pay result and broadcasts it as "ACTION_WECHATPAY" with the String extra
 * "result": 成功, 取消 or 失败.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String ACTION_WECHATPAY = "ACTION_WECHATPAY";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.WXAPP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent when the running activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null && resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String result;
            // 0 means success and -2 means cancelled; every other errCode counts as failure.
            if (resp.errCode == 0) {
                result = "成功";
            } else if (resp.errCode == -2) {//用户取消
                result = "取消";
            } else {
                result = "失败";
            }
            Intent intent = new Intent(ACTION_WECHATPAY);
            // setPackage limits delivery of the broadcast to receivers inside this app.
            intent.setPackage(getPackageName());
            intent.putExtra("result", result);
            sendBroadcast(intent);
        }
        // Reached for every response, pay or not.
        finish();
    }
}
