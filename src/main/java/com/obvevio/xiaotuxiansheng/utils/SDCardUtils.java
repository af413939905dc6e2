package com.obvevio.xiaotuxiansheng.utils;

import android.os.Environment;

public class SDCardUtils {

    /** Path of the external storage root. */
    public static String getRootDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
