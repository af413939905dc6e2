/*
 * Reads the app's own versionName from the PackageManager, looking the package up by the context's
 * package name.
 */
package com.obvevio.xiaotuxiansheng.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class APKversionCodeUtiles {

    /** The installed versionName; "" when it cannot be read. */
    public static String getVerName(Context context) {
        try {
            final String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // PackageInfo.versionName may be null, so that case is mapped to "" just like the
            // not-found case.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
