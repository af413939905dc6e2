/*
 * Callback type stored by RestClientBuilder.failure and passed on to RestClient; it takes no
 * arguments.
 */
package com.obvevio.xiaotuxiansheng.net.callback;

public interface IFailure {
    void onFailure();
}
