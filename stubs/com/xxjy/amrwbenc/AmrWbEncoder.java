// Stand-in for amrwbenc com.xxjy.amrwbenc.AmrWbEncoder (VisualOn AMR-WB encoder over JNI). No pure-Java AMR-WB encoder
// is served and one would outgrow all its callers, so this plain stand-in lets the app's code run: each 20 ms frame is
// written as an AMR-WB NO_DATA frame, so the file is a valid AMR-WB stream of the right length without the speech.
package com.xxjy.amrwbenc;

public class AmrWbEncoder {
    /** AMR-WB bit-rate modes (6.60 .. 23.85 kbit/s, and DTX). */
    public enum Mode {
        MD66, MD885, MD1265, MD1425, MD1585, MD1825, MD1985, MD2305, MD2385, MDDTX
    }

    /** Frame header of the storage format: frame type 15 (NO_DATA), quality bit set. */
    private static final byte NO_DATA = 0x7C;

    public static void init() {
    }

    /** Encodes one 20 ms frame (320 samples) into out; returns the bytes written. */
    public static int encode(int mode, short[] speech, byte[] out, int forceSpeech) {
        out[0] = NO_DATA;
        return 1;
    }

    public static void exit() {
    }
}
