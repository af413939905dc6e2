package com.obvevio.xiaotuxiansheng.bean;

/**
 * usercenter/index reply: the header and the user's PersonalInfo.
 */
public class BeanResp {
    private RespHeader respHeader;
    private PersonalInfo respBody;

    public RespHeader getRespHeader() {
        return respHeader;
    }

    public PersonalInfo getRespBody() {
        return respBody;
    }
}
