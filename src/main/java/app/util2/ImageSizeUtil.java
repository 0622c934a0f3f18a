package app.util2;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Reads a picture file's width and height without decoding its pixels.
 */
public final class ImageSizeUtil {
    private ImageSizeUtil() {
    }

    /** {width, height}; {0, 0} when the file can't be read. */
    public static int[] getImageSize(String path) {
        int[] size = new int[2];
        if (path == null) {
            return size;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        size[0] = Math.max(options.outWidth, 0);
        size[1] = Math.max(options.outHeight, 0);
        return size;
    }

    public static int[] getImageSize(File file) {
        return getImageSize(file == null ? null : file.getPath());
    }

    public static int[] getSize(String path) {
        return getImageSize(path);
    }
}
