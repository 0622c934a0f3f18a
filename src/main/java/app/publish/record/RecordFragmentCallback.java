package app.publish.record;

import com.ixrivex.soundtouch.SoundEffectInfo;

/**
 * Voice-effect events from ChangeVoiceView to the recorder.
 */
public interface RecordFragmentCallback {

    /**
     * An effect was selected; it is rendered next.
     */
    void onVoicePreview(SoundEffectInfo effectInfo);

    /**
     * The selected effect was rendered and set on the take.
     */
    void onVoiceChanged(SoundEffectInfo effectInfo);
}
