// Stands in for the native WebRTC noise suppression / gain control wrapper (libwebrtc JNI): the same work in plain Java.
package com.ixrivex.webrtc;

/**
 * Noise suppression and automatic gain control on 16-bit mono PCM, in place, in 10 ms frames.
 * Two independent suppressors (nsInit / nsInit2) and one gain control, each keeping its state
 * between calls until freed.
 */
public class WebRtcUtils {

    /** Level-tracking noise gate: a minimum-statistics noise floor and a smoothed Wiener-like gain. */
    private static final class Gate {
        final int frame;
        float floor = -1, gain = 1;

        Gate(int sampleRate) {
            frame = Math.max(1, sampleRate / 100);
        }

        void process(short[] data, int samples) {
            for (int start = 0; start < samples; start += frame) {
                int end = Math.min(samples, start + frame);
                float rms = rms(data, start, end);
                // The floor drops at once to a quieter frame and creeps up slowly otherwise.
                if (floor < 0 || rms < floor) floor = floor < 0 ? rms : 0.5f * floor + 0.5f * rms;
                else floor = floor * 1.005f + 0.05f;
                float snr = rms / (2f * floor + 1e-3f);
                float target = Math.max(0.1f, Math.min(1f, 1f - 1f / (snr * snr + 1e-6f)));
                // Opens fast, closes slowly, ramped across the frame so no clicks are made.
                float next = target > gain ? 0.5f * gain + 0.5f * target : 0.9f * gain + 0.1f * target;
                ramp(data, start, end, gain, next);
                gain = next;
            }
        }
    }

    /** Gain control: a virtual level within [minLevel, maxLevel] maps to -12..+18 dB and follows the speech level. */
    private static final class Agc {
        static final float TARGET = 32767f * 0.25f, SILENCE = 32767f * 0.003f, MIN_DB = -12f, MAX_DB = 18f;
        final int frame, minLevel, maxLevel;
        float level, env, gain = 1;

        Agc(int minLevel, int maxLevel, int sampleRate) {
            frame = Math.max(1, sampleRate / 100);
            this.minLevel = minLevel;
            this.maxLevel = Math.max(minLevel + 1, maxLevel);
            level = minLevel + (this.maxLevel - minLevel) * (-MIN_DB / (MAX_DB - MIN_DB));
        }

        void process(short[] data, int samples) {
            for (int start = 0; start < samples; start += frame) {
                int end = Math.min(samples, start + frame);
                float rms = rms(data, start, end);
                env = rms > env ? 0.6f * env + 0.4f * rms : 0.98f * env + 0.02f * rms;
                if (env > SILENCE) {
                    // Silence leaves the level alone, so the gate's quiet stays quiet.
                    float wantDb = (float) (20 * Math.log10(TARGET / env));
                    float nowDb = dbOf(level);
                    float step = (wantDb < nowDb ? 0.3f : 0.05f) * (wantDb - nowDb);
                    level = clamp(level + step * (maxLevel - minLevel) / (MAX_DB - MIN_DB), minLevel, maxLevel);
                }
                float next = (float) Math.pow(10, dbOf(level) / 20);
                ramp(data, start, end, gain, next);
                gain = next;
            }
        }

        float dbOf(float lvl) {
            return MIN_DB + (lvl - minLevel) / (maxLevel - minLevel) * (MAX_DB - MIN_DB);
        }
    }

    private static Gate ns, ns2;
    private static Agc agc;

    static float rms(short[] data, int start, int end) {
        double sum = 0;
        for (int i = start; i < end; i++) sum += (double) data[i] * data[i];
        return (float) Math.sqrt(sum / Math.max(1, end - start));
    }

    static float clamp(float v, float lo, float hi) {
        return v < lo ? lo : v > hi ? hi : v;
    }

    /** Multiplies data[start, end) by a gain moving linearly from g0 to g1, saturating at 16 bits. */
    static void ramp(short[] data, int start, int end, float g0, float g1) {
        int n = end - start;
        for (int i = 0; i < n; i++) {
            float g = g0 + (g1 - g0) * (i + 1) / n;
            data[start + i] = (short) clamp(data[start + i] * g, -32768f, 32767f);
        }
    }

    public static synchronized void agcInit(int minLevel, int maxLevel, int sampleRate) {
        agc = new Agc(minLevel, maxLevel, sampleRate);
    }

    public static synchronized void nsInit(int sampleRate) {
        ns = new Gate(sampleRate);
    }

    public static synchronized void nsInit2(int sampleRate) {
        ns2 = new Gate(sampleRate);
    }

    public static synchronized void webRtcNsProcess(short[] data, int samples) {
        if (ns != null) ns.process(data, samples);
    }

    public static synchronized void webRtcNsProcess2(short[] data, int samples) {
        if (ns2 != null) ns2.process(data, samples);
    }

    public static synchronized void webRtcAgcProcess(short[] data, int samples) {
        if (agc != null) agc.process(data, samples);
    }

    public static synchronized void nsFree() {
        ns = null;
    }

    public static synchronized void nsFree2() {
        ns2 = null;
    }

    public static synchronized void agcFree() {
        agc = null;
    }
}
