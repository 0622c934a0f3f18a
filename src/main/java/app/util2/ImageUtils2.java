/*
 * Loads bitmaps from resources and works out an image's type from its file. getImageExtension
 * first reads the MIME type from the decoded header through getImageFormat, then falls back to the
 * file-name extension and finally to "jpg", so it never returns an empty value. isGifFile builds
 * on that result. scanMediaFile notifies the media store about a saved file so it appears in
 * galleries.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

public class ImageUtils2 {
    public static final String DEFAULT_IMAGE_EXTENSION = "jpg";

    /**
     * 加载bitmap
     */
    public static Bitmap decodeBitmapResource(int resource) {
        Resources resources = Utils.getApp().getResources();
        return BitmapFactory.decodeResource(resources, resource);
    }

    /**
     * 根据路径获取图片扩展名
     */
    @NonNull
    public static String getImageExtension(String path) {
        // The decoded content type comes first, so a file named .jpg that holds a GIF reports
        // "gif".
        String ext = getImageFormat(path);
        if (TextUtils.isEmpty(ext)) {
            ext = FileUtils.getFileExtension(path);
        }
        if (TextUtils.isEmpty(ext)) {
            ext = DEFAULT_IMAGE_EXTENSION;
        }

        return ext;
    }
    /**
     * 判断是否gif
     *
     * @param path 图片路径
     * @return 是否动图（gif）
     */
    public static boolean isGifFile(String path) {
        String ext = getImageExtension(path);
        return "gif".equalsIgnoreCase(ext);
    }
    /**
     * 刷新媒体数据库，保存图片的时候调用该方法，以保证在图片库能看到新增的图片
     */
    public static void scanMediaFile(Context context, String filename) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(filename));
        intent.setData(uri);
        context.sendBroadcast(intent);
        try {
            // Both the broadcast and a direct scan request are issued for the same path.
            // Exceptions from the scan are caught and only printed.
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filename}, null, null);//第二个参数是String[]的path,第三个是mimeTypes
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取图片格式
     */
    @Nullable
    public static String getImageFormat(String path) {
        String result = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds only the header is read, which fills outMimeType without
            // allocating pixel memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            if (options.outMimeType != null) {
                // The subtype after the slash is kept, for example "image/png" gives "png". A file
                // that cannot be decoded leaves outMimeType null and the result null.
                int index = options.outMimeType.lastIndexOf("/");
                if (index > -1) {
                    result = options.outMimeType.substring(index + 1);
                } else {
                    result = options.outMimeType;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
