package app.wave.view;

/**
 * A view that shows whether audio is playing (a moving wave while it plays).
 */
public interface PlaybackProgressListener {
    void onPlaybackStart();

    void onPlaybackStop();
}
