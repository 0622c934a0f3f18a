/*
 * Custom LinearLayout that shows one voice message: a duration label, an animated wave, an
 * optional unread dot and an optional reverse-voice marker. bindMessage stores the message, the
 * voice data and the row position, then sizes and labels the body. A click toggles playback of
 * that url on the shared StreamPlayer and marks the message listened. playCallback links the
 * player to the view: it updates the time left, resets the view on completion and reports progress
 * and finish to the ChatAudioListener.
 */
package com.ixrivex.android.module.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.android.module.common.view.image.AnimateImageView;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;
import app.util2.ViewUtils;
import app.invite.bean.MessageInfo;
import app.core.feature.chat.ui.listener.ChatAudioListener;
import app.media.player.StreamPlayer;
import app.update.callback.ThresholdUpdateCallback;
import app.update.callback.UpdateCallback;
import app.session.TextFormatter;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class ChatAudioView extends LinearLayout {
    /**
     * Stays 0 until setMaxWidth is called, and until then setAudioBodyWidth clamps every width to
     * 0, so setMaxWidth must come before bindMessage.
     */
    private int maxBodyWidth;
    private int minBodyWidth = ResourceUtils.getDimensionPixelSize2(R.dimen.chat_audio_min_width);
    /**
     * Set in the constructor before init runs, because getLayoutId picks the left or right layout
     * from it.
     */
    protected final boolean leftAligned;

    @BindView(R.id.tv_audio_length)
    TextView tvAudioLength;

    @BindView(R.id.audio_wave_view)
    AnimateImageView audioWaveView;

    @BindView(R.id.audio_body)
    View audioBody;

    @BindView(R.id.voice_unread)
    @Nullable
    View voiceUnread;

    @BindView(R.id.iv_reverse_voice)
    @Nullable
    View ivReverseVoice;

    /**
     * Only a left-aligned view passes onProgress on to the parent callback.
     */
    protected UpdateCallback playCallback = new ThresholdUpdateCallback() {
        @Override
        public void onThresholdReached(int currentDuration) {
            if (listener != null) {
                listener.onAudioProgress(currentDuration);
            }
        }

        @Override
        public void onProgress(int currentDuration) {
            if (leftAligned) {
                super.onProgress(currentDuration);
            }
        }

        @Override
        public void onFinish() {
            // highlighted is set in onBodyClick only when playing a message not yet listened, so
            // replays of listened messages report no finish.
            if (messageItem.highlighted) {
                if (listener != null) {
                    listener.onAudioFinish(position);
                }
            }
            super.onFinish();
        }

        @Override
        public void onDone() {
            // Restoring the full duration reads voiceExtra, so this needs an earlier bindMessage.
            resetProgress();
            messageItem.highlighted = false;
        }

        @Override
        public void onPhaseChange(final int currentDuration, int totalDuration, final int remainingDuration) {
            // Shows the time left as total minus current; for example, a total of 10 and a current
            // of 3 shows 7. A negative remainingDuration leaves the label unchanged.
            if (remainingDuration >= 0) {
                tvAudioLength.setText(formatDuration(totalDuration - currentDuration));
            }
        }
    };
    private MessageInfo messageItem;
    private Message message;
    private ChatAudioListener listener;
    private int position;
    private String url;
    private VoiceExtra voiceExtra;


    public ChatAudioView(Context context) {
        this(context, null);
    }

    public ChatAudioView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatAudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, false);
    }

    public ChatAudioView(Context context, boolean defaultAlign) {
        this(context, null, 0, defaultAlign);
    }

    public ChatAudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, boolean defaultAlign) {
        super(context, attrs, defStyleAttr);

        boolean esp;
        // Any non-zero chat_orientation means right. A missing attribute falls back to
        // defaultAlign, which the shorter constructors pass as false.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.chat_orientation});
        if (a.hasValue(0)) {
            // orientation 0 is the left side
            esp = a.getInt(0, 0) == 0;
        } else {
            esp = defaultAlign;
        }
        leftAligned = esp;
        a.recycle();

        // The hosting activity becomes the listener when it implements ChatAudioListener, and
        // setListener can replace it later.
        Activity activity = ViewUtils.getActivityOrTop(context);
        if (activity instanceof ChatAudioListener) {
            listener = (ChatAudioListener) activity;
        }
        init();
    }

    protected int getLayoutId() {
        if (leftAligned) {
            return R.layout.layout_chat_audio_play_left;
        } else {
            return R.layout.layout_chat_audio_play_right;
        }
    }

    public void setAudioBodyBg(@DrawableRes int audioBodyBg) {
        audioBody.setBackgroundResource(audioBodyBg);
    }

    protected void setAudioBodyWidth(int duration) {
        //语音长度跟界面宽度成比例，最大60秒
        float ratio = 1.0f * duration / (60 * DateUtils.SECOND_IN_MILLIS);
        int width = Math.round((maxBodyWidth - minBodyWidth) * ratio + minBodyWidth);
        ViewGroup.LayoutParams layoutParams = audioBody.getLayoutParams();
        layoutParams.width = Math.min(width, maxBodyWidth);
        audioBody.setLayoutParams(layoutParams);
    }

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);
        // ButterKnife.bind must follow the inflate, because it looks up the views the chosen
        // layout has just added.
        View.inflate(getContext(), getLayoutId(), this);
        ButterKnife.bind(this);

        setOnClickListener(fv -> onBodyClick());
    }

    private void resetProgress() {
        tvAudioLength.setText(this.formatDuration(voiceExtra.duration));
        audioWaveView.stop();
    }

    public void playIfNotPlaying(MessageInfo msg, VoiceExtra voiceExtra, int position, boolean playReverse) {
        // Rebinds only when the player is not on this view's current url and the new url is
        // non-null and differs from it; it starts no playback itself.
        if (!StreamPlayer.getSharedInstance().isCurrentSource(url)) {
            if (voiceExtra.url != null && !voiceExtra.url.equals(this.url)) {
                bindMessage(msg, voiceExtra, position, playReverse);
            }
        }
    }

    public void unregisterCallback() {
        StreamPlayer.getSharedInstance().removeListener(playCallback);
    }

    public void setAudioBodyBg(Drawable drawable) {
        audioBody.setBackground(drawable);
    }

    public void bindMessage(MessageInfo msg, VoiceExtra voiceExtra, int position, boolean playReverseEffect) {
        this.messageItem = msg;
        this.message = msg.message;
        this.voiceExtra = voiceExtra;
        this.url = voiceExtra.url;
        this.position = position;

        int duration;
        // When the player is on this url, the view reattaches playCallback, animates the wave and
        // shows the remaining millis, falling back to the full duration when the player reports 0.
        if (StreamPlayer.getSharedInstance().isCurrentSource(this.url)) {
            StreamPlayer.getSharedInstance().addListener(this.playCallback);
            this.audioWaveView.start();
            int r = StreamPlayer.getSharedInstance().getRemainingMillis();
            if (r == 0) {
                duration = voiceExtra.duration;
            } else {
                duration = r;
            }
        } else {
            this.audioWaveView.stop();
            duration = voiceExtra.duration;
        }
        tvAudioLength.setText(this.formatDuration(duration));
        // Width uses the full duration, so a playing row keeps the same size as when idle.
        setAudioBodyWidth(voiceExtra.duration);

        if (this.voiceUnread != null) {
            // The unread dot shows only for received messages not yet marked listened.
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE && !message.getReceivedStatus().isListened()) {
                this.voiceUnread.setVisibility(View.VISIBLE);
            } else {
                this.voiceUnread.setVisibility(View.GONE);
            }
        }
        if (this.ivReverseVoice != null) {
            this.ivReverseVoice.setVisibility(playReverseEffect ? View.VISIBLE : View.GONE);
        }
    }

    protected String formatDuration(int duration) {
        return TextFormatter.INSTANCE.formatSeconds(duration);
    }

    public void onBodyClick() {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        if (this.voiceUnread != null && this.voiceUnread.getVisibility() == View.VISIBLE) {
            this.voiceUnread.setVisibility(View.GONE);
        }

        // Clicking the url that is playing stops the shared player and restores the full duration;
        // otherwise playback starts with playCallback attached.
        if (StreamPlayer.getSharedInstance().isPlayingUrl(this.url)) {
            StreamPlayer.getSharedInstance().reset();
            this.resetProgress();
        } else {
            StreamPlayer.getSharedInstance().play(this.url, this.playCallback);
            this.audioWaveView.start();
            // The first play of an unlistened message saves the listened status through
            // RongIMClient with no callback and sets highlighted. That flag makes onFinish report
            // onAudioFinish for this position.
            if (!message.getReceivedStatus().isListened()) {
                message.getReceivedStatus().setListened();
                RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(), null);
                messageItem.highlighted = true;
            }
        }
    }

    public void setListener(ChatAudioListener listener) {
        this.listener = listener;
    }

    public void setMaxWidth(int maxBodyWidth) {
        this.maxBodyWidth = maxBodyWidth;
    }
}
