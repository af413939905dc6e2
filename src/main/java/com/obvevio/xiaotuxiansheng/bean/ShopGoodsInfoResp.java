/*
 * Pairs a RespHeader with one ShopGoodsInfoBody; unlike ShopGoodsBodyResp, the body here is a
 * single object rather than a list.
 */
package com.obvevio.xiaotuxiansheng.bean;

public class ShopGoodsInfoResp {
    private RespHeader respHeader;

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public void setRespHeader(RespHeader respHeader) {
        this.respHeader = respHeader;
    }

    public ShopGoodsInfoBody getRespBody() {
        return respBody;
    }

    public void setRespBody(ShopGoodsInfoBody respBody) {
        this.respBody = respBody;
    }

    private ShopGoodsInfoBody respBody;
}
