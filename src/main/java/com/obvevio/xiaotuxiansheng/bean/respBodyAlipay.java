/*
 * Wraps a RespBodyEntity whose only field is the payinfo string; the entity is an inner class, so
 * creating one needs an enclosing respBodyAlipay instance.
 */
package com.obvevio.xiaotuxiansheng.bean;

public class respBodyAlipay {
    private RespBodyEntity respBody;

    public void setRespBody(RespBodyEntity respBody) {
        this.respBody = respBody;
    }

    public RespBodyEntity getRespBody() {
        return respBody;
    }

    public class RespBodyEntity {
        private String payinfo;

        public void setPayinfo(String payinfo) {
            this.payinfo = payinfo;
        }

        public String getPayinfo() {
            return payinfo;
        }
    }
}
