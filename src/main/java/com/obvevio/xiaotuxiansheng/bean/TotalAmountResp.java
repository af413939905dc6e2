/*
 * Pairs the common reply header with a body whose total holds today's takings as decimal text.
 */
package com.obvevio.xiaotuxiansheng.bean;

/**
 * shop/totalAmount reply.
 */
public class TotalAmountResp {
    private RespHeader respHeader;
    private TotalAmount respBody;

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public TotalAmount getRespBody() {
        return respBody;
    }
}
