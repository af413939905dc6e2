/*
 * Pairs a RespHeader with a single UrlBody, each held in a private field behind a plain getter and
 * setter.
 */
package com.obvevio.xiaotuxiansheng.bean;

public class UpLoadResp {
    private RespHeader respHeader;

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public void setRespHeader(RespHeader respHeader) {
        this.respHeader = respHeader;
    }

    public UrlBody getRespBody() {
        return respBody;
    }

    public void setRespBody(UrlBody respBody) {
        this.respBody = respBody;
    }

    private UrlBody respBody;
}
