/*
 * Pairs a RespHeader with a single ShopCordInfoBody rather than a list; both start null and are
 * set and read through plain accessors.
 */
package com.obvevio.xiaotuxiansheng.bean;

public class ShopCordInfoBodyResp {
    private RespHeader respHeader;

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public void setRespHeader(RespHeader respHeader) {
        this.respHeader = respHeader;
    }

    public ShopCordInfoBody getRespBody() {
        return respBody;
    }

    public void setRespBody(ShopCordInfoBody respBody) {
        this.respBody = respBody;
    }

    private ShopCordInfoBody respBody;


}
