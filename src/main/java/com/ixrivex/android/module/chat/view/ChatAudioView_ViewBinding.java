/*
 * Connects ChatAudioView's annotated fields to the views in its inflated layout;
 * ButterKnife.bind(this) finds this class by its name. The one-argument constructor uses the view
 * itself as the source. The duration label, wave and body are required and fail with an error
 * naming the field when absent. The unread dot and reverse marker use plain findViewById and stay
 * null when the layout lacks them. unbind clears every bound field and throws if called a second
 * time.
 */
package com.ixrivex.android.module.chat.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AnimateImageView;
import com.ixrivex.awoo.R;

public class ChatAudioView_ViewBinding implements Unbinder {
    private ChatAudioView target;

    @UiThread
    public ChatAudioView_ViewBinding(ChatAudioView target) {
        this(target, target);
    }

    @UiThread
    public ChatAudioView_ViewBinding(ChatAudioView target, View source) {
        this.target = target;

        target.tvAudioLength = Utils.findRequiredViewAsType(source, R.id.tv_audio_length, "field 'tvAudioLength'", TextView.class);
        target.audioWaveView = Utils.findRequiredViewAsType(source, R.id.audio_wave_view, "field 'audioWaveView'", AnimateImageView.class);
        target.voiceUnread = source.findViewById(R.id.voice_unread);
        target.audioBody = Utils.findRequiredView(source, R.id.audio_body, "field 'audioBody'");
        target.ivReverseVoice = source.findViewById(R.id.iv_reverse_voice);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatAudioView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAudioLength = null;
        target.audioWaveView = null;
        target.voiceUnread = null;
        target.audioBody = null;
        target.ivReverseVoice = null;
    }
}
