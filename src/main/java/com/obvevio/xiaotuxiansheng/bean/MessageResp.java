/*
 * Pairs one RespHeader with a list of MessageBean entries as respBody, both read and replaced
 * through plain getters and setters and null until set.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

public class MessageResp {
    private RespHeader respHeader;

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public void setRespHeader(RespHeader respHeader) {
        this.respHeader = respHeader;
    }

    public List<MessageBean> getRespBody() {
        return respBody;
    }

    public void setRespBody(List<MessageBean> respBody) {
        this.respBody = respBody;
    }

    private List<MessageBean> respBody;

}
