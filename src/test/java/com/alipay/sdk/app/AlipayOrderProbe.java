package com.alipay.sdk.app;

/** Lets the order tests make the Alipay stand-in answer paid. */
public final class AlipayOrderProbe {
    private AlipayOrderProbe() {
    }

    public static void paid(boolean paid) {
        PayTask.paid = paid;
    }
}
