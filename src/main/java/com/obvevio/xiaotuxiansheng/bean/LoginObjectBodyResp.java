package com.obvevio.xiaotuxiansheng.bean;

/**
 * Login reply whose respBody is an object (a successful login).
 */
public class LoginObjectBodyResp {
    private RespHeader respHeader;
    private LoginBean respBody;

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public LoginBean getRespBody() {
        return respBody;
    }
}
