/*
 * Wraps one RespBody of payment fields, set once by the constructor and exposed only through
 * getRespBody. RespBody carries fourteen values, all fixed by its own constructor and read back
 * through getters, with no setters on either class.
 */
package com.obvevio.xiaotuxiansheng.bean;

public class Payment_Go_Body {

    private RespBody respBody;

    /**
     * Stores the given RespBody as is, so a null argument is kept and later returned by
     * getRespBody.
     */
    public Payment_Go_Body(RespBody respBody) {
        this.respBody = respBody;
    }

    public RespBody getRespBody() {
        return respBody;
    }

    /**
     * RespBody is an inner class, not a static one, so each instance is created against an
     * existing Payment_Go_Body, as in outer.new RespBody(...).
     */
    public class  RespBody{
        /**
         * Fields are package-private, so code in this package can change them directly despite the
         * getter-only interface.
         */
        String appid;
        String mch_id;
        String prepayId;
        String nonce_str;
        String timestamp;
        String sign;
        String key;
        String body;
        String notify_url;
        /**
         * total_fee and success are ints, while every other field, timestamp included, is a
         * String.
         */
        int total_fee;
        int success;
        String spbill_create_ip;
        String out_trade_no;
        String trade_type;

        /**
         * Arguments follow field order; twelve of the fourteen are Strings, so two swapped string
         * arguments still compile and land in the wrong fields.
         */
        public RespBody(String appid, String mch_id, String prepayId, String nonce_str, String timestamp, String sign, String key, String body, String notify_url, int total_fee, int success, String spbill_create_ip, String out_trade_no, String trade_type) {
            this.appid = appid;
            this.mch_id = mch_id;
            this.prepayId = prepayId;
            this.nonce_str = nonce_str;
            this.timestamp = timestamp;
            this.sign = sign;
            this.key = key;
            this.body = body;
            this.notify_url = notify_url;
            this.total_fee = total_fee;
            this.success = success;
            this.spbill_create_ip = spbill_create_ip;
            this.out_trade_no = out_trade_no;
            this.trade_type = trade_type;
        }

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getKey() {
            return key;
        }

        public String getBody() {
            return body;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public int getTotal_fee() {
            return total_fee;
        }

        public int getSuccess() {
            return success;
        }

        public String getSpbill_create_ip() {
            return spbill_create_ip;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getTrade_type() {
            return trade_type;
        }
    }
}
