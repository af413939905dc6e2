/*
 * Reads and writes String and int values, and clears them all, in a private SharedPreferences file
 * named FILE_NAME. sp() fetches the file afresh through the Context on every call.
 */
package com.obvevio.xiaotuxiansheng.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All app settings live in one preferences file.
 */
public class SharePreUtil {
    private static final String FILE_NAME = "xtxs_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** "" when the key is missing. */
    public static String GetShareString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void SetShareString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following GetShareString already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static void SetShareInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void deleteShare(Context context) {
        // Removes every key in the file, including keys written through other code.
        sp(context).edit().clear().apply();
    }
}
