package com.tencent.mm.opensdk.openapi;

/** Lets the tests make the WeChat stand-in answer paid. */
public final class WxProbe {
    private WxProbe() {
    }

    public static void paid(boolean paid) {
        WXApiImpl.paid = paid;
    }
}
