package app.util.file;

import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * Turns a content or file Uri, or a bare path, into the local file behind it (copied into the
 * cache when the provider gives no path).
 */
public final class UriFileResolver {
    private UriFileResolver() {
    }

    /** A Uri without a scheme is a plain path, as the app's own voice messages carry theirs. */
    public static File getFile(Context context, Uri uri) {
        if (uri != null && uri.getScheme() == null) {
            return new File(uri.getPath());
        }
        return uri == null ? null : UriUtils.uri2File(uri);
    }

    /** The file's path, or null when the Uri has none. */
    public static String resolve(Context context, Uri uri) {
        File file = getFile(context, uri);
        return file == null ? null : file.getAbsolutePath();
    }
}
