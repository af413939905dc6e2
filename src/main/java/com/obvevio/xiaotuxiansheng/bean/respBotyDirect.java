/*
 * Holds a list of product entries, each with text values such as sell_price, unit, real_store_num
 * and main_img plus a nested Shop_descEntity of four Strings. Both nested types have only
 * all-argument constructors alongside a full set of setters, so an instance starts populated by
 * its creator and can then be changed field by field. Being inner classes, a RespBodyEntity needs
 * a respBotyDirect instance and a Shop_descEntity needs a RespBodyEntity instance to be
 * constructed. Every field is a String, so numeric-looking values are never parsed here.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

public class respBotyDirect {
    /**
     * Null until setRespBody runs; the caller's list reference is stored and returned as is.
     */
    private List<RespBodyEntity> respBody;

    public void setRespBody(List<RespBodyEntity> respBody) {
        this.respBody = respBody;
    }

    public List<RespBodyEntity> getRespBody() {
        return respBody;
    }

    /**
     * One product entry; all nine text fields are Strings and shop_desc is an object, none
     * validated, so sell_price or real_store_num may hold any text the creator passed.
     */
    public class RespBodyEntity {
        private String unit;
        private String sell_price;
        private String unit_num;
        private String real_store_num;
        private String shop_product_id;
        private String main_img;
        private String product_name;
        private String minimum;
        private Shop_descEntity shop_desc;
        /**
         * minimum and munimum are two separate fields, each with its own constructor argument,
         * setter and getter; neither is derived from or kept in step with the other.
         */
        private String munimum;

        /**
         * Ten arguments in declared field order, nine of them Strings, so swapping two string
         * arguments still compiles and stores each value in the wrong field; shop_desc is kept by
         * reference, so changes made to it through its setters show in this entry too.
         */
        public RespBodyEntity(String unit, String sell_price, String unit_num, String real_store_num, String shop_product_id, String main_img, String product_name, String minimum, Shop_descEntity shop_desc, String munimum) {
            this.unit = unit;
            this.sell_price = sell_price;
            this.unit_num = unit_num;
            this.real_store_num = real_store_num;
            this.shop_product_id = shop_product_id;
            this.main_img = main_img;
            this.product_name = product_name;
            this.minimum = minimum;
            this.shop_desc = shop_desc;
            this.munimum = munimum;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setSell_price(String sell_price) {
            this.sell_price = sell_price;
        }

        public void setUnit_num(String unit_num) {
            this.unit_num = unit_num;
        }

        public void setReal_store_num(String real_store_num) {
            this.real_store_num = real_store_num;
        }

        public void setShop_product_id(String shop_product_id) {
            this.shop_product_id = shop_product_id;
        }

        public void setMain_img(String main_img) {
            this.main_img = main_img;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setMinimum(String minimum) {
            this.minimum = minimum;
        }

        public void setShop_desc(Shop_descEntity shop_desc) {
            this.shop_desc = shop_desc;
        }

        public void setMunimum(String munimum) {
            this.munimum = munimum;
        }

        public String getUnit() {
            return unit;
        }

        public String getSell_price() {
            return sell_price;
        }

        public String getUnit_num() {
            return unit_num;
        }

        public String getReal_store_num() {
            return real_store_num;
        }

        public String getShop_product_id() {
            return shop_product_id;
        }

        public String getMain_img() {
            return main_img;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getMinimum() {
            return minimum;
        }

        public Shop_descEntity getShop_desc() {
            return shop_desc;
        }

        public String getMunimum() {
            return munimum;
        }

        /**
         * Description block of one entry with four String values (freight, expire, format, desc);
         * as an inner class it is created through an existing RespBodyEntity, for example via
         * entry.new Shop_descEntity(...).
         */
        public class Shop_descEntity {
            private String freight;
            private String expire;
            private String format;
            private String desc;

            /**
             * Stores the four values in declared order as given, null included; there is no
             * no-argument constructor, so every instance starts with all four values chosen by its
             * creator.
             */
            public Shop_descEntity(String freight, String expire, String format, String desc) {
                this.freight = freight;
                this.expire = expire;
                this.format = format;
                this.desc = desc;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            public void setExpire(String expire) {
                this.expire = expire;
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getFreight() {
                return freight;
            }

            public String getExpire() {
                return expire;
            }

            public String getFormat() {
                return format;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
