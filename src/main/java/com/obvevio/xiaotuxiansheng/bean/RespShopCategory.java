/*
 * Pairs a RespHeader with a list of ShopCategoryBody entries; both fields are public, so callers
 * can read or replace them without the getters and setters.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

public class RespShopCategory {
    public List<ShopCategoryBody> getRespBody() {
        return respBody;
    }

    public void setRespBody(List<ShopCategoryBody> respBody) {
        this.respBody = respBody;
    }

    public List<ShopCategoryBody> respBody;

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public void setRespHeader(RespHeader respHeader) {
        this.respHeader = respHeader;
    }

    public RespHeader respHeader;
}
