/*
 * Pairs a RespHeader with a single ShopInfo body, each stored and returned by a plain getter and
 * setter without checks.
 */
package com.obvevio.xiaotuxiansheng.bean;

public class ShopInfoResp {
    private RespHeader respHeader;

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public void setRespHeader(RespHeader respHeader) {
        this.respHeader = respHeader;
    }

    public ShopInfo getRespBody() {
        return respBody;
    }

    public void setRespBody(ShopInfo respBody) {
        this.respBody = respBody;
    }

    private ShopInfo respBody;
}
