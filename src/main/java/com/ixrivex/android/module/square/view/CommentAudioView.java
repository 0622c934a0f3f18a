/*
 * A comment's voice clip player built on CommonAudioView, which uses the layout, player and
 * playback listener this class supplies. During playback the listener writes the reported length
 * into the duration label, and when playback ends it restores the label through updateDuration.
 * setCommentInfo hands the comment's voice data to the base view and shows the reverse-voice
 * marker only for reversed clips.
 */
package com.ixrivex.android.module.square.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixrivex.android.model.bean.CommentInfo;
import com.ixrivex.awoo.R;

import app.update.callback.UpdateCallbackAdapter;
import app.update.callback.UpdateCallback;
import app.media.player.StreamPlayer;
import app.session.TextFormatter;

public class CommentAudioView extends CommonAudioView {

    @BindView(R.id.iv_reverse_voice)
    View ivReverseVoice;
    /**
     * Set by setCommentInfo and otherwise only stored here.
     */
    private CommentInfo commentInfo;

    public CommentAudioView(Context context) {
        this(context, null);
    }

    public CommentAudioView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentAudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_comment_audio;
    }

    @Override
    public UpdateCallback getAudioPlayListener() {
        return new UpdateCallbackAdapter() {
            @Override
            public void onPhaseChange(int phase, int param, int lengthInSec) {
                // Negative lengths are skipped, so the label keeps its last valid value.
                if (lengthInSec < 0) {
                    return;
                }
                tvAudioLength.setText(TextFormatter.INSTANCE.formatMinSec((long) lengthInSec));
            }

            @Override
            public void onDone() {
                // When playback ends, the label goes back to the base view's duration text.
                updateDuration();
            }
        };
    }

    @Override
    protected StreamPlayer getPlayer() {
        return StreamPlayer.scheduleProgress();
    }

    /**
     * The comment must be non-null; its voice extra is passed to the base class before the marker
     * is toggled.
     */
    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
        setVoiceExtra(commentInfo.getVoiceExtra());
        ivReverseVoice.setVisibility(commentInfo.isReverseVoice() ?
                View.VISIBLE : View.GONE);
    }
}
