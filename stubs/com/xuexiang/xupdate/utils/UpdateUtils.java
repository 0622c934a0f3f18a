// Stand-in for XUpdate (com.xuexiang.xupdate, not served by Maven Central): file helpers.
package com.xuexiang.xupdate.utils;

import android.content.Context;

import java.io.File;

public final class UpdateUtils {
    public static String getDiskCacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        return dir.getPath();
    }
}
