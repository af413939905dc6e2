/*
 * Callback type stored by RestClientBuilder.success and passed on to RestClient; it receives the
 * response as a String.
 */
package com.obvevio.xiaotuxiansheng.net.callback;

public interface ISuccess {
    void onSuccess(String response);
}
