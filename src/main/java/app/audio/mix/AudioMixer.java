package app.audio.mix;

import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.util.AudioEncoder;

/**
 * Mixes a recorded voice with a background track. Both are 16 kHz mono 16-bit PCM (the voice may
 * carry a 44-byte WAV header); the mix is written as MP3.
 */
public final class AudioMixer {

    public interface MixListener {
        void onMixed(String outPath);
    }

    private AudioMixer() {
    }

    /**
     * @param loopBackground  replay the background from its start when it is shorter than the voice
     * @param backgroundDelayMs silence before the background starts
     * @throws IOException when a file cannot be read or written
     */
    public static void mix(String voicePath, String backgroundPath, String outPath, boolean loopBackground,
                           float voiceVolume, float backgroundVolume, int backgroundDelayMs,
                           @Nullable MixListener listener) throws IOException {
        File pcmFile = new File(outPath + ".pcm");
        byte[] background = readAll(backgroundPath, 0);
        int delayBytes = Math.max(0, backgroundDelayMs) * 16 * 2;
        try (InputStream voice = new BufferedInputStream(new FileInputStream(voicePath));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(pcmFile))) {
            if (voicePath.toLowerCase().endsWith(".wav")) {
                skipFully(voice, 44);
            }
            byte[] buf = new byte[4096];
            long written = 0;
            int read;
            while ((read = voice.read(buf)) > 0) {
                read -= read % 2;
                for (int i = 0; i < read; i += 2) {
                    int v = (short) ((buf[i] & 0xff) | (buf[i + 1] << 8));
                    int b = 0;
                    long bgIndex = written + i - delayBytes;
                    if (bgIndex >= 0 && background.length > 1) {
                        if (loopBackground) {
                            bgIndex %= background.length - background.length % 2;
                        }
                        if (bgIndex + 1 < background.length) {
                            b = (short) ((background[(int) bgIndex] & 0xff) | (background[(int) bgIndex + 1] << 8));
                        }
                    }
                    int mixed = Math.round(v * voiceVolume + b * backgroundVolume);
                    mixed = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, mixed));
                    buf[i] = (byte) (mixed & 0xff);
                    buf[i + 1] = (byte) ((mixed >> 8) & 0xff);
                }
                out.write(buf, 0, read);
                written += read;
            }
        }
        AudioEncoder.convertPcmToMp3(pcmFile.getAbsolutePath(), outPath);
        pcmFile.delete();
        if (listener != null) {
            listener.onMixed(outPath);
        }
    }

    private static byte[] readAll(String path, int skip) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) Math.max(0, file.length() - skip)];
        try (InputStream in = new FileInputStream(file)) {
            skipFully(in, skip);
            int offset = 0;
            int read;
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) > 0) {
                offset += read;
            }
        }
        return data;
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                return;
            }
            count -= skipped;
        }
    }
}
