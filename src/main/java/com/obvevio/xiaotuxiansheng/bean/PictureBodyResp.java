/*
 * Holds a list of PictureBody items and a list of RespHeader entries, each stored and returned as
 * the same list reference through its getter and setter.
 */
package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

public class PictureBodyResp {
    private List<PictureBody> body;
    private List<RespHeader> headerList;

    public void setHeaderList(List<RespHeader> headerList) {
        this.headerList = headerList;
    }

    public List<RespHeader> getHeaderList() {
        return headerList;
    }

    public List<PictureBody> getBody() {
        return body;
    }

    public void setBody(List<PictureBody> body) {
        this.body = body;
    }

}
