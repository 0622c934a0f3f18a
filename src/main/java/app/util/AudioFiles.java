/*
 * Helpers for audio files: byte-level edits on WAV or PCM data (joining, volume scaling,
 * reversing), duration lookup, and resolving a playable local path. The WAV edits assume a 44-byte
 * header followed by 16-bit little-endian samples, which scalePcmVolume rescales in place.
 * getPlayablePath turns files that are not WAV or PCM into cached PCM through AudioTranscoder,
 * naming the cache after the file name and an optional play length. getOrDownloadFile looks first
 * for a copy through the cache server, then for a file in the given directory, and only then
 * downloads. The byte-level edits print I/O failures rather than throw them.
 */
package app.util;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.app.App;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.media.codec.transcode.audio.AudioTranscoder;
import app.media.player.ProxyMediaPlayer;
import io.reactivex.Observable;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;

public class AudioFiles {

    /**
     * 拼接音频
     */
    public static void concatAudioFiles(List<String> files, String outFile) {
        // Writes the inputs back to back into outFile. Inputs ending in .wav lose their 44-byte
        // header and all others are copied whole, so the result has no header. Each file is read
        // fully into memory. An unreadable file stops the loop, the error is printed, and outFile
        // keeps what was already written.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFile);

            for (String file : files) {
                byte[] data = FileIOUtils.readFile2BytesByStream(file);
                if (data == null) {
                    throw new IOException("Cannot read " + file);
                }
                if (file.toLowerCase().endsWith(".wav")) {
                    fos.write(data, 44, data.length - 44);
                } else {
                    fos.write(data);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the 44-byte header unchanged and rescales every following 16-bit sample by vol, chunk
     * by chunk; vol 1 leaves samples as they are, and results clip at the 16-bit limits.
     */
    public static void adjustWavVolume(String inFile, String outFile, float vol) {
        FileInputStream fis = null;
        FileOutputStream fos = null;

        // 读取音频文件
        try {
            fis = new FileInputStream(inFile);
            fos = new FileOutputStream(outFile);

            byte[] buffer = new byte[8192];
            int read = fis.read(buffer, 0, 44);

            fos.write(buffer, 0, 44);
            while (true) {
                read = fis.read(buffer);
                // A read of 0 or less ends the copy.
                if (read <= 0) {
                    break;
                }
                scalePcmVolume(buffer, read, vol);
                fos.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
            closeQuietly(fos);
        }
    }

    /**
     * 音频时长（毫秒）
     */
    public static int getDurationMs(String path) {
        // Returns 0 when the path cannot be opened, has no duration metadata, or the value is not
        // a number. The path is parsed as a Uri and opened with the application context.
        int duration = 0;
        MediaMetadataRetriever retriever = null;
        try {
            Uri uri = Uri.parse(path);
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(Utils.getApp(), uri);
            String duration1 = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Integer.parseInt(duration1);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Released on every path, including after a failed setDataSource.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return duration;
    }

    public static Observable<Integer> getDurationAsync(String path) {
        // Measures the duration by preparing a ProxyMediaPlayer on the path. The player is
        // released even when prepare throws, and that exception leaves the callable instead of
        // producing a 0 result.
        return RxUtils.fromCallable(() -> {
            ProxyMediaPlayer proxyMediaPlayer = new ProxyMediaPlayer();
            int duration;
            try {
                proxyMediaPlayer.setDataSource(path);
                proxyMediaPlayer.prepare();
                duration = proxyMediaPlayer.getDuration();
            } finally {
                proxyMediaPlayer.release();
            }

            return duration;
        }).compose(RxUtils.mainThreadTransformer());
    }

    /**
     * 判断音频是否可播放
     */
    public static boolean isWavOrPcm(String fileName) {
        // A null name gives false, and the suffix test ignores case.
        return fileName != null && (fileName.toLowerCase().endsWith(".wav") || fileName.toLowerCase().endsWith(".pcm"));
    }

    @NonNull
    public static String getPlayablePath(String path) throws Exception {
        // A playDur of 0 means the whole file, with no length suffix on the cached PCM name.
        return getPlayablePath(new File(path), 0);
    }

    @NonNull
    public static String getPlayablePath(File file) throws Exception {
        return getPlayablePath(file, 0);
    }

    @Nullable
    public static File resolveLocalFile(String url) {
        String path = App.getCacheServer().getProxyUrl(url);
        if (path != null && path.startsWith("file://")) {
            try {
                File file = new File(URI.create(path));
                if (file.exists()) {
                    return file;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 获取可播放路径，如果为不可播放（mp3等）则先转成pcm
     *
     * @param playDur 指定时长播放
     */
    @NonNull
    public static String getPlayablePath(File file, int playDur) throws Exception {

        String srcPath = file.getAbsolutePath();
        String pcmPath;

        if (!isWavOrPcm(srcPath)) {
            // mp3等需要转成pcm
            String fileNameNoSuffix = FileUtils.getFileNameNoExtension(srcPath);
            // playDur is in seconds and is compared with a duration in milliseconds. For 30 s
            // against a 20000 ms file, 30000 >= 20000, so the whole file is used; for 10 s against
            // 60000 ms the cache name becomes name_10. If the duration lookup fails it returns 0,
            // so any positive playDur is dropped.
            if (playDur > 0 && (playDur * 1000) >= getDurationMs(srcPath)) {
                playDur = 0;
            }
            String name = playDur > 0 ? String.format(Locale.US, "%s_%s", fileNameNoSuffix, playDur) : fileNameNoSuffix;
            pcmPath = app.audio.storage.AudioFiles.getPcmPath(name);
            File outFile = new File(pcmPath);
            // An existing PCM with the same name is reused without transcoding again, so a changed
            // source under the same name keeps the old result.
            if (!outFile.exists()) {
                // A false result from transcode becomes an Exception carrying the localized
                // decode-failure message.
                if (!AudioTranscoder.getInstance().transcode(srcPath, pcmPath, 0, playDur, null, null)) {
                    throw new Exception(ResourceUtils.getString2(R.string.decode_fail));
                }
            }
        } else {
            // WAV and PCM paths are returned unchanged, and playDur is ignored for them.
            pcmPath = srcPath;
        }

        return pcmPath;
    }

    /**
     * 调整音量大小，wav文件
     */
    public static void adjustVolume(String inFile, String outFile, float vol) {
        // Same header copy and per-chunk scaling as adjustWavVolume. A read of 0 breaks the loop
        // and a negative read returns, with finally still closing both streams.
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(inFile);
            fos = new FileOutputStream(outFile);

            byte[] buffer = new byte[8192];
            int read = fis.read(buffer, 0, 44);

            fos.write(buffer, 0, 44);
            while (true) {
                read = fis.read(buffer);
                if (read >= 0) {
                    if (read <= 0) {
                        break;
                    }
                    scalePcmVolume(buffer, read, vol);
                    fos.write(buffer, 0, read);
                } else {
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
            closeQuietly(fos);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rescales size bytes of 16-bit little-endian samples in place; size must be even, since each
     * step reads index i + 1. For example, bytes 0x10, 0x00 are sample 16, which times 2.5 gives
     * 40, written back as 0x28, 0x00. A sample of 20000 times 2 gives 40000, which is clamped to
     * 32767.
     */
    public static void scalePcmVolume(byte[] pcmBuf, int size, float scale) {
        for (int i = 0; i < size; i += 2) {
            short volumeSample = (short) (pcmBuf[i] & 0xff | (pcmBuf[i + 1] << 8));
            float scaledSample = volumeSample * scale;
            if (scaledSample > 32767.0f) {
                scaledSample = 32767.0f;
            } else if (scaledSample < -32768.0f) {
                scaledSample = -32768.0f;
            }
            // The cast truncates toward zero, so 16 times 0.3 gives 4.
            int sample = (int) scaledSample;
            pcmBuf[i] = (byte) (sample & 0xff);
            pcmBuf[i + 1] = (byte) ((sample >> 8) & 0xff);
        }
    }

    /**
     * 翻转音频
     */
    public static void reverseWav(String inFile, String outFile) {
        // Reads the whole file into memory and reverses the sample order after the 44-byte header,
        // keeping the byte order inside each sample.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFile);
            byte[] data = FileIOUtils.readFile2BytesByStream(inFile);
            // Samples are swapped in 2-byte pairs from both ends, and size is the midpoint of the
            // data region, (44 + length) / 2. For example, 52 bytes hold 4 samples and size is 48,
            // so the sample at 44 swaps with the one at 50 and the sample at 46 with the one at
            // 48.
            int size = data.length / 2 + 22;
            int index = data.length - 1;

            for (int i = 44; i < size; i += 2) {
                byte tmp = data[index - 1];
                data[index - 1] = data[i];
                data[i] = tmp;

                tmp = data[index];
                data[index] = data[i + 1];
                data[i + 1] = tmp;

                index -= 2;
            }
            fos.write(data, 0, data.length);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * 获取文件：本地路径返回本地文件；远程路径：如果文件存在缓存返回缓存，否则下载到指定目录
     */
    public static Observable<File> getOrDownloadFile(String path, File dir) {
        // A copy found through the cache server wins, then a file of the same name in dir, and
        // only then a download into dir.
        File exisFile = resolveLocalFile(path);
        if (exisFile != null) {
            return Observable.just(exisFile);
        }

        String fileName;
        try {
            // The name is taken from the URL-decoded path so that escaped characters match the
            // saved file; if decoding throws, the name comes from the raw path.
            fileName = FileUtils.getFileName(URLDecoder.decode(path, "UTF-8"));
        } catch (Exception e) {
            fileName = FileUtils.getFileName(path);
            e.printStackTrace();
        }
        File targetFile = new File(dir, fileName);
        if (targetFile.exists()) {
            return Observable.just(targetFile);
        } else {
            // Passes the same dir and fileName that the existence check above uses.
            return FileDownloader.getInstance().downloadObservable(path, dir.getAbsolutePath(), fileName);
        }
    }

}
