/*
 * Measures the two cache folders by walking their trees and adding file lengths, formats the total
 * in steps of 1024, and empties the folders depth-first.
 */
package com.lc.exstreet.user.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache folders (internal cache and, when mounted, external
 * cache).
 */
public class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * Total size of the cache folders, e.g. "0K" (under 1 KB), "12.50KB", "3.20MB", "1.00GB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getFolderSize accepts null, so an external cache folder that cannot be had adds 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Deletes everything inside the cache folders; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable folder, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A folder can only be deleted once empty, so its contents go first; for a plain file
            // this call returns at once, and a failed delete is ignored.
            deleteContents(child);
            child.delete();
        }
    }

    static String getFormatSize(long bytes) {
        // Example: 5,000,000 bytes is 4882.8125 KB, above 1024, so once divided it is 4.768 MB,
        // shown as "4.77MB"; under 1024 bytes gives "0K".
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kb;
        int unit = 0;
        // The unit stops at TB, so larger sizes give a TB number of 1024 or more.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
