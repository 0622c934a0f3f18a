/*
 * A tappable voice clip view. A tap toggles playback of the clip's url on a StreamPlayer, the wave
 * view starts or stops along with it, and the length label shows either the full duration or the
 * time remaining reported through the player callback. setVoiceExtra stores the clip and refreshes
 * the label, and it re-attaches the listener when that url is already playing. Subclasses can
 * override the layout, the player, the listener and a hook that runs after playback starts.
 */
package com.ixrivex.android.module.square.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.awoo.R;

import app.media.player.StreamPlayer;
import app.session.TextFormatter;
import app.update.callback.UpdateCallback;
import app.update.callback.UpdateCallbackAdapter;
import app.wave.view.PlaybackProgressListener;

public class CommonAudioView extends RelativeLayout {

    @BindView(R.id.audio_play_wave_view)
    PlaybackProgressListener audioPlayWaveView;
    @BindView(R.id.tv_audio_length)
    protected TextView tvAudioLength;

    /**
     * duration is in milliseconds: it is divided by 1000 for formatMinSec and passed as-is to
     * formatDurationMs.
     */
    private VoiceExtra voiceExtra;
    private String voiceUrl;
    /**
     * A single listener instance is created per view, so the same object can be both added to the
     * player and removed from it.
     */
    private UpdateCallback playListener;

    public CommonAudioView(Context context) {
        this(context, null);
    }

    public CommonAudioView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonAudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), getLayoutId(), this);
        ButterKnife.bind(this);

        // Both getLayoutId and getAudioPlayListener are called from the constructor, so a subclass
        // override runs before that subclass's own field initializers.
        playListener = getAudioPlayListener();

        // The whole view is the tap target.
        setOnClickListener(view -> {
            togglePlay();
        });
    }

    protected int getLayoutId() {
        return R.layout.layout_audio_play;
    }

    /**
     * Removes only this view's listener from the player.
     */
    public void unregisterListener() {
        getPlayer().removeListener(playListener);
    }

    /**
     * Resets the label to the full length, e.g. 65000 ms becomes formatMinSec(65), and stops the
     * wave.
     */
    protected void updateDuration() {
        tvAudioLength.setText(TextFormatter.INSTANCE.formatMinSec(voiceExtra.duration / 1000));
        audioPlayWaveView.onPlaybackStop();
    }

    /**
     * Does nothing until a clip has been set.
     */
    public void refreshDuration() {
        if (voiceExtra == null) {
            return;
        }

        int durationMs;
        // When this url is current, the listener is attached again so progress keeps updating the
        // label; a remaining time of 0 falls back to the full length.
        if (getPlayer().isPlayingUrl(voiceUrl)) {
            getPlayer().addListener(playListener);
            audioPlayWaveView.onPlaybackStart();

            durationMs = getPlayer().getRemainingMillis();
            if (durationMs == 0) {
                durationMs = voiceExtra.duration;
            }
        } else {
            audioPlayWaveView.onPlaybackStop();
            durationMs = voiceExtra.duration;
        }
        // This path formats milliseconds, while the other label updates format whole seconds.
        tvAudioLength.setText(TextFormatter.INSTANCE.formatDurationMs((long) durationMs));
    }

    protected UpdateCallback getAudioPlayListener() {
        return new UpdateCallbackAdapter() {
            @Override
            public void onPhaseChange(int target, int progress, int remaining) {
                // A negative remaining value is ignored, and the label keeps its last text.
                if (remaining >= 0) {
                    tvAudioLength.setText(TextFormatter.INSTANCE.formatMinSec(remaining));
                }
            }

            @Override
            public void onDone() {
                updateDuration();
            }
        };
    }

    /**
     * Empty hook that togglePlay calls right after it starts playback.
     */
    protected void onPlayStarted() {
    }

    protected StreamPlayer getPlayer() {
        return StreamPlayer.getBasePlayer();
    }

    public void setVoiceExtra(VoiceExtra voiceExtra) {
        this.voiceExtra = voiceExtra;

        voiceUrl = this.voiceExtra.url;

        refreshDuration();
    }

    public void togglePlay() {
        // A clip with no url cannot play, so the tap is ignored.
        if (StringUtils.isEmpty(voiceUrl)) {
            return;
        }

        // If this url is playing, it is paused and the label reset; otherwise the url is played
        // with this view's listener.
        if (getPlayer().isPlayingUrl(voiceUrl)) {
            getPlayer().pause();
            updateDuration();
        } else {
            getPlayer().play(voiceUrl, playListener);
            audioPlayWaveView.onPlaybackStart();
            onPlayStarted();
        }
    }

}
