package com.obvevio.xiaotuxiansheng.bean;

/**
 * Login reply whose respBody is an array; only its header is read.
 */
public class LoginBodyResp {
    private RespHeader respHeader;

    public RespHeader getRespHeader() {
        return respHeader;
    }
}
