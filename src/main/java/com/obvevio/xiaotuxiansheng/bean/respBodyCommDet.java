/*
 * Read-only view of a product's detail fields: price, stock, shop data, a single-string image
 * field and a list of related Guess items. The class declares getters only, so outside this
 * package its fields can be read but not assigned. Inside the package they are package-private and
 * can be written directly. Unlike the banner entity, other_img and banner_imgs are plain strings
 * rather than lists here.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

/**
 * Every field starts as null, or 0 for the int, and keeps that value unless code in the same
 * package assigns it.
 */
public class respBodyCommDet {
    String shop_product_id;
    String product_name;

    String goods_category_id;
    String goods_category_name;

    String main_img;
    /**
     * A single String, not a list, so multiple images would have to be packed into this one value
     * by whoever fills it.
     */
    String other_img;
    String tag;


    String real_store_num;

    String virture_store_num;
    String unit;
    String unit_num;
    String sell_price;
    String market_price;
    String shop_id;
    String state;
    String in_store;

    String weight;

    String product_freight;
    String shop_desc;
    String create_time;

    String minimum;
    String platform;
    /**
     * Primitive int, so getSales_volume returns 0 when no value was assigned.
     */
    int sales_volume;

    String month_num;

    String banner_id;
    String banner_imgs;

    /**
     * Separate from minimum; each getter returns only its own field.
     */
    String munimum;

    public String getShop_product_id() {
        return shop_product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getGoods_category_id() {
        return goods_category_id;
    }

    public String getGoods_category_name() {
        return goods_category_name;
    }

    public String getMain_img() {
        return main_img;
    }

    public String getOther_img() {
        return other_img;
    }

    public String getTag() {
        return tag;
    }

    public String getReal_store_num() {
        return real_store_num;
    }

    public String getVirture_store_num() {
        return virture_store_num;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnit_num() {
        return unit_num;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getState() {
        return state;
    }

    public String getIn_store() {
        return in_store;
    }

    public String getWeight() {
        return weight;
    }

    public String getProduct_freight() {
        return product_freight;
    }

    public String getShop_desc() {
        return shop_desc;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getMinimum() {
        return minimum;
    }

    public String getPlatform() {
        return platform;
    }

    public int getSales_volume() {
        return sales_volume;
    }

    /**
     * Returns the held list reference itself, or null if it was never assigned.
     */
    public List<Guess> getGuess() {
        return guess;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public String getDistance() {
        return distance;
    }

    public String getMonth_num() {
        return month_num;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public String getBanner_imgs() {
        return banner_imgs;
    }

    public String getMunimum() {
        return munimum;
    }

    /**
     * Declared after the getters that read them; Java allows field declarations anywhere in the
     * class body, so order has no effect.
     */
    List<Guess> guess;
    String shop_name;
    String shop_phone;
    String distance;

    /**
     * Static nested item type whose only constructor requires shop_product_id. Each instance
     * carries that id from creation, and every other field stays null unless same-package code
     * assigns it.
     */
    public static class Guess {
        public Guess(String shop_product_id) {
            this.shop_product_id = shop_product_id;
        }

        String product_name;
        String main_img;
        String sell_num;
        String virture_sell_num;
        String sell_price;

        String market_price;
        String real_store_num;
        String state;
        String shop_id;
        String shop_product_id;

        public String getShop_product_id() {
            return shop_product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getMain_img() {
            return main_img;
        }

        public String getSell_num() {
            return sell_num;
        }

        public String getVirture_sell_num() {
            return virture_sell_num;
        }

        public String getSell_price() {
            return sell_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getReal_store_num() {
            return real_store_num;
        }

        public String getState() {
            return state;
        }

        public String getShop_id() {
            return shop_id;
        }
    }
}
