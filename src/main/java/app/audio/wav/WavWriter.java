/*
 * Serializes the public header fields into the 44-byte canonical WAVE header. toBytes writes each
 * four-character chunk tag as single bytes and each numeric field low byte first, through writeInt
 * and writeShort, in the fixed order of the RIFF, fmt and data chunk headers. Callers must fill in
 * sizes, format and rate beforehand; nothing here computes or checks them.
 */
package app.audio.wav;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Builds a 44-byte RIFF/WAVE header; numeric fields are written little-endian.
 */
public class WavWriter {

    public final char[] riffId = {'R', 'I', 'F', 'F'};
    public char[] waveId = {'W','A','V','E'};
    public char[] fmtId = {'f','m','t',' '};
    public char[] dataId = {'d','a','t','a'};

    public int riffSize;
    public int fmtSize;
    public short audioFormat;
    public short channels;
    public int sampleRate;
    public int byteRate;
    public short blockAlign;
    public short bitsPerSample;
    public int dataSize;

    private void writeShort(ByteArrayOutputStream stream, int val) throws IOException {
        byte[] bs = new byte[2];
        // The left-then-right shift isolates one byte and the cast truncates, so sign extension is
        // irrelevant: 0x1234 gives bs[0]=0x34, bs[1]=0x12.
        bs[0] = (byte) (val << 24 >> 24);
        bs[1] = (byte) (val << 16 >> 24);
        stream.write(bs);
    }

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Field order and widths are fixed: 4+4+4+4+4+2+2+4+4+2+2+4+4 bytes add up to the 44-byte
        // header.
        writeChars(stream, riffId);
        writeInt(stream, riffSize);
        writeChars(stream, waveId);
        writeChars(stream, fmtId);
        writeInt(stream, fmtSize);
        writeShort(stream, audioFormat);
        writeShort(stream, channels);
        writeInt(stream, sampleRate);
        writeInt(stream, byteRate);
        writeShort(stream, blockAlign);
        writeShort(stream, bitsPerSample);
        writeChars(stream, dataId);
        writeInt(stream, dataSize);
        stream.flush();
        byte[] ret = stream.toByteArray();
        stream.close();
        return ret;
    }

    private void writeInt(ByteArrayOutputStream stream, int val) throws IOException {
        byte[] bs = new byte[4];
        // Example: sampleRate 44100 = 0x0000AC44 is written as 44 AC 00 00.
        bs[0] = (byte) (val << 24 >> 24);
        bs[1] = (byte) (val << 16 >> 24);
        bs[2] = (byte) (val << 8 >> 24);
        bs[3] = (byte) (val >> 24);
        stream.write(bs);
    }

    private void writeChars(ByteArrayOutputStream stream, char[] ids) {
        for (int i = 0; i < ids.length; i++) {
            // ByteArrayOutputStream.write(int) keeps only the low 8 bits of each char, so each tag
            // yields exactly one byte per character.
            stream.write(ids[i]);
        }
    }
}
