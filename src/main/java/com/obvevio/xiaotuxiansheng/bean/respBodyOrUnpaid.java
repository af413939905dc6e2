/*
 * Holds the list of records for unpaid orders, each carrying its product lines, and fills these
 * holders through constructors rather than setters. The outer list and nearly every record value
 * are fixed once constructed; status alone has a setter and can change later. RespBody and
 * ProductInfo are inner classes, so building one needs an enclosing respBodyOrUnpaid or RespBody
 * instance first. The record and product fields are package-private, so other code in this package
 * can also read or assign them directly, bypassing the constructors.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

//未支付订单数据bean
public class respBodyOrUnpaid {
    private List<RespBody> respBody;

    /**
     * Stores the given list reference as is, null included; with no setter for the list, this
     * constructor is the only method here that sets it.
     */
    public respBodyOrUnpaid(List<RespBody> respBody) {
        this.respBody = respBody;
    }

    public List<RespBody> getRespBody() {
        return respBody;
    }

    /**
     * Unpaid-order record; pro_num is an int here, while each ProductInfo keeps its own pro_num as
     * a String, and the record stores the value it was given instead of counting productInfo.
     */
    public class RespBody{
        String status;
        String shop_name;
        String subs_id;
        String total_price;
        String subs_no;
        String from_shop_id;
        String user_id;
        String create_time;
        String deliv_time;
        String actual_price;
        String freight_price;
        List<ProductInfo> productInfo;
        int pro_num;
        String msg;

        /**
         * Takes fourteen values in declared field order; because most are Strings, swapping two of
         * them (say total_price and actual_price) still compiles and quietly stores each in the
         * other's field.
         */
        public RespBody(String status, String shop_name, String subs_id, String total_price, String subs_no, String from_shop_id, String user_id, String create_time, String deliv_time, String actual_price, String freight_price, List<ProductInfo> productInfo, int pro_num, String msg) {
            this.status = status;
            this.shop_name = shop_name;
            this.subs_id = subs_id;
            this.total_price = total_price;
            this.subs_no = subs_no;
            this.from_shop_id = from_shop_id;
            this.user_id = user_id;
            this.create_time = create_time;
            this.deliv_time = deliv_time;
            this.actual_price = actual_price;
            this.freight_price = freight_price;
            this.productInfo = productInfo;
            this.pro_num = pro_num;
            this.msg = msg;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The only mutator on a record, so status is the one value that methods here can change
         * after construction.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getSubs_id() {
            return subs_id;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getSubs_no() {
            return subs_no;
        }

        public String getFrom_shop_id() {
            return from_shop_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDeliv_time() {
            return deliv_time;
        }

        public String getActual_price() {
            return actual_price;
        }

        public String getFreight_price() {
            return freight_price;
        }

        public List<ProductInfo> getProductInfo() {
            return productInfo;
        }

        public int getPro_num() {
            return pro_num;
        }

        public String getMsg() {
            return msg;
        }

        public class ProductInfo{
            String pro_num;
            String pro_name;
            String total_price;
            String from_shop_name;
            String main_pic;
            String unit_price;

            /**
             * Leaves all six fields null; the class has no setters, so such an instance stays
             * empty unless code in the same package assigns the fields directly.
             */
            public ProductInfo() {
            }

            /**
             * All six parameters are Strings with pro_num first and unit_price last, so callers
             * must follow this exact order; a mix-up is not caught by the compiler.
             */
            public ProductInfo(String pro_num, String pro_name, String total_price, String from_shop_name, String main_pic, String unit_price) {
                this.pro_num = pro_num;
                this.pro_name = pro_name;
                this.total_price = total_price;
                this.from_shop_name = from_shop_name;
                this.main_pic = main_pic;
                this.unit_price = unit_price;
            }

            public String getPro_num() {
                return pro_num;
            }

            public String getPro_name() {
                return pro_name;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getFrom_shop_name() {
                return from_shop_name;
            }

            public String getMain_pic() {
                return main_pic;
            }

            public String getUnit_price() {
                return unit_price;
            }
        }
    }
}
