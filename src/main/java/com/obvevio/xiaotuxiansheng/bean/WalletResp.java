/*
 * Pairs a RespHeader with one WalletBody, so a caller reads the header and the wallet fields from
 * the same object.
 */
package com.obvevio.xiaotuxiansheng.bean;

public class WalletResp {
    private RespHeader respHeader;

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public void setRespHeader(RespHeader respHeader) {
        this.respHeader = respHeader;
    }

    public WalletBody getRespBody() {
        return respBody;
    }

    public void setRespBody(WalletBody respBody) {
        this.respBody = respBody;
    }

    private WalletBody respBody;
}
