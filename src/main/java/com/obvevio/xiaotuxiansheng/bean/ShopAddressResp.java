/*
 * Pairs a RespHeader with a list of ShopAddress entries; the header is read and written through
 * getRspHeader and setRspHeader, which both use the respHeader field.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

public class ShopAddressResp {
    private RespHeader respHeader;

    public List<ShopAddress> getRespBody() {
        return respBody;
    }

    public void setRespBody(List<ShopAddress> respBody) {
        this.respBody = respBody;
    }

    private List<ShopAddress> respBody;

    public RespHeader getRspHeader() {
        return respHeader;
    }

    public void setRspHeader(RespHeader rspHeader) {
        this.respHeader = rspHeader;
    }
}
