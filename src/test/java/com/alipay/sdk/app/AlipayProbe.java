package com.alipay.sdk.app;

/** Lets the tests make the Alipay stand-in answer paid. */
public final class AlipayProbe {
    private AlipayProbe() {
    }

    public static void paid(boolean paid) {
        PayTask.paid = paid;
    }
}
