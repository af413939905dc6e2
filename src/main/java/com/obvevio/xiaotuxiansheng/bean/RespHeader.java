package com.obvevio.xiaotuxiansheng.bean;

/**
 * The respHeader object of every reply: resultCode 0 means success, message is the server's text.
 */
public class RespHeader {
    private int resultCode;
    private String message;

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }
}
