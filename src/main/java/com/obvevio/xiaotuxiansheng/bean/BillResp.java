package com.obvevio.xiaotuxiansheng.bean;

import java.util.List;

/**
 * Bill list reply (one page of entries).
 */
public class BillResp {
    private RespHeader respHeader;
    private List<Bill> respBody;

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public List<Bill> getRespBody() {
        return respBody;
    }
}
