package mp3.recorder;

import com.czt.mp3recorder.util.LameUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Mp3Encoder extends AudioEncoder {
    public static final int BIT_RATE = 128;
    public static final int LAME_QUALITY = 5;
    private byte[] outputBuffer;

    public Mp3Encoder(File outputFile) throws FileNotFoundException {
        super(outputFile);
    }

    @Override
    public void setup(Config config) {
        super.setup(config);
        // Input and output rates match, so LAME does not resample. The output buffer below is
        // sized from bufferSize; e.g. 4096 gives 4096*2*1.25+7200 = 17440 bytes.
        LameUtil.init(config.sampleRate, config.channelCount,
                config.sampleRate, BIT_RATE, LAME_QUALITY);
        // Worst-case MP3 buffer size: 1.25 * samples + 7200 bytes
        outputBuffer = new byte[(int) (config.bufferSize * 2 * 1.25 + 7200)];
    }

    /**
     * If LAME still holds encoded data, writes it to the file,
     * then closes the file and the encoder.
     */
    @Override
    protected void finish() {
        // flush moves whatever LAME still buffers into outputBuffer and returns how many bytes of
        // it to write.
        final int outputSize = LameUtil.flush(outputBuffer);
        if (outputSize > 0) {
            try {
                try {
                    outputStream.write(outputBuffer, 0, outputSize);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                        // Nulled after closing so the close is not repeated.
                        outputStream = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                LameUtil.close();
            }
        }
    }

    /**
     * Encodes one pending chunk to MP3 and writes the result.
     *
     * @return the number of samples per channel taken from the chunk, 0 if none was pending
     */
    @Override
    protected int encodeFrames() {
        int encodedBytes = 0;
        if (pending.size() <= 0) return encodedBytes;
        // Chunks are taken oldest first, one per call.
        final PcmChunk chunk = pending.remove(0);
        short[] samples = chunk.getSamples();
        short[] bytes = chunk.getBytes();
        int samplesPerChannel = chunk.getLength();
        // Without right-channel samples the left ones are used for both channels
        encodedBytes = LameUtil.encode(samples,
                (bytes == null || bytes.length <= 0) ? samples : bytes,
                samplesPerChannel, outputBuffer);
        if (encodedBytes > 0) {
            try {
                outputStream.write(outputBuffer, 0, encodedBytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns input samples consumed, not encoded bytes, so callers track progress through the
        // PCM.
        return samplesPerChannel;
    }
}
