package app.call.rtc;

import android.content.Context;
import android.media.AudioManager;

import com.blankj.utilcode.util.Utils;

/**
 * Readies the device audio before an RTC engine is created: takes the audio focus for voice
 * communication so other players pause.
 */
public final class RtcPreparer {
    public static final RtcPreparer INSTANCE = new RtcPreparer();

    private RtcPreparer() {
    }

    public void prepare() {
        AudioManager audioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }
}
