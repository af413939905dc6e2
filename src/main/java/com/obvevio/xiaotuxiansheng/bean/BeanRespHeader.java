package com.obvevio.xiaotuxiansheng.bean;

/**
 * Reads only the respHeader of a reply, whatever shape its respBody has.
 */
public class BeanRespHeader {
    private RespHeader respHeader;

    public RespHeader getRespHeader() {
        return respHeader;
    }
}
