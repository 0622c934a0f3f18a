// Stand-in for SVGAPlayer's SVGAParser (not served by Maven Central): reads an SVGA file (2.x: zlib-deflated
// protobuf; 1.x: zip with movie.spec) from a URL, the assets or a stream, on a worker thread, and hands the movie's
// view box, frame rate, frame count and images to the completion on the main thread (onError if it cannot).
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context mContext;

    public SVGAParser(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * Each call downloads the file again in this stub, whereas SVGAParser keys a cache on the URL
     * and reuses an earlier download.
     */
    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        EXECUTOR.execute(() -> {
            try (InputStream in = url.openStream()) {
                deliver(parse(readAll(in)), callback);
            } catch (IOException | RuntimeException e) {
                deliver(null, callback);
            }
        });
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        EXECUTOR.execute(() -> {
            try (InputStream in = mContext.getAssets().open(name)) {
                deliver(parse(readAll(in)), callback);
            } catch (IOException | RuntimeException e) {
                deliver(null, callback);
            }
        });
    }

    /**
     * cacheKey is ignored and nothing is cached in this stub, whereas SVGAParser uses the key to
     * store and reuse the unpacked movie.
     */
    public void decodeFromInputStream(final InputStream inputStream, final String cacheKey, final ParseCompletion callback,
                                      final boolean closeInputStream) {
        EXECUTOR.execute(() -> {
            try {
                deliver(parse(readAll(inputStream)), callback);
            } catch (IOException | RuntimeException e) {
                deliver(null, callback);
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    @Deprecated
    public void parse(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback);
    }

    @Deprecated
    public void parse(String assetsName, ParseCompletion callback) {
        decodeFromAssets(assetsName, callback);
    }

    private static void deliver(final SVGAVideoEntity entity, final ParseCompletion callback) {
        if (callback == null) return;
        MAIN.post(() -> {
            if (entity != null) callback.onComplete(entity);
            else callback.onError();
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static SVGAVideoEntity parse(byte[] bytes) throws IOException {
        if (bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K') return parseZip(bytes);
        Inflater inflater = new Inflater();
        inflater.setInput(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                out.write(buffer, 0, n);
            }
        } catch (java.util.zip.DataFormatException e) {
            throw new IOException(e);
        } finally {
            inflater.end();
        }
        return parseProto(out.toByteArray());
    }

    /** 1.x: movie.spec (JSON) with the view box, fps and frames; the other entries are the images. */
    private static SVGAVideoEntity parseZip(byte[] bytes) throws IOException {
        JSONObject spec = null;
        Map<String, Bitmap> images = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                byte[] data = readAll(zip);
                String name = entry.getName();
                if (name.equals("movie.spec")) {
                    spec = new JSONObject(new String(data, "UTF-8"));
                } else if (name.endsWith(".png")) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) images.put(name.substring(0, name.length() - 4), bitmap);
                }
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        if (spec == null) throw new IOException("movie.spec missing");
        JSONObject movie = spec.optJSONObject("movie");
        if (movie == null) throw new IOException("movie missing");
        JSONObject viewBox = movie.optJSONObject("viewBox");
        return new SVGAVideoEntity(viewBox == null ? 0 : (float) viewBox.optDouble("width", 0),
                viewBox == null ? 0 : (float) viewBox.optDouble("height", 0), movie.optInt("fps", 20), movie.optInt("frames", 0), images);
    }

    /** 2.x MovieEntity: 2 = params (1 viewBoxWidth, 2 viewBoxHeight, 3 fps, 4 frames), 3 = images map. */
    private static SVGAVideoEntity parseProto(byte[] bytes) throws IOException {
        ProtoReader reader = new ProtoReader(bytes, 0, bytes.length);
        float width = 0, height = 0;
        int fps = 20, frames = 0;
        Map<String, Bitmap> images = new HashMap<>();
        boolean sawParams = false;
        while (reader.hasMore()) {
            int tag = reader.varint32();
            int field = tag >>> 3;
            if (field == 2 && (tag & 7) == 2) {
                sawParams = true;
                ProtoReader params = reader.message();
                while (params.hasMore()) {
                    int ptag = params.varint32();
                    switch (ptag >>> 3) {
                        case 1: width = params.float32(); break;
                        case 2: height = params.float32(); break;
                        case 3: fps = params.varint32(); break;
                        case 4: frames = params.varint32(); break;
                        default: params.skip(ptag & 7);
                    }
                }
            } else if (field == 3 && (tag & 7) == 2) {
                ProtoReader entry = reader.message();
                String key = null;
                byte[] value = null;
                while (entry.hasMore()) {
                    int etag = entry.varint32();
                    if ((etag >>> 3) == 1) key = new String(entry.bytes(), "UTF-8");
                    else if ((etag >>> 3) == 2) value = entry.bytes();
                    else entry.skip(etag & 7);
                }
                if (key != null && value != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(value, 0, value.length);
                    if (bitmap != null) images.put(key, bitmap);
                }
            } else {
                reader.skip(tag & 7);
            }
        }
        if (!sawParams) throw new IOException("not an SVGA movie");
        return new SVGAVideoEntity(width, height, fps, frames, images);
    }

    private static final class ProtoReader {
        private final byte[] data;
        private int pos;
        private final int end;

        ProtoReader(byte[] data, int start, int end) {
            this.data = data;
            this.pos = start;
            this.end = end;
        }

        boolean hasMore() {
            return pos < end;
        }

        long varint() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= end) throw new IOException("truncated varint");
                byte b = data[pos++];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) return result;
            }
            throw new IOException("malformed varint");
        }

        int varint32() throws IOException {
            return (int) varint();
        }

        float float32() throws IOException {
            if (pos + 4 > end) throw new IOException("truncated fixed32");
            float value = ByteBuffer.wrap(data, pos, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            pos += 4;
            return value;
        }

        byte[] bytes() throws IOException {
            int length = varint32();
            if (length < 0 || pos + length > end) throw new IOException("truncated bytes");
            byte[] out = new byte[length];
            System.arraycopy(data, pos, out, 0, length);
            pos += length;
            return out;
        }

        ProtoReader message() throws IOException {
            int length = varint32();
            if (length < 0 || pos + length > end) throw new IOException("truncated message");
            ProtoReader reader = new ProtoReader(data, pos, pos + length);
            pos += length;
            return reader;
        }

        void skip(int wireType) throws IOException {
            switch (wireType) {
                case 0: varint(); break;
                case 1: pos += 8; break;
                case 2:
                    int length = varint32();
                    pos += length;
                    break;
                case 5: pos += 4; break;
                default: throw new IOException("unknown wire type " + wireType);
            }
            if (pos > end) throw new IOException("truncated field");
        }
    }
}
