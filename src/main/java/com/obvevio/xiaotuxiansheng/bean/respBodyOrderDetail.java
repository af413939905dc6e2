/*
 * Holds one order's details as a body plus a header: the body pairs a single address block with a
 * list of product lines, and the header carries an int result code and a message. Here respBody is
 * a single object rather than a list, so a caller reads getRespBody().getAddressInfo() and
 * getRespBody().getProductInfo() directly, checking each step for null. All nested types are inner
 * classes and need an enclosing instance to be created. Values are stored as given with no checks;
 * the int fields pro_num and resultCode read 0 until set, and the String and object fields read
 * null.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

public class respBodyOrderDetail {
    /**
     * Null until setRespBody runs, so a chained call such as getRespBody().getAddressInfo() throws
     * NullPointerException on a detail that has a header but no body.
     */
    private RespBodyEntity respBody;
    /**
     * Kept apart from respBody and set through its own setter, so either part can be present
     * without the other.
     */
    private RespHeaderEntity respHeader;

    public void setRespBody(RespBodyEntity respBody) {
        this.respBody = respBody;
    }

    public void setRespHeader(RespHeaderEntity respHeader) {
        this.respHeader = respHeader;
    }

    public RespBodyEntity getRespBody() {
        return respBody;
    }

    public RespHeaderEntity getRespHeader() {
        return respHeader;
    }

    /**
     * Body of one order detail: one address block for the whole order plus the list of its product
     * lines; neither is derived from the other.
     */
    public class RespBodyEntity {
        private AddressInfoEntity addressInfo;
        private List<ProductInfoEntity> productInfo;

        public void setAddressInfo(AddressInfoEntity addressInfo) {
            this.addressInfo = addressInfo;
        }

        public void setProductInfo(List<ProductInfoEntity> productInfo) {
            this.productInfo = productInfo;
        }

        public AddressInfoEntity getAddressInfo() {
            return addressInfo;
        }

        public List<ProductInfoEntity> getProductInfo() {
            return productInfo;
        }

        /**
         * One product line; all six fields are Strings, so quantities and prices must be parsed by
         * any caller that does arithmetic with them.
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
         * Address block with the order-level values for the detail view; next to the String fields
         * it has an int pro_num, unlike the String pro_num of each ProductInfoEntity.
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
            private String consign_addr;
            private String freight_price;
            private String deliv_time;
            private String status;
            /**
             * Primitive int, so it reads 0 when never set; the value is stored as given and is not
             * recomputed from the product list.
             */
            private int pro_num;
            private String shop_phone;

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

            public void setPro_num(int pro_num) {
                this.pro_num = pro_num;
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

            public int getPro_num() {
                return pro_num;
            }

            public String getShop_phone() {
                return shop_phone;
            }
        }
    }

    /**
     * Status part of the detail, held apart from the body so a caller can read resultCode and
     * message even when respBody is null.
     */
    public class RespHeaderEntity {
        private String message;
        /**
         * Primitive int defaulting to 0, so a header whose code was never set reads the same as
         * one explicitly set to 0.
         */
        private int resultCode;

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getResultCode() {
            return resultCode;
        }

        public String getMessage() {
            return message;
        }
    }
}
