package com.obvevio.xiaotuxiansheng.bean;

/**
 * A shop marker on the home map: position as decimal text, and url is the marker icon.
 */
public class ShopAddress {
    private int shop_id;
    private String shop_name;
    private String lat;
    private String lng;
    private String url;

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getUrl() {
        return url;
    }
}
