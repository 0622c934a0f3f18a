/*
 * Returns a crop_disk_cache subfolder of the app's cache directory, creating it when absent.
 */
package app.util;

import android.os.Environment;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class CropDiskCache {
    private static final String CACHE_DIR_NAME = "crop_disk_cache";

    public static File getCropDiskCacheDir() {
        File cacheDir = null;
        // The external cache is used when storage is mounted or built in. getExternalCacheDir can
        // still return null, which falls through to the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cacheDir = Utils.getApp().getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = Utils.getApp().getCacheDir();
        }
        File dir = new File(cacheDir, CACHE_DIR_NAME);
        if (!dir.exists()) {
            boolean mkdirs = dir.mkdirs();
        }
        return dir;

    }
}
