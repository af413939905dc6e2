/*
 * Holds a list of refund records, each with a list of product lines, as plain get/set holders that
 * store what they are given without checks. Every record field is a String except pro_num, an int
 * that reads 0 until set; in the product lines pro_num is a String instead. RespBodyEntity and
 * ProductInfoEntity are inner classes, so each needs an enclosing instance to be created, and
 * nothing keeps a record's pro_num in step with its product list.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

public class respBodyRefund {
    /**
     * Null until setRespBody runs; the setter keeps the caller's list reference, so later changes
     * to that list show through getRespBody.
     */
    private List<RespBodyEntity> respBody;

    public void setRespBody(List<RespBodyEntity> respBody) {
        this.respBody = respBody;
    }

    public List<RespBodyEntity> getRespBody() {
        return respBody;
    }

    /**
     * One refund record; its fields are independent, so values such as total_price and pro_num are
     * only what was set and are not worked out from productInfo.
     */
    public class RespBodyEntity {
        private String from_shop_id;
        private String msg;
        private String subs_no;
        private String total_price;
        private String create_time;
        private String user_id;
        private String subs_id;
        private String shop_name;
        private String deliv_time;
        private String status;
        /**
         * Null and an empty list are kept distinct; code walking the product lines must check for
         * null before iterating.
         */
        private List<ProductInfoEntity> productInfo;
        /**
         * Primitive int, reading 0 when never set; as an example, a record with two product lines
         * whose pro_num strings are "1" and "2" still reads 0 here until setPro_num is called,
         * since nothing sums them.
         */
        private int pro_num;

        public void setFrom_shop_id(String from_shop_id) {
            this.from_shop_id = from_shop_id;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSubs_no(String subs_no) {
            this.subs_no = subs_no;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setSubs_id(String subs_id) {
            this.subs_id = subs_id;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public void setDeliv_time(String deliv_time) {
            this.deliv_time = deliv_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setProductInfo(List<ProductInfoEntity> productInfo) {
            this.productInfo = productInfo;
        }

        public void setPro_num(int pro_num) {
            this.pro_num = pro_num;
        }

        public String getFrom_shop_id() {
            return from_shop_id;
        }

        public String getMsg() {
            return msg;
        }

        public String getSubs_no() {
            return subs_no;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getSubs_id() {
            return subs_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getDeliv_time() {
            return deliv_time;
        }

        public String getStatus() {
            return status;
        }

        public List<ProductInfoEntity> getProductInfo() {
            return productInfo;
        }

        public int getPro_num() {
            return pro_num;
        }

        /**
         * One product line of a refund record; all six fields are Strings, so pro_num, unit_price
         * and total_price need parsing before any arithmetic.
         */
        public class ProductInfoEntity {
            private String main_pic;
            private String total_price;
            private String from_shop_name;
            private String unit_price;
            /**
             * Stored as a String, unlike the int pro_num of the enclosing record, so the two are
             * typed differently even where they hold related counts.
             */
            private String pro_num;
            private String pro_name;

            public void setMain_pic(String main_pic) {
                this.main_pic = main_pic;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public void setFrom_shop_name(String from_shop_name) {
                this.from_shop_name = from_shop_name;
            }

            public void setUnit_price(String unit_price) {
                this.unit_price = unit_price;
            }

            public void setPro_num(String pro_num) {
                this.pro_num = pro_num;
            }

            public void setPro_name(String pro_name) {
                this.pro_name = pro_name;
            }

            public String getMain_pic() {
                return main_pic;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getFrom_shop_name() {
                return from_shop_name;
            }

            public String getUnit_price() {
                return unit_price;
            }

            public String getPro_num() {
                return pro_num;
            }

            public String getPro_name() {
                return pro_name;
            }
        }
    }
}
