/*
 * Holds a list of coupon records, each with a nested coupon_data object holding two String values,
 * subtract and full. Records mix int fields (effective_days, is_special, coupon_id, type) that
 * read 0 until set with String fields that read null until set, and nothing here converts or
 * checks either kind. Coupon_dataEntity is an inner class of RespBodyEntity, so it can only be
 * created with a record instance as its enclosing object.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

public class respBodyRedPack {
    /**
     * Null until setRespBody runs; the stored list is the caller's own reference and is handed
     * back unchanged by getRespBody.
     */
    private List<RespBodyEntity> respBody;

    public void setRespBody(List<RespBodyEntity> respBody) {
        this.respBody = respBody;
    }

    public List<RespBodyEntity> getRespBody() {
        return respBody;
    }

    /**
     * One coupon record; the four int fields read 0 when never set, so 0 cannot be told apart from
     * a missing value for coupon_id, type, is_special or effective_days.
     */
    public class RespBodyEntity {
        private int effective_days;
        private int is_special;
        private int coupon_id;
        private String create_time;
        private String exprire_time;
        /**
         * Null until set, so reading getCoupon_data().getFull() on a record without coupon_data
         * throws NullPointerException.
         */
        private Coupon_dataEntity coupon_data;
        private int type;
        private String desc;

        public void setEffective_days(int effective_days) {
            this.effective_days = effective_days;
        }

        public void setIs_special(int is_special) {
            this.is_special = is_special;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setExprire_time(String exprire_time) {
            this.exprire_time = exprire_time;
        }

        public void setCoupon_data(Coupon_dataEntity coupon_data) {
            this.coupon_data = coupon_data;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getEffective_days() {
            return effective_days;
        }

        public int getIs_special() {
            return is_special;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getExprire_time() {
            return exprire_time;
        }

        public Coupon_dataEntity getCoupon_data() {
            return coupon_data;
        }

        public int getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Both values are Strings, so any numeric comparison or subtraction using subtract or full
         * needs the caller to parse them and handle text that is not a number.
         */
        public class Coupon_dataEntity {
            private String subtract;
            private String full;

            public void setSubtract(String subtract) {
                this.subtract = subtract;
            }

            public void setFull(String full) {
                this.full = full;
            }

            public String getSubtract() {
                return subtract;
            }

            public String getFull() {
                return full;
            }
        }
    }
}
