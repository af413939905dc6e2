/*
 * Declares two private string fields, resultCode and message, and no methods.
 */
package com.obvevio.xiaotuxiansheng.bean;

public class SmsUserCode {

    private String resultCode;
    private String message;
}
