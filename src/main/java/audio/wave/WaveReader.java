package audio.wave;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a WAV file's header from a stream, up to the start of the sample data, so the stream is
 * then positioned on the first sample.
 */
public class WaveReader {
    private final DataInputStream in;
    private WaveFormat format;

    public WaveReader(InputStream in) {
        this.in = new DataInputStream(in);
    }

    /** Reads the RIFF header and the chunks up to "data"; throws IOException when it is not WAV. */
    public void readHeader() throws IOException {
        if (!"RIFF".equals(readTag())) {
            throw new IOException("not a RIFF file");
        }
        readIntLe();
        if (!"WAVE".equals(readTag())) {
            throw new IOException("not a WAVE file");
        }
        while (true) {
            String tag = readTag();
            int size = readIntLe();
            if ("fmt ".equals(tag)) {
                readShortLe();
                int channels = readShortLe();
                int sampleRate = readIntLe();
                readIntLe();
                readShortLe();
                int bits = readShortLe();
                format = new WaveFormat(channels, sampleRate, bits);
                skipFully(size - 16 + (size & 1));
            } else if ("data".equals(tag)) {
                return;
            } else {
                skipFully(size + (size & 1));
            }
        }
    }

    public WaveFormat getFormat() {
        return format;
    }

    private String readTag() throws IOException {
        byte[] tag = new byte[4];
        in.readFully(tag);
        return new String(tag, "US-ASCII");
    }

    private int readIntLe() throws IOException {
        return Integer.reverseBytes(in.readInt());
    }

    private int readShortLe() throws IOException {
        return Short.reverseBytes(in.readShort()) & 0xFFFF;
    }

    private void skipFully(int count) throws IOException {
        for (int i = 0; i < count; i++) {
            in.readByte();
        }
    }
}
