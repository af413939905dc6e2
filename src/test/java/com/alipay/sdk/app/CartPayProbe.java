package com.alipay.sdk.app;

/** Test helper: makes the Alipay stand-in answer paid (or unpaid again). */
public final class CartPayProbe {
    private CartPayProbe() {
    }

    public static void paid(boolean paid) {
        PayTask.paid = paid;
    }
}
