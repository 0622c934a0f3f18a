// Stands in for the native SoundTouch JNI wrapper (libsoundtouch): tempo, pitch and rate change of 16-bit PCM WAV files in Java.
package com.ixrivex.soundtouch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * Tempo changes speed keeping pitch, pitch (in semitones) changes pitch keeping speed, rate changes
 * both. Done as a WSOLA time-stretch (overlap-add at the best-matching offset) by tempo / pitch,
 * then a linear-interpolation resample by pitch * rate.
 */
public class SoundTouch {
    private float tempo = 1f, pitchSemiTones = 0f, rate = 1f;

    public void setTempo(float tempo) {
        this.tempo = tempo;
    }

    public void setPitchSemiTones(float pitchSemiTones) {
        this.pitchSemiTones = pitchSemiTones;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /** Renders the 16-bit PCM WAV file at input into a WAV file at output; 0 on success, -1 on failure. */
    public int processFile(String input, String output) {
        try {
            if (!(tempo > 0) || !(rate > 0)) return -1;
            ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(new File(input).toPath())).order(ByteOrder.LITTLE_ENDIAN);
            if (in.remaining() < 12 || in.getInt(0) != 0x46464952 || in.getInt(8) != 0x45564157) return -1; // "RIFF", "WAVE"
            int channels = 0, sampleRate = 0, bits = 0, dataStart = -1, dataLength = 0;
            for (int p = 12; p + 8 <= in.limit(); ) {
                int id = in.getInt(p), size = in.getInt(p + 4);
                if (id == 0x20746d66) { // "fmt "
                    int format = in.getShort(p + 8) & 0xffff;
                    if (format != 1 && format != 0xfffe) return -1;
                    channels = in.getShort(p + 10);
                    sampleRate = in.getInt(p + 12);
                    bits = in.getShort(p + 22);
                } else if (id == 0x61746164) { // "data"; a size left unwritten runs to the end of the file
                    dataStart = p + 8;
                    dataLength = size <= 0 || size > in.limit() - dataStart ? in.limit() - dataStart : size;
                    break;
                }
                if (size < 0) return -1;
                p += 8 + size + (size & 1);
            }
            if (dataStart < 0 || channels <= 0 || bits != 16 || sampleRate <= 0) return -1;
            int frames = dataLength / (2 * channels);
            float[][] pcm = new float[channels][frames];
            for (int i = 0; i < frames; i++)
                for (int c = 0; c < channels; c++) pcm[c][i] = in.getShort(dataStart + 2 * (i * channels + c));

            double pitch = Math.pow(2, pitchSemiTones / 12.0);
            pcm = resample(stretch(pcm, tempo / pitch, sampleRate), pitch * rate);
            write(output, pcm, sampleRate);
            return 0;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** WSOLA: output grows by (seq - overlap) per step while input moves on by ratio times that. */
    static float[][] stretch(float[][] in, double ratio, int sampleRate) {
        if (Math.abs(ratio - 1) < 1e-4) return in;
        int channels = in.length, n = in[0].length;
        int seq = sampleRate * 40 / 1000, ov = sampleRate * 8 / 1000, seek = sampleRate * 15 / 1000, hop = seq - ov;
        float[] mono = new float[n];
        for (float[] ch : in) for (int i = 0; i < n; i++) mono[i] += ch[i];
        float[][] mid = new float[channels][ov];
        float[] midMono = new float[ov];
        for (int c = 0; c < channels; c++) for (int i = 0; i < ov; i++) mid[c][i] = at(in[c], i);
        for (int i = 0; i < ov; i++) midMono[i] = at(mono, i);
        int outLength = (int) (n / ratio) + seq + 1;
        float[][] out = new float[channels][outLength];
        int w = 0;
        for (double pos = 0; pos < n && w + hop <= outLength; pos += ratio * hop) {
            int base = (int) pos, best = 0;
            double bestScore = -Double.MAX_VALUE;
            for (int k = 0; k < seek; k++) {
                double dot = 0, energy = 1e-9;
                for (int i = 0; i < ov; i++) {
                    float x = at(mono, base + k + i);
                    dot += midMono[i] * x;
                    energy += x * x;
                }
                double score = dot / Math.sqrt(energy);
                if (score > bestScore) {
                    bestScore = score;
                    best = k;
                }
            }
            int s = base + best;
            for (int c = 0; c < channels; c++) {
                for (int i = 0; i < ov; i++) {
                    float f = (float) i / ov;
                    out[c][w + i] = mid[c][i] * (1 - f) + at(in[c], s + i) * f;
                }
                for (int i = ov; i < hop; i++) out[c][w + i] = at(in[c], s + i);
                for (int i = 0; i < ov; i++) mid[c][i] = at(in[c], s + hop + i);
            }
            for (int i = 0; i < ov; i++) midMono[i] = at(mono, s + hop + i);
            w += hop;
        }
        int length = Math.min(outLength, (int) Math.round(n / ratio));
        float[][] trimmed = new float[channels][];
        for (int c = 0; c < channels; c++) trimmed[c] = java.util.Arrays.copyOf(out[c], length);
        return trimmed;
    }

    private static float at(float[] a, int i) {
        return i < a.length ? a[i] : 0f;
    }

    /** Reads the input at step factor per output sample, interpolating linearly between neighbours. */
    static float[][] resample(float[][] in, double factor) {
        // Plain linear interpolation with no anti-alias low-pass filter, which libsoundtouch's
        // rate transposer applies when it changes the rate.
        if (Math.abs(factor - 1) < 1e-4 || in[0].length < 2) return in;
        int n = in[0].length, m = (int) ((n - 1) / factor) + 1;
        float[][] out = new float[in.length][m];
        for (int j = 0; j < m; j++) {
            double x = j * factor;
            int i = (int) x;
            float f = (float) (x - i);
            for (int c = 0; c < in.length; c++)
                out[c][j] = in[c][i] * (1 - f) + (i + 1 < n ? in[c][i + 1] : in[c][i]) * f;
        }
        return out;
    }

    static void write(String path, float[][] pcm, int sampleRate) throws IOException {
        int channels = pcm.length, frames = pcm[0].length, dataLength = frames * channels * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + dataLength).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0x46464952).putInt(36 + dataLength).putInt(0x45564157).putInt(0x20746d66).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(sampleRate).putInt(sampleRate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16).putInt(0x61746164).putInt(dataLength);
        for (int i = 0; i < frames; i++)
            for (float[] ch : pcm) b.putShort((short) Math.max(-32768, Math.min(32767, Math.round(ch[i]))));
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            os.write(b.array());
        }
    }
}
