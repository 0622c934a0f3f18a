package app.core.feature.chat.ui.listener;

/**
 * Told by a chat audio view how far its audio has played and when it finished.
 */
public interface ChatAudioListener {
    void onAudioProgress(int currentDuration);

    void onAudioFinish(int position);
}
