/*
 * Decodes the first audio track of a file with MediaExtractor and MediaCodec, optionally from a
 * start time for a given length, and streams the decoded samples through a Resampler into a raw
 * PCM file. The loop feeds compressed samples in and drains decoded buffers out until the decoder
 * signals end of stream. Cancellation, progress and the time window are checked inside that loop.
 * Any exception turns into a false result, and the codec and extractor are released in every case.
 */
package app.media.codec.transcode.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import androidx.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Decodes a compressed audio file (mp3, aac, ...) to raw PCM in the app's recording format:
 * 16 kHz, mono, 16-bit little-endian, so it can be mixed with a recorded voice.
 */
public class AudioTranscoder {
    public static final int SAMPLE_RATE = 16000;
    /**
     * Each dequeue call waits at most 10 ms, so the cancel flag is checked at least that often.
     */
    private static final long TIMEOUT_US = 10_000L;

    private static final AudioTranscoder INSTANCE = new AudioTranscoder();

    public interface ProgressListener {
        /**
         * @param progress decoded time over the wanted time, 0 to 1
         */
        void onProgress(float progress);
    }

    private AudioTranscoder() {
    }

    public static AudioTranscoder getInstance() {
        return INSTANCE;
    }

    /**
     * @param startMs     where decoding starts in the source
     * @param durationSec how many seconds to decode; 0 or less decodes to the end
     * @param cancelled   decoding stops, and false is returned, once this is set
     * @return true when the PCM file was written
     */
    public boolean transcode(String srcPath, String dstPath, long startMs, int durationSec,
                             @Nullable ProgressListener listener, @Nullable AtomicBoolean cancelled) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(dstPath))) {
            extractor.setDataSource(srcPath);
            int track = -1;
            MediaFormat format = null;
            // Takes the first track whose MIME type starts with "audio/"; other tracks are
            // ignored.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                    format = f;
                    break;
                }
            }
            if (track < 0) {
                return false;
            }
            extractor.selectTrack(track);
            if (startMs > 0) {
                // Seeks in microseconds to the sync sample at or before startMs, so decoding may
                // begin slightly early.
                extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }
            // Example: startMs 2000 and durationSec 5 give (2000 + 5000) * 1000 = 7,000,000 µs;
            // durationSec 0 means no end limit.
            long endUs = durationSec > 0 ? (startMs + durationSec * 1000L) * 1000 : Long.MAX_VALUE;
            int srcRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int srcChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();

            Resampler resampler = new Resampler(srcRate, srcChannels, out);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            while (!outputDone) {
                if (cancelled != null && cancelled.get()) {
                    return false;
                }
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer inBuf = codec.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(inBuf, 0);
                        long time = extractor.getSampleTime();
                        // Signals end of stream once the extractor has no more data or a sample
                        // lies past the window, so the decoder flushes its remaining output.
                        if (size < 0 || time > endUs) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, time, 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex >= 0) {
                    // Drops decoded data that is empty or lies past endUs.
                    if (info.size > 0 && info.presentationTimeUs <= endUs) {
                        ByteBuffer outBuf = codec.getOutputBuffer(outIndex);
                        outBuf.position(info.offset);
                        outBuf.limit(info.offset + info.size);
                        // Treats the decoder output as interleaved 16-bit little-endian samples.
                        resampler.write(outBuf.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer());
                        if (listener != null && endUs != Long.MAX_VALUE) {
                            // Example: start 2000 ms, endUs 7,000,000, pts 4,500,000 gives (4.5e6
                            // − 2e6) / 5e6 = 0.5; progress is reported only when an end is set.
                            listener.onProgress(Math.min(1f, (info.presentationTimeUs - startMs * 1000f) / (endUs - startMs * 1000f)));
                        }
                    }
                    // Each output buffer must go back to the codec, or the decoder stalls once it
                    // runs out of buffers.
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFormat = codec.getOutputFormat();
                    // Rebuilds the resampler with the decoder's real rate and channel count; this
                    // resets its position and previous sample.
                    resampler = new Resampler(outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                            outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT), out);
                }
            }
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // stop may throw if the codec never started, so it is guarded; release still runs.
            if (codec != null) {
                try {
                    codec.stop();
                } catch (Exception ignored) {
                }
                codec.release();
            }
            extractor.release();
        }
    }

    /**
     * Downmixes interleaved frames to mono and resamples them linearly to SAMPLE_RATE.
     */
    private static final class Resampler {
        private final int channels;
        /**
         * Source frames advanced per output sample; for example 44100 / 16000 = 2.75625, and 8000
         * gives 0.5, doubling the samples.
         */
        private final double step;
        private final OutputStream out;
        /**
         * Fractional read index into the current chunk; the part past the chunk's end carries into
         * the next write.
         */
        private double position;
        /**
         * Last mono sample of the previous chunk, used for interpolation at index 0 so chunks join
         * smoothly.
         */
        private short previous;

        Resampler(int srcRate, int channels, OutputStream out) {
            this.channels = Math.max(1, channels);
            this.step = (double) srcRate / SAMPLE_RATE;
            this.out = out;
        }

        void write(ShortBuffer samples) throws java.io.IOException {
            int frames = samples.remaining() / channels;
            short[] mono = new short[frames];
            for (int i = 0; i < frames; i++) {
                int sum = 0;
                for (int c = 0; c < channels; c++) {
                    sum += samples.get(i * channels + c);
                }
                // Downmixes by averaging the channels; the int sum cannot overflow for any
                // realistic channel count.
                mono[i] = (short) (sum / channels);
            }
            while (position < frames) {
                int index = (int) position;
                double frac = position - index;
                // Interpolates linearly between mono[index − 1] (or previous) and mono[index] by
                // the fractional part.
                short a = index == 0 ? previous : mono[index - 1];
                short b = mono[index];
                int value = (int) (a + (b - a) * frac);
                // Writes the low byte first, giving 16-bit little-endian output.
                out.write(value & 0xff);
                out.write((value >> 8) & 0xff);
                position += step;
            }
            // Keeps only the overshoot, so the next chunk starts reading at the right offset.
            position -= frames;
            if (frames > 0) {
                previous = mono[frames - 1];
            }
        }
    }
}
