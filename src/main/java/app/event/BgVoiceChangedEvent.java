package app.event;

import com.ixrivex.android.model.bean.BackgroundVoice;

/**
 * Posted when the user's background voice changed.
 */
public class BgVoiceChangedEvent {
    public final BackgroundVoice voice;

    public BgVoiceChangedEvent(BackgroundVoice voice) {
        this.voice = voice;
    }
}
