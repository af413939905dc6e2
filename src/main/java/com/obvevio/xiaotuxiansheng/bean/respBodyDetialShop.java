/*
 * Holder for an order-detail response. The wrapper owns one RespBodyEntity, which holds a total
 * count, a list of ProductInfoEntity lines and one AddressInfoEntity with consignee, price and
 * time fields. Every value is set and read through plain setters and getters, and prices,
 * quantities and times are all strings. All three nested types are non-static inner classes, so
 * each needs an enclosing instance: a RespBodyEntity is made from a respBodyDetialShop, and the
 * line and address objects from a RespBodyEntity.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

public class respBodyDetialShop {

    /**
     * Null until setRespBody is called; getRespBody then returns null.
     */
    private RespBodyEntity respBody;

    public void setRespBody(RespBodyEntity respBody) {
        this.respBody = respBody;
    }

    public RespBodyEntity getRespBody() {
        return respBody;
    }

    /**
     * Non-static inner class; it must be created through a wrapper instance (shop.new
     * RespBodyEntity()).
     */
    public class RespBodyEntity {

        /**
         * Primitive int, 0 when unset; it is stored independently, so setting it does not check it
         * against productInfo's size.
         */
        private int total_num;
        /**
         * Held by reference, so the caller's list object is shared rather than copied, and it
         * stays null until set.
         */
        private List<ProductInfoEntity> productInfo;
        /**
         * Single object, not a list; null until setAddressInfo is called.
         */
        private AddressInfoEntity addressInfo;

        public void setAddressInfo(AddressInfoEntity addressInfo) {
            this.addressInfo = addressInfo;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public void setProductInfo(List<ProductInfoEntity> productInfo) {
            this.productInfo = productInfo;
        }

        public AddressInfoEntity getAddressInfo() {
            return addressInfo;
        }

        public int getTotal_num() {
            return total_num;
        }

        public List<ProductInfoEntity> getProductInfo() {
            return productInfo;
        }

        /**
         * One product line of the order. total_price is stored as given, not computed: a line with
         * unit_price "2.50" and pro_num "4" keeps whatever total_price was set, such as "10.00",
         * with no cross-check.
         */
        public class ProductInfoEntity {

            private String from_shop_name;
            private String total_price;
            /**
             * Quantity held as text, so it must be parsed before any arithmetic.
             */
            private String pro_num;
            private String main_pic;
            private String unit_price;
            private String pro_name;

            public void setFrom_shop_name(String from_shop_name) {
                this.from_shop_name = from_shop_name;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public void setPro_num(String pro_num) {
                this.pro_num = pro_num;
            }

            public void setMain_pic(String main_pic) {
                this.main_pic = main_pic;
            }

            public void setUnit_price(String unit_price) {
                this.unit_price = unit_price;
            }

            public void setPro_name(String pro_name) {
                this.pro_name = pro_name;
            }

            public String getFrom_shop_name() {
                return from_shop_name;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getPro_num() {
                return pro_num;
            }

            public String getMain_pic() {
                return main_pic;
            }

            public String getUnit_price() {
                return unit_price;
            }

            public String getPro_name() {
                return pro_name;
            }
        }

        /**
         * Consignee and order-level data; like ProductInfoEntity, it must be created through an
         * enclosing RespBodyEntity.
         */
        public class AddressInfoEntity {

            private String consign_addr;
            /**
             * actual_price, total_price and freight_price are three independent strings; none is
             * computed from the others here.
             */
            private String actual_price;
            private String total_price;
            private String consign_phone;
            private String freight_price;
            /**
             * subs_id and subs_no are separate fields with separate accessors.
             */
            private String subs_id;
            private String consignee;
            private String subs_no;
            /**
             * Times are raw strings with no parsing or format check, so their format is whatever
             * the data source supplies.
             */
            private String deliv_time;
            private String status;
            /**
             * Kept apart from consign_addr; each has its own setter and getter.
             */
            private String consign_exact_addr;
            private String create_time;
            /**
             * Not linked to shop_name; the two can be set independently.
             */
            private String from_shop_id;
            private String pay_time;
            private String shop_name;

            public void setConsign_addr(String consign_addr) {
                this.consign_addr = consign_addr;
            }

            public void setActual_price(String actual_price) {
                this.actual_price = actual_price;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public void setConsign_phone(String consign_phone) {
                this.consign_phone = consign_phone;
            }

            public void setFreight_price(String freight_price) {
                this.freight_price = freight_price;
            }

            public void setSubs_id(String subs_id) {
                this.subs_id = subs_id;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public void setSubs_no(String subs_no) {
                this.subs_no = subs_no;
            }

            public void setDeliv_time(String deliv_time) {
                this.deliv_time = deliv_time;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setConsign_exact_addr(String consign_exact_addr) {
                this.consign_exact_addr = consign_exact_addr;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setFrom_shop_id(String from_shop_id) {
                this.from_shop_id = from_shop_id;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getConsign_addr() {
                return consign_addr;
            }

            public String getActual_price() {
                return actual_price;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getConsign_phone() {
                return consign_phone;
            }

            public String getFreight_price() {
                return freight_price;
            }

            public String getSubs_id() {
                return subs_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getSubs_no() {
                return subs_no;
            }

            public String getDeliv_time() {
                return deliv_time;
            }

            public String getStatus() {
                return status;
            }

            public String getConsign_exact_addr() {
                return consign_exact_addr;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getFrom_shop_id() {
                return from_shop_id;
            }

            public String getPay_time() {
                return pay_time;
            }

            public String getShop_name() {
                return shop_name;
            }
        }
    }
}
