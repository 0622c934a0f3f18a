/*
 * Butter Knife binding for the voice view holder. After the base holder's fields are bound, it
 * looks up the required chat_audio_view as a ChatAudioView. unbind nulls that field before the
 * base fields are released. A missing view, or a second unbind, throws.
 */
package com.ixrivex.android.module.chat.provider;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixrivex.android.module.chat.view.ChatAudioView;
import com.ixrivex.android.module.chat.viewholder.BaseMessageViewHolder_ViewBinding;
import com.ixrivex.awoo.R;

public class VoiceMessageProvider$VoiceMessageViewHolder_ViewBinding extends BaseMessageViewHolder_ViewBinding {
    private VoiceMessageProvider.VoiceMessageViewHolder target;

    @UiThread
    public VoiceMessageProvider$VoiceMessageViewHolder_ViewBinding(VoiceMessageProvider.VoiceMessageViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.chatAudioView = Utils.findRequiredViewAsType(source, R.id.chat_audio_view, "field 'chatAudioView'", ChatAudioView.class);
    }

    @Override
    public void unbind() {
        VoiceMessageProvider.VoiceMessageViewHolder target = this.target;
        // A repeated unbind fails here because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatAudioView = null;

        super.unbind();
    }
}
