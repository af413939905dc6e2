/*
 * Pairs a RespHeader with a list of ShopGoodsInfoBody entries; the setter keeps the caller's list
 * itself, so changes made through either reference are shared.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

public class ShopGoodsBodyResp {
    private RespHeader respHeader;

    public List<ShopGoodsInfoBody> getRespBody() {
        return respBody;
    }

    public void setRespBody(List<ShopGoodsInfoBody> respBody) {
        this.respBody = respBody;
    }

    private List<ShopGoodsInfoBody> respBody;

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public void setRespHeader(RespHeader respHeader) {
        this.respHeader = respHeader;
    }
}
