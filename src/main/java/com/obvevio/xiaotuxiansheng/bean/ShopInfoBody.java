/*
 * Holds the first step of the shop application as six text fields, each with a getter and a
 * setter. Because it is Serializable, the whole object can be put into an Intent extra and read
 * back on the next screen.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.io.Serializable;

/**
 * The shop application's first step, carried to the second step as the "shopinfo" extra.
 */
public class ShopInfoBody implements Serializable {
    private String shop_name;
    private String shop_address;
    /**
     * Coordinates are kept as text, so whatever string the setter receives is passed on unchanged,
     * with no range or format check.
     */
    private String lat;
    private String lng;
    /**
     * The id and its display name are set separately, and nothing here keeps the two matching.
     */
    private String category_id;
    private String category_name;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
