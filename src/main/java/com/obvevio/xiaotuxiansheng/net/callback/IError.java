/*
 * Callback type stored by RestClientBuilder.error and passed on to RestClient; it receives an int
 * code and a message.
 */
package com.obvevio.xiaotuxiansheng.net.callback;

public interface IError {
    void onError(int code, String msg);
}
