/*
 * Carries one shop goods item from JSON to views. Prices, stock and sales stay text, and only the
 * category and description can be changed after mapping.
 */
package com.obvevio.xiaotuxiansheng.bean;

/**
 * One goods item of a shop. other_img is the text of a JSON array of image urls, shop_desc the
 * text of a JSON object (format, freight, expire, desc), state "0", "1" or "2" as text. Counts are
 * text, as they are only shown.
 */
public class ShopGoodsInfoBody {
    /**
     * The product id is numeric while shop_id is text, so comparing ids across the two needs a
     * conversion.
     */
    private int shop_product_id;
    private String shop_id;
    private String product_name;
    private String main_img;
    /**
     * Returned as raw text; a caller must parse it as a JSON array before reading any url.
     */
    private String other_img;
    /**
     * Both prices are text and must be parsed before they are compared or summed.
     */
    private String sell_price;
    private String market_price;
    private int goods_category_id;
    private String goods_category_name;
    /**
     * Kept as one JSON text, so changing a single key such as freight means rebuilding the whole
     * object before setShop_desc.
     */
    private String shop_desc;
    /**
     * Compared as text, so "0", "1" and "2" must match exactly and a numeric 0 will not.
     */
    private String state;
    private String real_store_num;
    private String virture_store_num;
    private String sell_num;
    private String sales_volume;

    public int getShop_product_id() {
        return shop_product_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getMain_img() {
        return main_img;
    }

    public String getOther_img() {
        return other_img;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public int getGoods_category_id() {
        return goods_category_id;
    }

    /**
     * Category id and name have separate setters; change both together so the shown name matches
     * the id.
     */
    public void setGoods_category_id(int goods_category_id) {
        this.goods_category_id = goods_category_id;
    }

    public String getGoods_category_name() {
        return goods_category_name;
    }

    public void setGoods_category_name(String goods_category_name) {
        this.goods_category_name = goods_category_name;
    }

    public String getShop_desc() {
        return shop_desc;
    }

    public void setShop_desc(String shop_desc) {
        this.shop_desc = shop_desc;
    }

    public String getState() {
        return state;
    }

    public String getReal_store_num() {
        return real_store_num;
    }

    public String getVirture_store_num() {
        return virture_store_num;
    }

    public String getSell_num() {
        return sell_num;
    }

    public String getSales_volume() {
        return sales_volume;
    }
}
