package com.tencent.mm.opensdk.openapi;

/** Test helper: makes the WeChat stand-in answer paid (or unpaid again). */
public final class CartPayProbe {
    private CartPayProbe() {
    }

    public static void paid(boolean paid) {
        WXApiImpl.paid = paid;
    }
}
