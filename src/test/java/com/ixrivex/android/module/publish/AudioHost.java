package com.ixrivex.android.module.publish;

import android.Manifest;
import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device under the app in tests and the start command: a mounted card, granted permissions, a microphone that
 * hears a tone, and a media framework that reads a WAV, AMR-WB or MP3 file's duration (MP3 by decoding it with jump3r).
 */
public final class AudioHost {
    private AudioHost() {
    }

    public static void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The microphone hears a 440 Hz tone of this amplitude for this long (16 kHz mono), then nothing; the first instant seconds come at once, the rest in real time. */
    public static void mic(double seconds, int amplitude, double instant) {
        long total = (long) (seconds * 16000);
        long[] given = {0};
        long start = System.nanoTime();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buf, int off, int size, boolean blocking) {
                long due = Math.min(total, (long) ((instant + (System.nanoTime() - start) / 1e9) * 16000));
                int n = (int) Math.min(size, due - given[0]);
                if (n <= 0) return 0;
                tone(buf, off, n, given[0], amplitude);
                given[0] += n;
                return n;
            }
        });
    }

    /**
     * The start command's microphone: each take hears the tone for as long as it records, at the pace of the device's
     * clock (the launcher's steps and waits move it); a read waits for its sound, as a blocking read does.
     */
    public static void liveMic(int amplitude) {
        Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> takes = Collections.synchronizedMap(new WeakHashMap<>());
        ShadowAudioRecord.setSourceProvider(record -> takes.computeIfAbsent(record, r -> new ShadowAudioRecord.AudioRecordSource() {
            final long start = SystemClock.uptimeMillis();
            long given;

            @Override
            public int readInShortArray(short[] buf, int off, int size, boolean blocking) {
                for (int waited = 0; waited < 1000; waited += 5) {
                    int n = (int) Math.min(size, (SystemClock.uptimeMillis() - start) * 16 - given);
                    if (n > 0) {
                        tone(buf, off, n, given, amplitude);
                        given += n;
                        return n;
                    }
                    if (!blocking) break;
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                return 0;
            }
        }));
    }

    /** n samples of the 440 Hz tone from sample number from (16 kHz). */
    private static void tone(short[] buf, int off, int n, long from, int amplitude) {
        for (int i = 0; i < n; i++) buf[off + i] = (short) (amplitude * Math.sin(2 * Math.PI * 440 * (from + i) / 16000));
    }

    /**
     * The media player knows the length of what it is given to play: a recorded file, or one the server serves
     * (fetched once); what it can't read stays unknown to it, as before.
     */
    public static void player() {
        Map<String, ShadowMediaPlayer.MediaInfo> known = new ConcurrentHashMap<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String s = ReflectionHelpers.getField(source, "dataSource");
            if (!known.containsKey(s)) {
                try {
                    File file = new File(s.startsWith("file://") ? Uri.parse(s).getPath() : s);
                    if (s.startsWith("http://") || s.startsWith("https://")) {
                        file = File.createTempFile("served", ".mp3"); // jump3r tells MP3 by the name; seconds() the others by their bytes
                        try (InputStream in = new URL(s).openStream()) {
                            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                    known.put(s, new ShadowMediaPlayer.MediaInfo((int) Math.round(seconds(file.getPath()) * 1000), 0));
                } catch (Throwable e) {
                    return null;
                }
            }
            return known.get(s);
        });
    }

    /** Seconds of sound in a 16-bit WAV file, from its data length and byte rate. */
    public static double wavSeconds(String path) {
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            byte[] h = new byte[44];
            f.readFully(h);
            return (f.length() - 44) / (double) le(h, 28);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Seconds of sound an MP3 file decodes to. */
    public static double mp3Seconds(String path) {
        try {
            File wav = File.createTempFile("decoded", ".wav");
            new de.sciss.jump3r.Main().run(new String[]{"--silent", "--decode", path, wav.getPath()});
            return wavSeconds(wav.getPath());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Seconds of sound in an MP3, AMR-WB or WAV file, told apart by its first bytes. */
    public static double seconds(String path) {
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            byte[] head = new byte[9];
            f.readFully(head);
            String magic = new String(head, StandardCharsets.ISO_8859_1);
            if (magic.startsWith("ID3") || (head[0] & 0xff) == 0xff && (head[1] & 0xe0) == 0xe0) return mp3Seconds(path);
            if (!magic.equals("#!AMR-WB\n")) return wavSeconds(path);
            // AMR-WB: one 20 ms frame after another, each a header byte (its type in bits 3-6) and that type's bytes
            int frames = 0;
            for (long at = 9; at < f.length(); frames++) {
                f.seek(at);
                int type = f.read() >> 3 & 0xf;
                at += 1 + (type < AMR_WB_BYTES.length ? AMR_WB_BYTES[type] : 0);
            }
            return frames * 0.02;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The speech bytes of an AMR-WB frame of each type (0-8 speech, 9 comfort noise; the rest none). */
    private static final int[] AMR_WB_BYTES = {17, 23, 32, 36, 40, 46, 50, 58, 60, 5};

    static int le(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }

    /** MediaMetadataRetriever over real files: the duration of a WAV or MP3 file. */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        private String path;

        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri) {
            path = uri.getPath();
            super.setDataSource(context, uri);
        }

        @Implementation
        @Override
        protected void setDataSource(String path) {
            this.path = path;
            super.setDataSource(path);
        }

        @Implementation
        @Override
        protected String extractMetadata(int keyCode) {
            if (keyCode != MediaMetadataRetriever.METADATA_KEY_DURATION || path == null || !new File(path).exists()) {
                return super.extractMetadata(keyCode);
            }
            return String.valueOf(Math.round(seconds(path) * 1000));
        }
    }
}
