/*
 * Drives one recording session as a state machine over RecorderState. start builds and launches a
 * RecordingThread set up with the file path, listener, timeout, channel count and pause offsets.
 * beginRecording moves STARTING to RECORDING and takes audio focus. Pause and resume switch
 * between RECORDING and PAUSED. stop, reset and handleError end in STOPPED and give focus back.
 * Each change is reported to the listener when one is set. RecorderContext.init must run before
 * construction, because the audioManager field reads the app Context at that point.
 */
package mp3.recorder;

import android.content.Context;
import android.media.AudioManager;

import java.io.File;
import java.io.IOException;

public class Mp3Recorder {

    public class RecorderState {
        public static final int IDLE = 0;
        public static final int STARTING = 1;
        public static final int RECORDING = 2;
        public static final int PAUSED = 3;
        public static final int STOPPED = 4;
        public static final int INVALID = -1;
    }


    int focusLostState;
    AudioManager audioManager = (AudioManager) RecorderContext.getAppContext().getSystemService(Context.AUDIO_SERVICE);
    AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // A transient loss only notes in focusLostState that recording was active; nothing
            // here pauses or stops the worker.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (state == RecorderState.RECORDING) {
                    focusLostState = RecorderState.RECORDING;
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // 重新获得焦点时不做处理
            }
        }
    };


    public interface RecorderListener {
        void onReady();
        void onStart();
        void onData(short[] input, int samples, int offset);
        void onError(Throwable t);
        void onFinish();
        void onStop(int code);
        void onRelease();
        void onLevel(double db, double totalDb);
        void onPause();
        void onResume();
    }

    private RecordingThread worker = null;

    /**
     * The state starts as INVALID rather than IDLE, and start accepts either one.
     */
    private int state = RecorderState.INVALID;

    public Mp3Recorder setTimeout(int sec) {
        // Seconds become thousandths plus a margin of 100, so 30 gives 30100; values above about
        // 2147483 overflow int.
        this.timeout = sec * 1000 + 100;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    private int timeout;

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public int getState() {
        return state;
    }

    public boolean isRecording() {
        return state == RecorderState.STARTING
                || state == RecorderState.RECORDING
                || state == RecorderState.PAUSED;
    }

    void beginRecording(){
        // Only a pending start is promoted, so repeated or late calls in any other state do
        // nothing and focus is requested once per start.
        if(state != RecorderState.STARTING) return;
        state = RecorderState.RECORDING;
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (listener != null) {
            listener.onStart();
        }
    }

    public void pauseRecording(){

        if (null != worker && RecorderState.RECORDING == state) {
            worker.pauseRecording();
            state = RecorderState.PAUSED;
            if (listener != null) listener.onPause();
        }
    }

    public void reset(){
        if (null == worker) {
            return;
        }
        // stopWithCode acts only from RECORDING, so a STARTING or PAUSED session falls through to
        // the direct stop below, which sends no onStop.
        if (state != RecorderState.STOPPED) {
            stopWithCode(1);
            if (state != RecorderState.STOPPED) {
                worker.stopRecording();
                audioManager.abandonAudioFocus(focusListener);
                state = RecorderState.STOPPED;
            }
        }
        // onRelease fires only when a worker existed, because of the early return above.
        worker = null;
        if (listener != null) listener.onRelease();
    }


    public void resumeRecording() {
        if (null != worker && RecorderState.PAUSED == state) {
            worker.resumeRecording();
            state = RecorderState.RECORDING;
            if (listener != null) listener.onResume();
        }
    }

    public void start() {
        if (state == RecorderState.IDLE || state == RecorderState.STOPPED
                || state == RecorderState.STARTING
                || state == RecorderState.INVALID) {
            // Restarting during STARTING stops the earlier thread first, so it does not keep
            // running next to the new one.
            if (state == RecorderState.STARTING && null != worker) {
                worker.stopRecording();
            }
            worker = new RecordingThread(new File(filePath), Mp3Recorder.this);
            worker.setListener(listener);
            worker.setTimeout(timeout);
            worker.setChannelCount(channelCount);
            // A null offsets array is never handed to the worker.
            if(pauseOffsets != null) worker.setPauseOffsets(pauseOffsets);
            worker.start();
            // beginRecording checks for exactly this state before it moves to RECORDING.
            state = RecorderState.STARTING;
            worker.afterStart();
        } else if(state == RecorderState.PAUSED) {
            resumeRecording();
        }
    }


    public void stop() {
        stopWithCode(3);
    }

    public Mp3Recorder setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public AudioEncoder createEncoder() throws IOException {
        File output = new File(filePath);
        AudioEncoder encoder = null;
        // The suffix test is case-sensitive: "a.mp3" gets Mp3Encoder, while "a.MP3" or "a.wav" get
        // WavEncoder; filePath must already be set.
        if (filePath.endsWith(".mp3")) {
            encoder = new Mp3Encoder(output);
        } else {
            encoder = new WavEncoder(output);
        }
        return encoder;
    }

    public EncoderFactory createEncoderFactory(){
        return new EncoderFactory() {
            @Override
            public AudioEncoder create() {
                return null;
            }
        };
    }

    public void stopWithCode(int code) {
        // PAUSED and STARTING sessions are not stopped here; stop() passes code 3 and reset passes
        // 1.
        if (null != worker && state == RecorderState.RECORDING ) {
            worker.stopRecording();
            audioManager.abandonAudioFocus(focusListener);
            state = RecorderState.STOPPED;
            if (listener != null) listener.onStop(code);
        }
    }

    public Mp3Recorder setListener(RecorderListener listener) {
        this.listener = listener;
        return this;
    }

    RecorderListener listener;

    int channelCount = 1;

    public Mp3Recorder setChannelCount(int channelCount) {
        this.channelCount = channelCount;
        return this;
    }

    int[] pauseOffsets;

    public Mp3Recorder setPauseOffsets(int... pauseOffsets) {
        this.pauseOffsets = pauseOffsets;
        return this;
    }

    void handleError(Throwable t){
        // The listener hears onError before the state changes, and no onStop follows on this path.
        if (listener != null) listener.onError(t);
        state =  RecorderState.STOPPED;
        if (null != worker) {
            worker.stopRecording();
            audioManager.abandonAudioFocus(focusListener);
            worker = null;
        }
    }
}
