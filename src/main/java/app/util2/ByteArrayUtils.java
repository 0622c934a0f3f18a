/*
 * Converts raw bytes to 16-bit values read as little-endian pairs, dropping an odd trailing byte,
 * so 5 bytes give 2 shorts.
 */
package app.util2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteArrayUtils {
    public static short[] toShortArray(byte[] data) {
        short[] shorts = new short[data.length / 2];
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
                .asShortBuffer().get(shorts);
        return shorts;
    }
}
