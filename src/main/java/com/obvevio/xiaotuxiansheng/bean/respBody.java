package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

/**
 * One shop of the cart with its goods. status 0 means the shop is resting, 1 open.
 */
public class respBody {
    private String shop_name;
    private float product_freight;
    private int status;
    private String status_name;
    private List<GoodsInfo> goods;

    public String getShop_name() {
        return shop_name;
    }

    public float getProduct_freight() {
        return product_freight;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public List<GoodsInfo> getGoods() {
        return goods;
    }
}
