/*
 * Each of the four constructors delegates to start(), passing a null bundle and/or -1 as the
 * request code when the caller leaves them out.
 */
package com.obvevio.xiaotuxiansheng.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Each constructor starts the activity at once; the request-code forms start it for a result.
 */
public class MyIntent {

    public MyIntent(Activity activity, Class<?> cls) {
        start(activity, cls, null, -1);
    }

    public MyIntent(Activity activity, Class<?> cls, Bundle bundle) {
        start(activity, cls, bundle, -1);
    }

    public MyIntent(Activity activity, Class<?> cls, int requestCode) {
        start(activity, cls, null, requestCode);
    }

    public MyIntent(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        start(activity, cls, bundle, requestCode);
    }

    private static void start(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        final Intent intent = new Intent(activity, cls);
        // A null bundle adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // -1 marks the forms that take no request code. Any code of 0 or more goes through
        // startActivityForResult, so a negative code passed in also starts the activity without a
        // result.
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
