/*
 * Pairs a RespHeader with a list of ToDayAmount entries; the setter keeps the caller's list
 * itself, and the getter hands back that same list.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

public class ToDayAmountResp {
    private RespHeader respHeader;

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public void setRespHeader(RespHeader respHeader) {
        this.respHeader = respHeader;
    }

    public List<ToDayAmount> getRespBody() {
        return respBody;
    }

    public void setRespBody(List<ToDayAmount> respBody) {
        this.respBody = respBody;
    }

    private List<ToDayAmount> respBody;

}
