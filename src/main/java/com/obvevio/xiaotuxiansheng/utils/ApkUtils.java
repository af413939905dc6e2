/*
 * Builds an ACTION_VIEW Intent for a file URI, typed as an Android package archive.
 */
package com.obvevio.xiaotuxiansheng.utils;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ApkUtils {

    /** Opens the package installer on the given apk. */
    public static Intent getInstallIntent(File apk) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK lets the intent be started from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
