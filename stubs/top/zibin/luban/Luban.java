// Stand-in for Luban's Luban (not served by Maven Central): images above ignoreBy KB that pass the filter are
// downsampled (Luban's sample-size rule) and re-encoded as JPEG into the cache; other files are returned as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private final Context context;
    private final List<String> paths;
    private final int leastCompressSize;
    private final CompressionPredicate predicate;
    private final String targetDir;
    private final OnCompressListener listener;

    private Luban(Builder builder) {
        context = builder.context;
        paths = builder.paths;
        leastCompressSize = builder.leastCompressSize;
        predicate = builder.predicate;
        targetDir = builder.targetDir;
        listener = builder.listener;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private File targetFile() {
        File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
    }

    private static int computeSize(int srcWidth, int srcHeight) {
        srcWidth = srcWidth % 2 == 1 ? srcWidth + 1 : srcWidth;
        srcHeight = srcHeight % 2 == 1 ? srcHeight + 1 : srcHeight;
        int longSide = Math.max(srcWidth, srcHeight);
        int shortSide = Math.min(srcWidth, srcHeight);
        float scale = ((float) shortSide / longSide);
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) return 1;
            if (longSide < 4990) return 2;
            if (longSide < 10240) return 4;
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else if (scale <= 0.5625 && scale > 0.5) {
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        }
        return (int) Math.ceil(longSide / (1280.0 / scale));
    }

    private File compress(String path) throws IOException {
        File source = new File(path);
        if ((predicate != null && !predicate.apply(path)) || source.length() <= ((long) leastCompressSize << 10)) return source;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return source;
        options.inSampleSize = computeSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return source;
        File target = targetFile();
        try (FileOutputStream out = new FileOutputStream(target)) {
            // Output is always JPEG at quality 60, and the bitmap is written as decoded, without
            // the EXIF-orientation rotation that Luban applies to JPEG sources.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        }
        bitmap.recycle();
        return target;
    }

    private List<File> get() throws IOException {
        List<File> results = new ArrayList<>();
        for (String path : paths) results.add(compress(path));
        return results;
    }

    private void launch() {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (listener != null) listener.onStart();
        new Thread(() -> {
            for (String path : paths) {
                try {
                    File file = compress(path);
                    if (listener != null) handler.post(() -> listener.onSuccess(file));
                } catch (IOException e) {
                    if (listener != null) handler.post(() -> listener.onError(e));
                }
            }
        }).start();
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int leastCompressSize = 100;
        private CompressionPredicate predicate;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(File file) {
            paths.add(file.getAbsolutePath());
            return this;
        }

        public <T> Builder load(List<T> list) {
            for (T item : list) {
                if (item instanceof String) load((String) item);
                else if (item instanceof File) load((File) item);
                else throw new IllegalArgumentException("Incoming data type exception, it must be String, File");
            }
            return this;
        }

        public Builder ignoreBy(int size) {
            leastCompressSize = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            new Luban(this).launch();
        }

        public File get(String path) throws IOException {
            return new Luban(this).compress(path);
        }

        public List<File> get() throws IOException {
            return new Luban(this).get();
        }
    }
}
