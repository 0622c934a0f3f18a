/*
 * Writes the standard 44-byte WAVE header for mono 16-bit PCM. The sizes are derived from the
 * total file length, so it is meant to be written over the start of a file once its length is
 * final.
 */
package mp3.recorder.wav;

/**
 * Builds the 44-byte RIFF/WAVE header of a mono 16-bit PCM file.
 */
public final class WavHeaderBuilder {

    private WavHeaderBuilder() {
    }

    /**
     * @param fileLength the whole file length, header included
     */
    public static byte[] build(long fileLength, int sampleRate) {
        final int channels = 1;
        final int bitsPerSample = 16;
        // For a 32044-byte file, the data is 32000 bytes, which is one second at 16000 Hz.
        long dataLength = fileLength - 44;
        // 16000 Hz × 1 channel × 2 bytes gives 32000 bytes per second.
        long byteRate = (long) sampleRate * channels * bitsPerSample / 8;
        byte[] header = new byte[44];
        writeAscii(header, 0, "RIFF");
        // The RIFF size is everything after its own 8 bytes, which equals fileLength − 8.
        writeInt(header, 4, dataLength + 36);
        writeAscii(header, 8, "WAVE");
        writeAscii(header, 12, "fmt ");
        writeInt(header, 16, 16);
        // Format 1 is PCM. The upper bytes of this field and the other 2-byte fields stay zero
        // from the array's creation.
        header[20] = 1;
        header[22] = (byte) channels;
        writeInt(header, 24, sampleRate);
        writeInt(header, 28, byteRate);
        header[32] = (byte) (channels * bitsPerSample / 8);
        header[34] = (byte) bitsPerSample;
        writeAscii(header, 36, "data");
        writeInt(header, 40, dataLength);
        return header;
    }

    private static void writeAscii(byte[] header, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            header[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void writeInt(byte[] header, int offset, long value) {
        for (int i = 0; i < 4; i++) {
            // Little-endian, low byte first. Only the low 32 bits of value are written.
            header[offset + i] = (byte) ((value >> (8 * i)) & 0xff);
        }
    }
}
