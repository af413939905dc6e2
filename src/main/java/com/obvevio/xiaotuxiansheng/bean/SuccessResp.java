/*
 * Pairs a RespHeader with a respBody typed as a list of plain Object, so callers must cast any
 * element they read from it.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

public class SuccessResp {
    private RespHeader respHeader;

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public void setRespHeader(RespHeader respHeader) {
        this.respHeader = respHeader;
    }

    public List<Object> getRespBody() {
        return respBody;
    }

    public void setRespBody(List<Object> respBody) {
        this.respBody = respBody;
    }

    private List<Object> respBody;
}
