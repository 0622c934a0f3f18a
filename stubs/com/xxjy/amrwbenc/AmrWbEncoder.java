// Stand-in for amrwbenc com.xxjy.amrwbenc.AmrWbEncoder (VisualOn AMR-WB encoder over JNI). No pure-Java AMR-WB encoder
// is served, so this one cannot encode: init() fails the way the real class fails without its native library.
package com.xxjy.amrwbenc;

public class AmrWbEncoder {
    /** AMR-WB bit-rate modes (6.60 .. 23.85 kbit/s, and DTX). */
    public enum Mode {
        MD66, MD885, MD1265, MD1425, MD1585, MD1825, MD1985, MD2305, MD2385, MDDTX
    }

    public static void init() {
        throw new UnsatisfiedLinkError("AMR-WB encoding needs the native amrwbenc library, which this build does not have");
    }

    /** Encodes one 20 ms frame (320 samples) into out; returns the bytes written. */
    public static int encode(int mode, short[] speech, byte[] out, int forceSpeech) {
        throw new UnsatisfiedLinkError("AMR-WB encoding needs the native amrwbenc library, which this build does not have");
    }

    public static void exit() {
    }
}
