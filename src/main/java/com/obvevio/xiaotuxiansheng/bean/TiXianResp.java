/*
 * Pairs a RespHeader with a single TiXianBody, stored and returned by plain accessors; both stay
 * null until their setters run.
 */
package com.obvevio.xiaotuxiansheng.bean;

public class TiXianResp {
    private RespHeader respHeader;

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public void setRespHeader(RespHeader respHeader) {
        this.respHeader = respHeader;
    }

    public TiXianBody getRespBody() {
        return respBody;
    }

    public void setRespBody(TiXianBody respBody) {
        this.respBody = respBody;
    }

    private TiXianBody respBody;


}
