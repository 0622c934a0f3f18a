package mp3.recorder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the file encoders. RecordingThread hands it PCM chunks; each subclass turns the pending
 * chunks into its format and writes them to outputStream.
 */
public abstract class AudioEncoder {

    /**
     * Capture format: sample rate in Hz, channel count and the read buffer size in samples.
     */
    public static class Config {
        public final int sampleRate;
        public final int channelCount;
        public final int bufferSize;

        public Config(int sampleRate, int channelCount, int bufferSize) {
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
            this.bufferSize = bufferSize;
        }
    }

    /**
     * One read from the recorder: left (or mono) samples, right samples or null, and the number of
     * samples per channel.
     */
    public static class PcmChunk {
        private final short[] samples;
        private final short[] bytes;
        private final int length;

        public PcmChunk(short[] samples, short[] right, int length) {
            this.samples = samples;
            this.bytes = right;
            this.length = length;
        }

        public short[] getSamples() {
            return samples;
        }

        public short[] getBytes() {
            return bytes;
        }

        public int getLength() {
            return length;
        }
    }

    protected final File file;
    protected OutputStream outputStream;
    protected final List<PcmChunk> pending = new ArrayList<>();
    protected int sampleRate;

    public AudioEncoder(File outputFile) throws FileNotFoundException {
        this.file = outputFile;
        this.outputStream = new FileOutputStream(outputFile);
    }

    public void setup(Config config) {
        this.sampleRate = config.sampleRate;
    }

    /**
     * Queues a copy of the first length samples and encodes everything pending.
     */
    public void encode(short[] samples, int length) {
        short[] copy = new short[length];
        System.arraycopy(samples, 0, copy, 0, length);
        pending.add(new PcmChunk(copy, null, length));
        while (!pending.isEmpty()) {
            encodeFrames();
        }
    }

    /**
     * Encodes what is still pending, then lets the subclass finish the file.
     */
    public void stop() {
        while (!pending.isEmpty()) {
            encodeFrames();
        }
        finish();
    }

    protected void closeOutput() {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
        }
    }

    protected abstract void finish();

    protected abstract int encodeFrames();
}
