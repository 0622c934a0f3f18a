// Stand-in for Matisse's PhotoMetadataUtils (not served by Maven Central).
package com.zhihu.matisse.internal.utils;

import java.text.DecimalFormat;

public final class PhotoMetadataUtils {
    private PhotoMetadataUtils() {
    }

    public static float getSizeInMB(long sizeInBytes) {
        DecimalFormat df = new DecimalFormat("0.0");
        return Float.parseFloat(df.format((float) sizeInBytes / 1024 / 1024).replace(',', '.'));
    }
}
