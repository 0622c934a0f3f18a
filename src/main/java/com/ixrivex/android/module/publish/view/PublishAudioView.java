/*
 * Shows a recorded voice clip as a tappable body with length text, a playback wave and a delete
 * button, plus optional shadow, dialect and reverse indicators. A VoiceController built after
 * ButterKnife binds the views holds playback and clip data, and the getters read its fields
 * directly. Setting a clip makes the view visible. Deleting hides it, releases the controller and,
 * for manual deletes, notifies the listener and EventBus. The dialect string chooses the body
 * background and shadow image.
 */
package com.ixrivex.android.module.publish.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivex.android.model.bean.DialectInfo;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.awoo.R;

import app.util2.ViewUtils;
import app.shared.main.data.event.AudioDeletedEvent;
import app.session.AppConfig;
import app.session.TagStyler;
import app.core.base.module.publish.voice.VoiceController;
import app.wave.view.PlaybackProgressListener;

import org.greenrobot.eventbus.EventBus;

public class PublishAudioView extends RelativeLayout {
    /**
     * The three Nullable fields are bound as optional views, so a custom layout may leave them
     * out, and every use checks for null.
     */
    @BindView(R.id.iv_audio_shadow)
    @Nullable
    ImageView               ivAudioShadow;
    @BindView(R.id.tv_dialect)
    @Nullable
    TextView                tvDialect;
    @BindView(R.id.iv_reverse_voice)
    @Nullable
    ImageView               ivReverseVoice;
    @BindView(R.id.audio_body)
    View                    audioBody;
    @BindView(R.id.tv_audio_length)
    TextView                tvAudioLength;
    @BindView(R.id.audio_play_wave_view)
    PlaybackProgressListener audioPlayWaveView;
    @BindView(R.id.iv_del)
    ImageView               ivDel;
    private VoiceController      audioController;
    private View.OnClickListener deleteListener;


    public PublishAudioView(Context context) {
        this(context, null);
    }

    public PublishAudioView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishAudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        int viewId = ViewUtils.getLayoutId(context, attrs);
        // A layout id taken from the attributes replaces the default when it is positive.
        RelativeLayout.inflate(getContext(), viewId <= 0 ? R.layout.view_publish_audio : viewId, this);
        // Binding must follow inflation so the views exist, and must come before the click and
        // controller setup below.
        ButterKnife.bind(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PublishAudioView);
        // All three flags default to true when the attribute is absent.
        boolean   show_shadow = typedArray.getBoolean(3, true);
        boolean   showDelete  = typedArray.getBoolean(2, true);
        boolean   isClickable = typedArray.getBoolean(1, true);
        typedArray.recycle();

        if (ivAudioShadow != null) {
            ivAudioShadow.setVisibility(show_shadow ? VISIBLE : GONE);
        }
        ivDel.setVisibility(showDelete ? VISIBLE : GONE);
        if (!isClickable) {
            // This clears the click listener ButterKnife just attached, so it has to come after
            // bind.
            audioBody.setOnClickListener(null);
            audioBody.setClickable(false);
        }
        audioController = new VoiceController(tvAudioLength, audioPlayWaveView);
    }

    public AudioRecordInfo getAudioRecordInfo() {
        return audioController.publishBean;
    }

    public AudioRecordInfo getAudioRecordInfoWithVisible() {
        // Returns null while the view is hidden, whether INVISIBLE or GONE, so a clip removed by
        // delete is not picked up.
        return getVisibility() != VISIBLE ? null : audioController.publishBean;
    }

    public VoiceExtra getVoiceExtra() {
        return audioController.voiceExtra;
    }

    @OnClick(R.id.audio_body)
    public void onAudioClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 161)) {
            return;
        }
        audioController.togglePlay();
    }

    @OnClick(R.id.iv_del)
    public void onDelClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 101)) {
            return;
        }
        delete(true);
    }

    public void setAudioRecordInfo(@NonNull AudioRecordInfo bean) {
        audioController.setPublishBean(bean);
        setReverseVoice(bean.isReversed());

        setVisibility(VISIBLE);
    }

    public void setDelButtonVisible(boolean visible) {
        ivDel.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnDeleteClickListener(View.OnClickListener onClickListener) {
        deleteListener = onClickListener;
    }

    public void setReverseVoice(boolean reverseVoice) {
        if (ivReverseVoice != null) {
            ivReverseVoice.setVisibility(reverseVoice ? VISIBLE : GONE);
        }

        // 倒放语音不显示方言
        if (reverseVoice) {
            updateDialect("");
        }
    }

    public void setVoiceExtra(VoiceExtra voiceExtra) {
        audioController.setVoiceExtra(voiceExtra);
        // The dialect is applied before the reverse flag, so a reversed clip ends up with its
        // dialect cleared.
        updateDialect(voiceExtra.dialect);
        setReverseVoice(voiceExtra.reverseVoice);

        setVisibility(VISIBLE);
    }

    public void delete(boolean manual) {
        deleteAudio(manual, true);
    }

    public void deleteAudio(boolean manual, boolean hide) {
        if (hide) {
            // Hiding happens before the release check, so the view is hidden even when there was
            // nothing to release.
            setVisibility(GONE);
        }
        // 没有可以删除的东西
        if (!audioController.release()) {
            return;
        }

        // A non-manual delete releases the clip silently, with no listener call and no event.
        if (manual) {
            notifyDeleted();
        }
    }

    private void notifyDeleted() {
        if (deleteListener != null) {
            // The listener gets ivDel as the clicked view. The event is posted on the default
            // EventBus whether or not a listener is set.
            deleteListener.onClick(ivDel);
        }
        EventBus.getDefault().post(new AudioDeletedEvent());
    }

    public void bindVoiceExtra(VoiceExtra voiceExtra) {
        // Only the duration is updated; the dialect, the reverse indicator and visibility stay as
        // they are.
        audioController.updateDuration(voiceExtra);
    }

    public void setDialect(DialectInfo dialectInfo) {
        // 如果是标准语，tvDialect不显示
        updateDialect(dialectInfo.isDefault() ? null : dialectInfo.getDisplayName());
    }

    public void updateDialect(String dialect) {
        if (tvDialect != null) {
            ViewUtils.setTextAndVisibility(tvDialect, dialect);
        }

        // The colour is looked up for every value, including the empty string set for reversed
        // clips. It updates the body and shadow even when the layout has no dialect text.
        int         colorType = AppConfig.getInstance().getDialectColour(dialect);
        audioBody.setBackgroundResource(TagStyler.getAudioBgRes(colorType));
        if (ivAudioShadow != null) {
            ivAudioShadow.setImageResource(TagStyler.getShadowRes(colorType));
        }
    }
}
