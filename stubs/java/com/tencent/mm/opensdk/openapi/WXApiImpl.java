/*
 * Stand-in for the WeChat open SDK, written for this app: no WeChat app or payment service is
 * reached; this plays WeChat's part. sendReq(PayReq) answers at once as if the user cancelled:
 * it starts the app's &lt;package&gt;.wxapi.WXPayEntryActivity with a PayResp (errCode -2) in the
 * intent, which handleIntent hands to the activity's onResp. Only a test helper in this package
 * may set {@link #paid}, which makes the answer errCode 0 (paid).
 */
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

final class WXApiImpl implements IWXAPI {

    static volatile boolean paid;

    private static final String EXTRA_FROM_WX = "_wxapi_stub_from_wx";

    private final Context mContext;

    WXApiImpl(Context context) {
        mContext = context;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof PayReq) || !req.checkArgs()) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String pkg = mContext.getPackageName();
        Intent intent = new Intent()
                .setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                .putExtras(extras)
                .putExtra(EXTRA_FROM_WX, true);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.getBooleanExtra(EXTRA_FROM_WX, false)) {
            return false;
        }
        Bundle extras = intent.getExtras();
        if (extras.getInt("_wxapi_command_type") != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }
}
