package com.obvevio.xiaotuxiansheng.app;

import android.content.Context;

/**
 * Holds the application context; ExampleApp calls init at start.
 */
public final class Latte {
    private static Context sContext;

    private Latte() {
    }

    public static void init(Context context) {
        final Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static Context getApplicationContext() {
        return sContext;
    }
}
