/*
 * Plays one voice clip at a time, either a local recording (publishBean) or a remote voice
 * (voiceExtra), and shows its time in a TextView. The setters keep the two sources exclusive and
 * show the full duration. togglePlay then drives the shared StreamPlayer, plus BackgroundPlayer
 * for a recording's accompaniment, and reports start and stop to both listeners. playerCallback
 * feeds progress and completion back into the time view. release stops the player and deletes the
 * recording file.
 */
package app.core.base.module.publish.voice;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;

import app.session.TextFormatter;
import app.media.player.BackgroundPlayer;
import app.media.player.StreamPlayer;
import app.update.callback.UpdateCallback;
import app.update.callback.UpdateCallbackAdapter;
import app.wave.view.PlaybackProgressListener;

public class VoiceController {
    private PlaybackListener listener;
    private @Nullable
    PlaybackProgressListener progressListener;
    public AudioRecordInfo publishBean;
    private TextView timeView;
    /**
     * Handed to StreamPlayer on every play or resume, so progress, completion and waiting duration
     * reach this controller.
     */
    private UpdateCallback playerCallback = new UpdateCallbackAdapter() {

        @Override
        public void onDone() {
            onPlaybackFinished();
            // The accompaniment runs on a separate player from the voice, so it is paused here
            // together with the end of the voice.
            if (hasPublishBean()) {
                BackgroundPlayer.getBasePlayer().pause();
            }
        }

        @Override
        public void onPhaseChange(int position, int duration, int remainingSeconds) {
            // Shows the remaining time of the current phase.
            if (remainingSeconds >= 0) {
                // showTime expects milliseconds, so 7 remaining seconds become 7000; negative
                // values leave the display as it is.
                showTime(remainingSeconds * 1000);
            }
        }

        @Override
        public void onWaiting(int duration) {
            if (voiceExtra != null) {
                // Stores the duration reported while waiting, so a later updateDuration call with
                // this same object can show it.
                voiceExtra.duration = duration;
            }
        }
    };
    private boolean useMillis;
    public VoiceExtra voiceExtra;

    public VoiceController(TextView textView, @Nullable PlaybackProgressListener progressListener) {
        this.timeView = textView;
        this.progressListener = progressListener;
    }

    /**
     * A recording takes priority over voiceExtra; with neither, or with an empty voiceExtra, the
     * URL is null.
     */
    private String getPlayUrl() {
        if (publishBean != null) {
            return publishBean.getPlaybackPath();
        }

        if (voiceExtra != null && !voiceExtra.isEmpty()) {
            return voiceExtra.url;
        }

        return null;
    }

    private boolean hasPublishBean() {
        return publishBean != null && publishBean.hasAccompany();
    }

    /**
     * Resumes the accompaniment if it is already the loaded but paused source, otherwise loads and
     * plays its URL; does nothing without a recording that has accompaniment.
     */
    private void startAccompaniment() {
        if (hasPublishBean()) {
            String url = publishBean.accompanyInfo.url;
            if (BackgroundPlayer.getBasePlayer().isCurrentSource(url)) {
                if (!BackgroundPlayer.getBasePlayer().isPlayingUrl(url)) {
                    BackgroundPlayer.getBasePlayer().start();
                }
            } else {
                BackgroundPlayer.getBasePlayer().play(url);
            }
        }
    }

    /**
     * Resets the display to the full duration of the current source, then tells the progress
     * listener before the playback listener.
     */
    private void onPlaybackFinished() {
        if (publishBean != null) {
            showTime(publishBean.getDuration());
        } else if (voiceExtra != null) {
            showTime(voiceExtra.duration);
        }

        if (progressListener != null) {
            progressListener.onPlaybackStop();
        }

        if (listener != null) {
            listener.onStop();
        }
    }

    public VoiceExtra getVoiceExtra() {
        return voiceExtra;
    }

    /**
     * A recording counts as voice by itself; voiceExtra counts only when it is not empty.
     */
    public boolean hasVoice() {
        if (publishBean == null &&
                (voiceExtra == null || voiceExtra.isEmpty())) {
            return false;
        }
        return true;
    }

    public void togglePlay() {
        if (!hasVoice()) {
            return;
        }

        String playUrl = getPlayUrl();
        // Three cases: this URL loaded and playing pauses it, loaded but paused resumes it, and
        // any other source starts it fresh.
        if (StreamPlayer.getBasePlayer().isCurrentSource(playUrl)) {
            if (StreamPlayer.getBasePlayer().isPlayingUrl(playUrl)) {
                StreamPlayer.getBasePlayer().pause();
                if (hasPublishBean()) {
                    BackgroundPlayer.getBasePlayer().pause();
                }
                if (progressListener != null) {
                    progressListener.onPlaybackStop();
                }
                if (listener != null) {
                    listener.onStop();
                }
            } else {
                StreamPlayer.getBasePlayer().start(playerCallback);
                startAccompaniment();
                if (progressListener != null) {
                    progressListener.onPlaybackStart();
                }
                if (listener != null) {
                    listener.onPlay();
                }
                return;
            }
            return;
        }
        StreamPlayer.getBasePlayer().play(playUrl, playerCallback);
        startAccompaniment();
        if (progressListener != null) {
            progressListener.onPlaybackStart();
        }
        if (listener != null) {
            listener.onPlay();
        }
    }

    public void updateDuration(VoiceExtra voiceExtra) {
        // Compares by identity, so only the exact object held here updates the view, and not while
        // its URL is playing, which keeps the running countdown untouched.
        if (voiceExtra == this.voiceExtra && !StreamPlayer.getBasePlayer().isPlayingUrl(this.voiceExtra.url)) {
            showTime(voiceExtra.duration);
        }
    }

    public void setUseMillis(boolean useMillis) {
        this.useMillis = useMillis;
    }

    public void setListener(PlaybackListener playbackListener) {
        this.listener = playbackListener;
    }

    /**
     * Returns false when there is no source; otherwise resets the player, deletes the local
     * recording file, clears both sources and returns true. The time view keeps its last text.
     */
    public boolean release() {
        if (!hasVoice()) {
            return false;
        }
        StreamPlayer.getBasePlayer().reset();
        if (this.publishBean != null) {
            FileUtils.delete(this.publishBean.getPlaybackPath());
            this.publishBean = null;
        }
        this.voiceExtra = null;
        return true;
    }

    public AudioRecordInfo getPublishBean() {
        return this.publishBean;
    }

    // The value is in milliseconds; without useMillis it is shown as whole seconds.
    private void showTime(int i) {
        if (this.useMillis) {
            this.timeView.setText(TextFormatter.INSTANCE.formatDurationMs(i));
        } else {
            // Integer division truncates, so 2999 ms shows as 2 seconds.
            this.timeView.setText(TextFormatter.INSTANCE.formatMinSec((long) (i / 1000)));
        }
    }

    /**
     * voiceExtra must be non-null, since its duration is read at once; any recording is dropped,
     * but its file is not deleted.
     */
    public void setVoiceExtra(VoiceExtra voiceExtra) {
        this.voiceExtra = voiceExtra;
        this.publishBean = null;
        showTime(this.voiceExtra.duration);
    }

    public void setPublishBean(@NonNull AudioRecordInfo audioRecordInfo) {
        this.publishBean = audioRecordInfo;
        this.voiceExtra = null;
        showTime(audioRecordInfo.getDuration());
    }

    /**
     * Gets onPlay on start or resume and onStop on pause or completion.
     */
    public interface PlaybackListener {
        void onPlay();

        void onStop();
    }
}
