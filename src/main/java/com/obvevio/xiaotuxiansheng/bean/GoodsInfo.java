/*
 * Holds one cart line as mapped from the cart reply. Only quantity, check state and failure state
 * have setters, so a screen can change those in place while ids, name, picture and price stay as
 * received.
 */
package com.obvevio.xiaotuxiansheng.bean;

/**
 * One cart line. is_checked is 0/1; is_failure 0 is a normal item, 1, 2 and 3 are the kinds of
 * invalid item, explained to the user by msg.
 */
public class GoodsInfo {
    private int cart_id;
    private int shop_product_id;
    private int from_shop_id;
    private String product_name;
    private String pic_url;
    /**
     * The price stays text, so totals must parse it before any arithmetic.
     */
    private String now_sell_price;
    private int sum;
    private int is_checked;
    private int is_failure;
    private String msg;

    public int getCart_id() {
        return cart_id;
    }

    public int getShop_product_id() {
        return shop_product_id;
    }

    public int getFrom_shop_id() {
        return from_shop_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getNow_sell_price() {
        return now_sell_price;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getIs_checked() {
        return is_checked;
    }

    /**
     * Expects 0 or 1 as the class comment sets out; other values are stored as given.
     */
    public void setIs_checked(int is_checked) {
        this.is_checked = is_checked;
    }

    public int getIs_failure() {
        return is_failure;
    }

    /**
     * Lets a new failure state be written into an existing line without reloading the cart.
     */
    public void setIs_failure(int is_failure) {
        this.is_failure = is_failure;
    }

    public String getMsg() {
        return msg;
    }
}
