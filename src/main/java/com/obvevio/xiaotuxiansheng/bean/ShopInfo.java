package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

/**
 * A shop's page header (shop/shopInfo): cart_num is "" or a whole number, cart_money null or a
 * decimal, both as text; product_class lists the shop's goods classes.
 */
public class ShopInfo {
    private String shop_pic;
    private String shop_name;
    private String distance;
    private String shop_address;
    private String shop_phone;
    private String cart_num;
    private String cart_money;
    private List<ShopCategoryBody> product_class;

    public String getShop_pic() {
        return shop_pic;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getDistance() {
        return distance;
    }

    public String getShop_address() {
        return shop_address;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public String getCart_num() {
        return cart_num;
    }

    public String getCart_money() {
        return cart_money;
    }

    public List<ShopCategoryBody> getProduct_class() {
        return product_class;
    }
}
