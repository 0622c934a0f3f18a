/*
 * Writes 16-bit PCM chunks to a WAV file after running each one through WebRTC noise suppression,
 * automatic gain control and a second noise suppression pass. setup initializes the three
 * processors. encodeFrames takes one pending chunk per call, cleans it in place and writes it
 * little-endian. finish frees the processors, closes the stream and patches the 44-byte header
 * slot the constructor left.
 */
package mp3.recorder;

import com.ixrivex.webrtc.WebRtcUtils;

import mp3.recorder.wav.WavHeaderBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WavEncoder extends AudioEncoder {
    private static final boolean ENABLED = true;

    public WavEncoder(File outputFile) throws IOException {
        super(outputFile);
        //write 44 bytes placeholder, will update in finish();
        outputStream.write(new byte[44]);
    }

    @Override
    public void setup(Config config) {
        super.setup(config);
        if (ENABLED) {
            WebRtcUtils.agcInit(0, 255, config.sampleRate);
            WebRtcUtils.nsInit(config.sampleRate);
            WebRtcUtils.nsInit2(config.sampleRate);
        }
    }

    @Override
    protected void finish() {
        if (ENABLED) {
            WebRtcUtils.nsFree();
            WebRtcUtils.agcFree();
            WebRtcUtils.nsFree2();
        }
        // The stream is closed first so that output.length() in writeWavHeader counts every data
        // byte.
        closeOutput();
        writeWavHeader(file);
    }

    @Override
    protected int encodeFrames() {
        if (pending.size() <= 0) return 0;
        PcmChunk completed = pending.remove(0);
        final int samplesPerChannel = completed.getLength();
        short[] data = completed.getSamples();
        // Two bytes per sample of the one channel written, so 160 samples give 320 bytes, which is
        // also the return value.
        final int writeSize = samplesPerChannel * 2;
        try {
            if (ENABLED) {
                //进行消噪和增益处理
                WebRtcUtils.webRtcNsProcess(data, samplesPerChannel);
                WebRtcUtils.webRtcAgcProcess(data, samplesPerChannel);
                WebRtcUtils.webRtcNsProcess2(data, samplesPerChannel);
            }
            byte[] bytes = toBytes(data, samplesPerChannel);
            outputStream.write(bytes, 0, writeSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return writeSize;
    }

    /**
     * 16-bit samples as little-endian bytes.
     */
    private static byte[] toBytes(short[] samples, int length) {
        byte[] bytes = new byte[length * 2];
        for (int i = 0; i < length; i++) {
            // Low byte first: 0x1234 becomes 0x34, 0x12, and -2 (0xFFFE) becomes 0xFE, 0xFF.
            bytes[2 * i] = (byte) (samples[i] & 0xff);
            bytes[2 * i + 1] = (byte) ((samples[i] >> 8) & 0xff);
        }
        return bytes;
    }

    /**
     * 增益处理算法
     *
     * @param audioSamples 16 位小端 PCM 数据，原地修改
     * @param n            处理的字节数
     * @param gainInDb     与每个样本相乘的系数
     */
    public static void applyGain(byte[] audioSamples, int n, float gainInDb) {
        // 每两个字节组成一个短整型数值，计算其增益处理结果，并替换原始数值
        int samp = 0;
        // n must be even and within the array, since each step reads both i and i + 1.
        for (int i = 0; i < n; i += 2) {
            // Rebuilds the signed sample from its low and high bytes; the short cast keeps the
            // sign.
            samp = (short) ((audioSamples[i] & 0xFF) | (audioSamples[i + 1] << 8));
            float amplified = samp * gainInDb;
            // Clamps to the 16-bit range, so 20000 times 2.0 gives 40000, which is stored as
            // 32767.
            if (amplified > 0x7fff) {
                amplified = 0x7fff;
            } else if (amplified < -0x8000) {
                amplified = -0x8000;
            }
            samp = (int) amplified;
            audioSamples[i] = (byte) (samp & 0x00FF);
            audioSamples[i + 1] = (byte) ((samp >> 8) & 0x00FF);
        }
    }

    private void writeWavHeader(File output) {
        RandomAccessFile wavHeaderFile = null;
        try {
            // 回到文件开头，用真实的 WAV 头覆盖占位的 44 个字节
            wavHeaderFile = new RandomAccessFile(output, "rw");
            wavHeaderFile.seek(0);
            // The header is built from the full file length, placeholder included, and the sample
            // rate; failures are only printed, not rethrown.
            final byte[] header = WavHeaderBuilder.build(output.length(), sampleRate);
            wavHeaderFile.write(header);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (wavHeaderFile != null) {
                try {
                    wavHeaderFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
