// Stand-in for the 16-bit PCM byte/short helper of czt mp3recorder's util package (shrunk to com.czt.mp3recorder.util.a):
// little-endian samples to and from bytes.
package com.czt.mp3recorder.util;

public class BytesTransUtil {
    public static short[] bytes2Shorts(byte[] bytes) {
        short[] shorts = new short[bytes.length / 2];
        for (int i = 0; i < shorts.length; i++) shorts[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
        return shorts;
    }

    public static byte[] shorts2Bytes(short[] shorts) {
        byte[] bytes = new byte[shorts.length * 2];
        for (int i = 0; i < shorts.length; i++) {
            bytes[2 * i] = (byte) shorts[i];
            bytes[2 * i + 1] = (byte) (shorts[i] >> 8);
        }
        return bytes;
    }
}
