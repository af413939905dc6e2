package com.tencent.mm.opensdk.openapi;

/** Lets the order tests make the WeChat stand-in answer paid. */
public final class WxOrderProbe {
    private WxOrderProbe() {
    }

    public static void paid(boolean paid) {
        WXApiImpl.paid = paid;
    }
}
