// Stand-in for Matisse's PathUtils (not served by Maven Central): the file path behind a file: or content: Uri.
package com.zhihu.matisse.internal.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class PathUtils {
    public static String getPath(final Context context, final Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme()) || uri.getScheme() == null) return uri.getPath();
        // Document Uris go straight to the DATA query; Matisse's PathUtils first maps them to
        // external-storage, downloads or media rows.
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) return getDataColumn(context, uri);
        return null;
    }

    public static String getDataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }
}
