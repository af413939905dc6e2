/*
 * Order-confirmation summary built in one step: the constructor takes every value, including the
 * goods list, and the getters return them unchanged. No setters exist, though the package-private
 * fields can still be written from the same package. Goods is a non-static inner class, so Goods
 * instances must be created through an existing respBodyConfirm (confirm.new Goods(...)).
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

public class respBodyConfirm {
    /**
     * Arguments are assigned positionally to fields of the same names, so callers must keep this
     * long parameter order exact. The goods list is stored by reference, not copied.
     */
    public respBodyConfirm(int address_id, String consignee, String consignee_mobile, String local_address, String address, String lng, String lat, int has_address, int has_beyond, String msg, int coupon_num, int goods_num, float total_money, String product_freight, List<Goods> goods) {
        this.address_id = address_id;
        this.consignee = consignee;
        this.consignee_mobile = consignee_mobile;
        this.local_address = local_address;
        this.address = address;
        this.lng = lng;
        this.lat = lat;
        this.has_address = has_address;
        this.has_beyond = has_beyond;
        this.msg = msg;
        this.coupon_num = coupon_num;
        this.goods_num = goods_num;
        this.total_money = total_money;
        this.product_freight = product_freight;
        this.goods = goods;
    }

    int address_id;
    String consignee;
    String consignee_mobile;
    String local_address;
    String address;
    String lng;
    String lat;
    /**
     * Plain int flags with no enum or check, so any int is accepted as given.
     */
    int has_address;
    int has_beyond;
    String msg;
    int coupon_num;
    int goods_num;
    /**
     * Stored as a float, so decimal amounts such as 0.1 are held approximately, and sums built
     * from this value may show tiny rounding differences.
     */
    float total_money;
    /**
     * Freight is a string while total_money is a float; the two are never combined here.
     */
    String product_freight;
    List<Goods> goods;

    public int getAddress_id() {
        return address_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsignee_mobile() {
        return consignee_mobile;
    }

    public String getLocal_address() {
        return local_address;
    }

    public String getAddress() {
        return address;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public int getHas_address() {
        return has_address;
    }

    public int getHas_beyond() {
        return has_beyond;
    }

    public String getMsg() {
        return msg;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public float getTotal_money() {
        return total_money;
    }

    public String getProduct_freight() {
        return product_freight;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    /**
     * Inner (non-static) class, so each Goods instance is tied to an enclosing respBodyConfirm and
     * can't be created on its own.
     */
    public class Goods{
        String img_url,sell_price;

        public Goods(String img_url, String sell_price) {
            this.img_url = img_url;
            this.sell_price = sell_price;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getSell_price() {
            return sell_price;
        }
    }


}
