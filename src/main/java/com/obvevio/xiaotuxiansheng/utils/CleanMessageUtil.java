/*
 * getTotalCacheSize adds up the byte sizes found under the cache directories and formats the
 * total, while clearAllCache deletes what those same directories contain. Both always handle the
 * internal directory, and handle the external one only while external storage is mounted.
 * getFolderSize walks the tree recursively and adds up file lengths; deleteContents empties each
 * subdirectory before deleting it.
 */
package com.obvevio.xiaotuxiansheng.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class CleanMessageUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // When external storage is not mounted, only the internal cache is counted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        // getExternalCacheDir can return null, so a null or absent path counts as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        final File[] children = file.listFiles();
        // listFiles returns null on an I/O error, and such a folder adds 0.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // The directory passed in is kept; only what it contains is deleted.
        final File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // File.delete fails on a directory that is not empty, so the subdirectory is emptied
            // first.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /** e.g. 0 -> "0KB", 1536 -> "1.50KB", 3 MB -> "3.00MB". */
    private static String getFormatSize(double size) {
        final double kb = size / 1024;
        // Below 1024 bytes the result is "0KB". Each larger unit is used while the value stays
        // under 1024 of it, rounded half up to two decimals. For example, 2,621,440 bytes is 2560
        // KB, then 2.5 MB, giving "2.50MB".
        if (kb < 1) {
            return "0KB";
        }
        final double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        final double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
