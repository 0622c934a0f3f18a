/*
 * Shows an article's voice clip tied to MusicPlayer's persistent instance, which all such views
 * share. setArticleInfo picks the clip, matches the wave animation and length label to the player
 * when this article is current, and styles the body, shadow and dialect label from the article's
 * dialect. A tap on the body pauses, resumes or starts the article. playListener writes the
 * remaining seconds to the label only while this view's article is the current one. setArticleInfo
 * must run before any tap, since the tap path hands articleInfo to the player.
 */
package com.ixrivex.android.module.square.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivex.android.model.bean.ArticleExtra;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.android.module.common.view.image.AnimateImageView;
import com.ixrivex.awoo.R;

import app.media.player.MusicPlayer;
import app.session.AppConfig;
import app.session.TagStyler;
import app.session.TextFormatter;
import app.update.callback.UpdateCallback;
import app.update.callback.UpdateCallbackAdapter;
import app.util2.CollectionUtils;
import app.util2.ViewUtils;

public class SquareAudioView extends RelativeLayout {
    @BindView(R.id.audio_body)
    View audioBody;
    @BindView(R.id.iv_audio_shadow)
    ImageView ivAudioShadow;
    @BindView(R.id.tv_dialect)
    TextView tvDialect;
    @BindView(R.id.tv_audio_length)
    TextView tvAudioLength;
    @BindView(R.id.audio_play_wave_view)
    AnimateImageView audioPlayWaveView;
    @BindView(R.id.iv_reverse_voice)
    ImageView ivReverseVoice;

    private ArticleInfo articleInfo;
    /**
     * duration is in milliseconds, divided by 1000 before formatting.
     */
    private VoiceExtra voiceExtra;
    private boolean stopOnDetach = true;
    private Activity activity;

    public SquareAudioView(Context context) {
        this(context, null);
    }

    public SquareAudioView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The player is shared, so progress is shown only while this view's article is current; that
     * keeps a rebound view from showing another article's countdown.
     */
    private UpdateCallback playListener = new UpdateCallbackAdapter() {
        @Override
        public void onPhaseChange(int target, int progress, int remaining) {
            if (remaining >= 0 && MusicPlayer.getPersistentInstance().isCurrentArticle(articleInfo)) {
                tvAudioLength.setText(TextFormatter.INSTANCE.formatMinSec(remaining));
            }
        }

        @Override
        public void onDone() {
            updateDuration();
        }
    };

    public SquareAudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = ViewUtils.getActivityOrTop(context);

        initView();
    }


    @OnClick(R.id.audio_body)
    public void onAudioClicked() {
        // Taps that ViewUtils.isFastClick judges too quick are dropped, in addition to the
        // binder's debouncing.
        if (ViewUtils.isFastClick(new Object[0], this, 81)) {
            return;
        }

        // There are three cases: current and playing pauses, current but paused resumes, and
        // anything else asks the player to play this article with this view's listener.
        if (MusicPlayer.getPersistentInstance().isCurrentArticle(articleInfo)) {
            if (MusicPlayer.getPersistentInstance().isPlayingArticle(articleInfo)) {
                MusicPlayer.getPersistentInstance().pause();
                audioPlayWaveView.stopAnim();
            } else {
                MusicPlayer.getPersistentInstance().resume();
                audioPlayWaveView.startAnim();
            }
        } else {
            MusicPlayer.getPersistentInstance().play(articleInfo, playListener);
            audioPlayWaveView.startAnim();
        }
    }

    /**
     * A duration of 0 or less leaves the label blank; 90000 ms would show formatMinSec(90).
     */
    private void updateDuration() {
        tvAudioLength.setText(voiceExtra.duration > 0 ? TextFormatter.INSTANCE.formatMinSec(voiceExtra.duration / 1000) : "");
        audioPlayWaveView.stopAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public void setArticleInfo(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;

        // The first entry of voiceExtras is preferred; otherwise a VoiceExtra is built from the
        // first entry of getVoice().
        ArticleExtra articleExtra = this.articleInfo.getArticleExtra();
        if (articleExtra != null && CollectionUtils.isNotEmpty(articleExtra.voiceExtras)) {
            voiceExtra = articleExtra.voiceExtras.get(0);
        } else {
            voiceExtra = new VoiceExtra(articleInfo.getVoice().get(0), 0);
        }

        int duration = 0;
        // When the player already holds this article, the listener is attached again so the
        // countdown continues after the view is rebound.
        if (MusicPlayer.getPersistentInstance().isCurrentArticle(articleInfo)) {
            MusicPlayer.getPersistentInstance().addListener(playListener);
            if (MusicPlayer.getPersistentInstance().isPlayingArticle(articleInfo)) {
                // without a drawable yet, let the view start on its own via auto play
                if (audioPlayWaveView.getDrawable() == null) {
                    audioPlayWaveView.setAutoPlay(true);
                } else {
                    audioPlayWaveView.startAnim();
                }
            } else {
                audioPlayWaveView.stopAnim();
            }
            // getRemainingSeconds is already in seconds. A value of 0 falls back to the clip
            // length, e.g. 30000 ms gives 30.
            duration = MusicPlayer.getPersistentInstance().getRemainingSeconds();
            if (duration == 0) {
                duration = voiceExtra.duration / 1000;
            }
        } else {
            duration = voiceExtra.duration / 1000;
            audioPlayWaveView.stopAnim();
        }
        // A duration of 0 leaves the label empty instead of showing a zero time.
        tvAudioLength.setText(duration > 0 ? TextFormatter.INSTANCE.formatMinSec(duration) : "");

        String dialect;
        // A reversed voice shows its icon and no dialect, and the null dialect then also drives
        // the color lookup below.
        if (this.articleInfo.isReverseVoice()) {
            dialect = null;
            ivReverseVoice.setVisibility(VISIBLE);
        } else {
            dialect = this.articleInfo.getDialect();
            ivReverseVoice.setVisibility(GONE);
        }
        ViewUtils.setTextAndVisibility(tvDialect, dialect);

        // A color tag derived from the dialect selects both the body background and the shadow
        // image, so the two always match.
        final int extraTag = AppConfig.getInstance().getDialectColour(dialect);
        audioBody.setBackgroundResource(TagStyler.getAudioBgRes(extraTag));
        ivAudioShadow.setImageResource(TagStyler.getShadowRes(extraTag));
    }

    public void setStopOnDetach(boolean stopOnDetach) {
        this.stopOnDetach = stopOnDetach;
    }

    /**
     * The layout is inflated into this view before binding, so the ids can be found.
     */
    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.view_square_audio, this);
        ButterKnife.bind(this);
    }
}
