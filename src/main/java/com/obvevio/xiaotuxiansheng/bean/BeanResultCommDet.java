package com.obvevio.xiaotuxiansheng.bean;

/**
 * Goods detail reply read by CommodityDetails.
 */
public class BeanResultCommDet {
    private respBodyCommDet respBody;

    public respBodyCommDet getRespBody() {
        return respBody;
    }
}
