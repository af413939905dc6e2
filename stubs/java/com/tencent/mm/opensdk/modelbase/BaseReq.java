/*
 * Stand-in for the WeChat open SDK, written for this app: a request sent through IWXAPI.sendReq.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    /** False when a field the request needs is missing; such a request is not sent. */
    public abstract boolean checkArgs();
}
