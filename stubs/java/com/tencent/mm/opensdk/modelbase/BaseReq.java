package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK, written for this app: a request sent through IWXAPI.sendReq.
 */
public abstract class BaseReq {

    public String transaction;

    public abstract int getType();

    /** False when a field the request needs is missing; such a request is not sent. */
    public abstract boolean checkArgs();
}
