/*
 * Immutable-style coupon record: the constructor sets every field and the getters return them
 * unchanged. Times are kept as unparsed strings, while amounts and flags are ints.
 */
package com.obvevio.xiaotuxiansheng.bean;

public class respBodyCoupon {
    /**
     * Parameters map positionally to the same-named fields; full and subtract are stored as given
     * with no check of their relation.
     */
    public respBodyCoupon(int user_coupon_id, int full, int subtract, String get_time, String exprire_time, int type, int is_special, String title) {
        this.user_coupon_id = user_coupon_id;
        this.full = full;
        this.subtract = subtract;
        this.get_time = get_time;
        this.exprire_time = exprire_time;
        this.type = type;
        this.is_special = is_special;
        this.title = title;
    }

    int user_coupon_id,full,subtract;
    String get_time,exprire_time;
    int type,is_special;
    String title;

    public int getUser_coupon_id() {
        return user_coupon_id;
    }

    public int getFull() {
        return full;
    }

    public int getSubtract() {
        return subtract;
    }

    public String getGet_time() {
        return get_time;
    }

    public String getExprire_time() {
        return exprire_time;
    }

    public int getType() {
        return type;
    }

    public int getIs_special() {
        return is_special;
    }

    public String getTitle() {
        return title;
    }



}
