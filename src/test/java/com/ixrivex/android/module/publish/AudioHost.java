package com.ixrivex.android.module.publish;

import android.Manifest;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * The device under the app in tests: a mounted card, granted permissions, a microphone that hears a tone,
 * and a media framework that reads a WAV or MP3 file's duration (MP3 by decoding it with jump3r).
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
                for (int i = 0; i < n; i++) buf[off + i] = (short) (amplitude * Math.sin(2 * Math.PI * 440 * (given[0] + i) / 16000));
                given[0] += n;
                return n;
            }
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
            double s = path.toLowerCase().endsWith(".mp3") ? mp3Seconds(path) : wavSeconds(path);
            return String.valueOf(Math.round(s * 1000));
        }
    }
}
