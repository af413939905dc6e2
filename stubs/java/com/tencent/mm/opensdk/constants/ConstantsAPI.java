/*
 * Stand-in for the WeChat open SDK, written for this app: the type of a payment request/response.
 */
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {

    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
