package app.util.file;

import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * Turns a content or file Uri into the local file behind it (copied into the cache when the
 * provider gives no path).
 */
public final class UriFileResolver {
    private UriFileResolver() {
    }

    public static File getFile(Context context, Uri uri) {
        return uri == null ? null : UriUtils.uri2File(uri);
    }

    /** The file's path, or null when the Uri has none. */
    public static String resolve(Context context, Uri uri) {
        File file = getFile(context, uri);
        return file == null ? null : file.getAbsolutePath();
    }
}
