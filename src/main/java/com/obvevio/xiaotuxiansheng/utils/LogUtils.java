/*
 * Wraps Log.i so that a null message is logged as the text "null".
 */
package com.obvevio.xiaotuxiansheng.utils;

import android.util.Log;

public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg == null ? "null" : msg);
    }
}
