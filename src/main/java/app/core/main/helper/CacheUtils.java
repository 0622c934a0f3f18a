/*
 * getCacheSize adds the recursive byte counts of the internal and external cache directories, and
 * clearCache empties both depth-first. A null or missing directory, such as an unavailable
 * external cache, counts as 0 bytes and is skipped when clearing. The cache directories themselves
 * are kept, and only their contents are removed.
 */
package app.core.main.helper;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public final class CacheUtils {
    private CacheUtils() {
    }

    /** The total size, formatted for display (e.g. "1.2 MB"). */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a directory that cannot be listed, which then adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory is emptied first because File.delete fails on a directory that still has
            // entries.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
