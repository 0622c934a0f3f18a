/*
 * Runs the microphone loop of one recording. It opens a 16 kHz 16-bit AudioRecord and tells the
 * recorder on the main thread that recording began. It then reads blocks until stopRecording()
 * clears running. Each block that is kept is encoded, then posted to the listener with its elapsed
 * time and level. On a normal end the encoder is flushed and onFinish is posted. On any failure
 * the encoder output is closed and the error is handed to the recorder on the main thread.
 */
package mp3.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

/**
 * Capture thread of Mp3Recorder: reads 16-bit PCM from the microphone, feeds the encoder and
 * reports the elapsed time and level. Listener calls run on the main thread.
 */
class RecordingThread extends Thread {
    private static final int SAMPLE_RATE = 16000;

    private final File file;
    private final Mp3Recorder recorder;
    private Mp3Recorder.RecorderListener listener;
    private int timeout;
    private int channelCount = 1;
    /**
     * Elapsed-millisecond marks at which the recorder is told to pause. They are consumed in
     * order, at most one per block.
     */
    private int[] pauseOffsets;
    private int nextPauseOffset;

    /**
     * Volatile because the main thread flips these flags while run() polls them.
     */
    private volatile boolean running = true;
    private volatile boolean paused;

    RecordingThread(File file, Mp3Recorder recorder) {
        super("RecordingThread");
        this.file = file;
        this.recorder = recorder;
    }

    void setListener(Mp3Recorder.RecorderListener listener) {
        this.listener = listener;
    }

    void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    void setPauseOffsets(int[] pauseOffsets) {
        this.pauseOffsets = pauseOffsets;
    }

    /**
     * Called by Mp3Recorder once its state is STARTING.
     */
    void afterStart() {
        RecorderLog.logDebug("RecordingThread", "started: " + file);
    }

    void pauseRecording() {
        paused = true;
    }

    void resumeRecording() {
        paused = false;
    }

    void stopRecording() {
        running = false;
    }

    @Override
    public void run() {
        int channelConfig = channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int minBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns bytes, so halving it gives 16-bit samples. The floor of 1600
        // samples is 100 ms of mono audio, and it also wins when getMinBufferSize returns a
        // negative error code. AudioRecord gets twice that count as its byte size.
        int bufferSize = Math.max(minBytes / 2, SAMPLE_RATE / 10);
        AudioRecord audioRecord = null;
        AudioEncoder encoder = null;
        try {
            encoder = recorder.createEncoder();
            encoder.setup(new AudioEncoder.Config(SAMPLE_RATE, channelCount, bufferSize));
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
            audioRecord.startRecording();
            RecorderContext.runOnMainThread(recorder::beginRecording);

            short[] buffer = new short[bufferSize];
            long recordedSamples = 0;
            boolean readyPosted = false;
            while (running) {
                int read = audioRecord.read(buffer, 0, bufferSize);
                if (read < 0) {
                    throw new IllegalStateException("AudioRecord read error " + read);
                }
                // A zero-length read is retried after 10 ms. This also keeps levelDb from ever
                // dividing by zero.
                if (read == 0) {
                    SystemClock.sleep(10);
                    continue;
                }
                // Past the time limit nothing more is kept while the host stops the recording.
                if (paused || readyPosted) {
                    continue;
                }
                encoder.encode(buffer, read);
                // Elapsed time counts frames, not samples. A stereo read of 3200 shorts adds 1600
                // frames, which at 16000 Hz is 100 ms.
                recordedSamples += read / channelCount;
                final long elapsedMs = recordedSamples * 1000 / SAMPLE_RATE;
                final double db = levelDb(buffer, read);
                // The buffer is reused by the next read before the posted runnable runs, so the
                // listener gets its own copy.
                final short[] data = buffer.clone();
                final int length = read;
                post(() -> {
                    if (listener != null) {
                        listener.onData(data, 0, length);
                        listener.onLevel(elapsedMs, db);
                    }
                });
                // The index moves on before the pause is posted, so each mark fires once even
                // though later blocks still reach it.
                if (pauseOffsets != null && nextPauseOffset < pauseOffsets.length
                        && elapsedMs >= pauseOffsets[nextPauseOffset]) {
                    nextPauseOffset++;
                    RecorderContext.runOnMainThread(recorder::pauseRecording);
                }
                // A timeout of zero or less means no limit. Once it is reached, onReady is posted
                // once and every later block is dropped.
                if (!readyPosted && timeout > 0 && elapsedMs >= timeout) {
                    readyPosted = true;
                    post(() -> {
                        if (listener != null) listener.onReady();
                    });
                }
            }
            audioRecord.stop();
            encoder.stop();
            post(() -> {
                if (listener != null) listener.onFinish();
            });
        } catch (Throwable t) {
            if (encoder != null) {
                encoder.closeOutput();
            }
            // audioRecord is released in finally on both this path and the normal one.
            RecorderContext.runOnMainThread(() -> recorder.handleError(t));
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }

    private void post(Runnable runnable) {
        RecorderContext.runOnMainThread(runnable);
    }

    /**
     * Level of the block in dB above one unit of 16-bit amplitude (0 for silence, about 90 at full
     * scale).
     */
    private static double levelDb(short[] samples, int length) {
        double sum = 0;
        for (int i = 0; i < length; i++) {
            sum += (double) samples[i] * samples[i];
        }
        double rms = Math.sqrt(sum / length);
        // The RMS is taken over all length samples, both channels interleaved when stereo. An RMS
        // of 1000 gives 60 dB.
        return rms <= 1 ? 0 : 20 * Math.log10(rms);
    }
}
