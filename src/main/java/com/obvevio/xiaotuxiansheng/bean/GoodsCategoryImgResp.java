/*
 * Pairs the reply header with a category list; which fields of each entry are filled depends on
 * the endpoint, as GoodsCategoryImg describes.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

/**
 * Reply of goods/goodsCategory, goods/imgFirstCategory and goods/imgSecondCategory.
 */
public class GoodsCategoryImgResp {
    private RespHeader respHeader;
    private List<GoodsCategoryImg> respBody;

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public List<GoodsCategoryImg> getRespBody() {
        return respBody;
    }
}
