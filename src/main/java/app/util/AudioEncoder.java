/*
 * Encodes 16-bit PCM audio, either raw or inside a WAV, into MP3 through LameUtil or into AMR-WB
 * through AmrWbEncoder. Each encoder follows the same order: open the input, size the buffers,
 * init the native encoder, then read and encode chunk by chunk, writing each non-empty output
 * block. Streams and the encoder are then closed in finally. Because the encoders are driven
 * through static init, encode and close calls, init must come before encode and close must follow
 * it. The two Async wrappers run this blocking work inside Observable.create and report either the
 * output path or the error.
 */
package app.util;

import android.media.AudioRecord;

import com.czt.mp3recorder.util.LameUtil;
import com.czt.mp3recorder.util.BytesTransUtil;
import com.xxjy.amrwbenc.AmrWbEncoder;

import app.util2.RxUtils;
import audio.wave.WaveFormat;
import audio.wave.WaveReader;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class AudioEncoder {

    /**
     * 转成MP3格式，输出到 outFile 路径
     */
    public static Observable<String> convertToMp3Async(String inFile, String outFile) {
        // Nothing runs until subscription, and the conversion then blocks the subscribing thread.
        // An IOException that a converter wraps in a RuntimeException is caught here and passed to
        // onError.
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            try {
                String lFile = inFile.toLowerCase();
                // Only .wav and .pcm inputs, checked case-insensitively, are converted. The MP3 is
                // written to outFile.
                if (lFile.endsWith(".wav")) {
                    convertWavToMp3(inFile, outFile);
                } else if (lFile.endsWith(".pcm")) {
                    convertPcmToMp3(inFile, outFile);
                }

                // For any other extension no file is written, yet outFile is still emitted.
                emitter.onNext(outFile);
            } catch (Exception e) {
                emitter.onError(e);
            }

            emitter.onComplete();
        }).compose(RxUtils.mainThreadTransformer());
    }

    /**
     * Reads a headerless PCM file and writes MP3 to outFile, creating the file if it is absent.
     * I/O failures are rethrown as RuntimeException after finally has closed both streams and the
     * encoder.
     */
    public static void convertPcmToMp3(String filename, String outFile) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        byte[] buffer = null;

        try {
            fis = new FileInputStream(filename);

            // The chunk size is the platform's minimum record buffer for the 16000 Hz rate and the
            // channel and encoding codes given here, multiplied by 2 twice.
            int recordingBytes = AudioRecord.getMinBufferSize(16000, 16, 2) * 2 * 2;
            buffer = new byte[recordingBytes];
            double d = recordingBytes;
            Double.isNaN(d);
            // The MP3 buffer gets 1.25 times the input byte count plus 7200 bytes of headroom, so
            // a 5120-byte chunk gives 13600 bytes.
            byte[] mp3Buffer = new byte[(int) ((d * 1.25d) + 7200.0d)];
            File mp3File = new File(outFile);
            if (!mp3File.exists()) {
                mp3File.createNewFile();
            }
            fos = new FileOutputStream(mp3File);

            // Must run before any encode call; input and output rate are both 16000 with one
            // channel, matching the buffer sizing above.
            LameUtil.init(16000, 1, 16000, 128, 5);

            int readSize = 0;
            while (true) {
                readSize = fis.read(buffer);
                if (readSize == -1) {
                    break;
                }

                if (readSize > 0) {
                    // The whole buffer is converted, but only readSize / 2 samples are passed, so
                    // stale bytes left by a longer earlier read are ignored; the same array serves
                    // as both channels.
                    short[] shortData = BytesTransUtil.bytes2Shorts(buffer);
                    int encodedSize = LameUtil.encode(shortData, shortData, readSize / 2, mp3Buffer);
                    if (encodedSize > 0) {
                        fos.write(mp3Buffer, 0, encodedSize);
                    }
                }
            }

            // Drains the frames the encoder still holds after the last chunk; without it the end
            // of the audio would be cut off.
            int flushResult = LameUtil.flush(mp3Buffer);
            if (flushResult > 0) {
                fos.write(mp3Buffer, 0, flushResult);
            }

        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Runs on success and on failure alike, so the encoder is closed even when a read
            // failed; close errors are only printed.
            closeQuietly(fis);
            closeQuietly(fos);
            try {
                LameUtil.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes a non-null resource and prints instead of throwing, so a close failure in finally
     * cannot hide the exception already in flight.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 转成amrwb格式
     */
    public static Observable<String> encodeToAmrWbAsync(String inFile, String outFile) {
        // Same contract as convertToMp3Async: runs when subscribed, emits outFile on success, and
        // errors carry the RuntimeException from encodeToAmrWb.
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            try {
                encodeToAmrWb(inFile, outFile);
                emitter.onNext(outFile);
            } catch (Exception e) {
                emitter.onError(e);
            }

            emitter.onComplete();
        }).compose(RxUtils.mainThreadTransformer());
    }

    /**
     * Expects a WAV input with a 44-byte header, which is skipped; the output starts with the
     * AMR-WB magic line, followed by one encoded frame per 640-byte chunk.
     */
    public static void encodeToAmrWb(String inFile, String outFile) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        int prefixLen = 44;
        byte[] recordHead = {'#', '!', 'A', 'M', 'R', '-', 'W', 'B', '\n'};

        try {
            fis = new FileInputStream(inFile);
            fis.skip(prefixLen);

            // 640 bytes hold 320 16-bit samples, the fixed block passed to each encode call.
            byte[] buffer = new byte[640];
            byte[] prevAmr = new byte[640];
            File file = new File(outFile);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            fos.write(recordHead);

            AmrWbEncoder.init();

            int readSize = 0;
            while (true) {
                readSize = fis.read(buffer);
                if (readSize == -1) {
                    break;
                }
                if (readSize > 0) {
                    // A short final read is zero-padded so the encoder still gets a full block.
                    // For example, if 100 bytes are read, bytes 100 to 639 are cleared, which also
                    // wipes leftovers from the previous chunk.
                    if (readSize < buffer.length) {
                        Arrays.fill(buffer, readSize, buffer.length, (byte) 0);
                    }
                    short[] shortData = BytesTransUtil.bytes2Shorts(buffer);
                    // Each call encodes one block into prevAmr, which is reused for every frame,
                    // and returns the frame length written there.
                    int encodedSize = AmrWbEncoder.encode(AmrWbEncoder.Mode.MD1825.ordinal(), shortData, prevAmr, 0);
                    if (encodedSize > 0) {
                        fos.write(prevAmr, 0, encodedSize);
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            closeQuietly(fis);
            closeQuietly(fos);
            try {
                // Releases the encoder on every exit path, after the streams are closed.
                AmrWbEncoder.exit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the WAV format header, then encodes the following samples from the same stream to MP3
     * using the file's own sample rate and channel count.
     */
    public static void convertWavToMp3(String filename, String output) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        byte[] buffer = null;

        try {
            fis = new FileInputStream(filename);

            WaveReader waveReader = new WaveReader(fis);
            waveReader.readHeader();
            WaveFormat format = waveReader.getFormat();

            // The AudioRecord encoding and channel codes are picked from the WAV's bit depth and
            // channel count only to size the read buffer.
            int samplingBits = format.getBitsPerSample() == 16 ? 2 : 3;
            int channelId = format.getNumChannels() != 1 ? 12 : 16;
            int minBufferSize = AudioRecord.getMinBufferSize(format.getSampleRate(), channelId, samplingBits) * 2;
            int bytesPerSample = samplingBits == 2 ? 2 : 1;
            int sampleCount = minBufferSize / bytesPerSample;
            // 样本数向上取整到160的倍数
            int recordingBytes = (sampleCount % 160 != 0
                    ? (sampleCount + (160 - sampleCount % 160)) * bytesPerSample
                    : minBufferSize) * 2;
            // Example: a minBufferSize of 2000 gives 1000 samples, rounded up to 1120 samples,
            // which is 2240 bytes, doubled to 4480. A minBufferSize of 2560 gives 1280 samples,
            // already a multiple of 160, so the result is 5120.
            buffer = new byte[recordingBytes];
            double d = recordingBytes;
            Double.isNaN(d);
            // Same 1.25x plus 7200 headroom as the PCM path, so 4480 input bytes give 12800.
            byte[] mp3Buffer = new byte[(int) ((d * 1.25d) + 7200.0d)];
            File mp3File = new File(output);
            if (!mp3File.exists()) {
                mp3File.createNewFile();
            }
            fos = new FileOutputStream(mp3File);

            // Rate and channels come from the header, so the encoder input matches the samples
            // read below.
            LameUtil.init(format.getSampleRate(), format.getNumChannels(), format.getSampleRate(), 128, 5);

            int readSize = 0;
            while (true) {
                readSize = fis.read(buffer);
                if (readSize == -1) {
                    break;
                }

                if (readSize > 0) {
                    short[] shortData = BytesTransUtil.bytes2Shorts(buffer);
                    // Frames per channel: 4480 bytes of stereo give 4480 / 2 / 2 = 1120 samples
                    // for each side, while mono passes one array as both left and right.
                    int samples = readSize / 2 / format.getNumChannels();
                    short[] left = shortData;
                    short[] right = shortData;
                    // Two channels come interleaved, left first: each goes to the encoder apart.
                    if (format.getNumChannels() == 2) {
                        left = new short[samples];
                        right = new short[samples];
                        for (int i = 0; i < samples; i++) {
                            left[i] = shortData[2 * i];
                            right[i] = shortData[2 * i + 1];
                        }
                    }
                    int encodedSize = LameUtil.encode(left, right, samples, mp3Buffer);
                    if (encodedSize > 0) {
                        fos.write(mp3Buffer, 0, encodedSize);
                    }
                }
            }

            // As in the PCM path, writes out the tail the encoder still buffers.
            int flushResult = LameUtil.flush(mp3Buffer);
            if (flushResult > 0) {
                fos.write(mp3Buffer, 0, flushResult);
            }

        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            closeQuietly(fis);
            closeQuietly(fos);
            try {
                LameUtil.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
