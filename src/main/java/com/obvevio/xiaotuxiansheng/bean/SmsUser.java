/*
 * Pairs a RespBodyBean with a RespHeaderBean; both are static nested classes, so either can be
 * created without an SmsUser instance.
 */
package com.obvevio.xiaotuxiansheng.bean;

public class SmsUser {

    private RespBodyBean respBody;
    private RespHeaderBean respHeader;

    public RespBodyBean getRespBody() {
        return respBody;
    }

    public void setRespBody(RespBodyBean respBody) {
        this.respBody = respBody;
    }

    public RespHeaderBean getRespHeader() {
        return respHeader;
    }

    public void setRespHeader(RespHeaderBean respHeader) {
        this.respHeader = respHeader;
    }

    public static class RespBodyBean {

        /**
         * These field names start with capitals, Message and Code, while the header's start in
         * lower case; both are strings here.
         */
        private String Message;
        private String Code;

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }
    }

    public static class RespHeaderBean {

        /**
         * resultCode is an int here, unlike the string Code in the body.
         */
        private int resultCode;
        private String message;

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
