/*
 * Holds a list of order records, each with one address block and a list of product lines, in three
 * layers of plain get/set holders. Every value except the record's item count is kept as a String,
 * so prices and times pass through unchanged and any parsing or arithmetic is left to the caller.
 * The nested classes are inner (non-static) classes, so a record, address block or product line
 * can only be created with an instance of its enclosing class already in hand. No method checks,
 * copies or defaults anything: a getter returns null, or 0 for the int count, until its setter has
 * run.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

public class respBodyOrShop {
    /**
     * Null until setRespBody is called; the setter stores the caller's list reference and the
     * getter hands the same reference back, so changes made to the list outside this object show
     * through getRespBody.
     */
    private List<RespBodyEntity> respBody;

    /**
     * Replaces the whole list in one step; a null argument is accepted and makes getRespBody
     * return null again.
     */
    public void setRespBody(List<RespBodyEntity> respBody) {
        this.respBody = respBody;
    }

    public List<RespBodyEntity> getRespBody() {
        return respBody;
    }

    /**
     * One order record; its fields sit side by side with nothing tying them together, so for
     * instance total_num is not computed from productInfo and is only whatever was set.
     */
    public class RespBodyEntity {
        private String msg;
        /**
         * Several values here (create_time, actual_price, subs_id, pay_time, freight_price,
         * status) also exist in AddressInfoEntity; the two copies are stored separately and
         * setting one never updates the other.
         */
        private AddressInfoEntity addressInfo;
        private String create_time;
        private String actual_price;
        private String user_name;
        private String subs_id;
        private String pay_time;
        /**
         * Null and an empty list are kept distinct, so code that iterates the product lines must
         * check for null first.
         */
        private List<ProductInfoEntity> productInfo;
        private String freight_price;
        /**
         * The only numeric field of the record; as a primitive int it reads 0 when never set, so a
         * set value of 0 cannot be told apart from a missing one.
         */
        private int total_num;
        private String status_time;
        private String header_url;
        private String status;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setAddressInfo(AddressInfoEntity addressInfo) {
            this.addressInfo = addressInfo;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setActual_price(String actual_price) {
            this.actual_price = actual_price;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setSubs_id(String subs_id) {
            this.subs_id = subs_id;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setProductInfo(List<ProductInfoEntity> productInfo) {
            this.productInfo = productInfo;
        }

        public void setFreight_price(String freight_price) {
            this.freight_price = freight_price;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public void setStatus_time(String status_time) {
            this.status_time = status_time;
        }

        public void setHeader_url(String header_url) {
            this.header_url = header_url;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public AddressInfoEntity getAddressInfo() {
            return addressInfo;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getActual_price() {
            return actual_price;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getSubs_id() {
            return subs_id;
        }

        public String getPay_time() {
            return pay_time;
        }

        public List<ProductInfoEntity> getProductInfo() {
            return productInfo;
        }

        public String getFreight_price() {
            return freight_price;
        }

        public int getTotal_num() {
            return total_num;
        }

        public String getStatus_time() {
            return status_time;
        }

        public String getHeader_url() {
            return header_url;
        }

        public String getStatus() {
            return status;
        }

        /**
         * One product line of a record; every field here, pro_num included, is a String, unlike
         * the int total_num of the enclosing record, so a caller adding up quantities must parse
         * each pro_num and decide what to do with text that is not a number.
         */
        public class ProductInfoEntity {
            private String main_pic;
            private String total_price;
            private String from_shop_name;
            private String unit_price;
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

        /**
         * Address block of a record; it holds fifteen String fields, each with its own setter and
         * getter, and it carries values the record itself lacks, such as subs_no, from_shop_id,
         * consignee, consign_phone and deliv_time.
         */
        public class AddressInfoEntity {
            private String subs_no;
            private String consignee;
            private String total_price;
            private String consign_exact_addr;
            private String create_time;
            private String actual_price;
            private String subs_id;
            private String consign_phone;
            private String shop_name;
            private String pay_time;
            private String from_shop_id;
            /**
             * consign_addr and consign_exact_addr are separate strings; nothing here joins or
             * compares them, so a caller that shows a full address must combine them itself.
             */
            private String consign_addr;
            private String freight_price;
            private String deliv_time;
            private String status;

            public void setSubs_no(String subs_no) {
                this.subs_no = subs_no;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public void setConsign_exact_addr(String consign_exact_addr) {
                this.consign_exact_addr = consign_exact_addr;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setActual_price(String actual_price) {
                this.actual_price = actual_price;
            }

            public void setSubs_id(String subs_id) {
                this.subs_id = subs_id;
            }

            public void setConsign_phone(String consign_phone) {
                this.consign_phone = consign_phone;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }

            public void setFrom_shop_id(String from_shop_id) {
                this.from_shop_id = from_shop_id;
            }

            public void setConsign_addr(String consign_addr) {
                this.consign_addr = consign_addr;
            }

            public void setFreight_price(String freight_price) {
                this.freight_price = freight_price;
            }

            public void setDeliv_time(String deliv_time) {
                this.deliv_time = deliv_time;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSubs_no() {
                return subs_no;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getConsign_exact_addr() {
                return consign_exact_addr;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getActual_price() {
                return actual_price;
            }

            public String getSubs_id() {
                return subs_id;
            }

            public String getConsign_phone() {
                return consign_phone;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getPay_time() {
                return pay_time;
            }

            public String getFrom_shop_id() {
                return from_shop_id;
            }

            public String getConsign_addr() {
                return consign_addr;
            }

            public String getFreight_price() {
                return freight_price;
            }

            public String getDeliv_time() {
                return deliv_time;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
