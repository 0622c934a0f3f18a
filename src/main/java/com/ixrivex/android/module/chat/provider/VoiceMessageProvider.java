/*
 * Renders voice messages as bubbles holding a ChatAudioView that is built in code rather than
 * inflated, on top of the base provider's time, sender and status binding. convert handles the
 * SDK's VoiceMessage, played from its resolved URI. It also handles MyHQVoiceMessage, played from
 * ChatNavigator's path once a local path or remote URL exists, and asks VoiceDownloadManager for
 * files not yet stored locally. A MEDIA payload starts playback of a high-quality item without a
 * full rebind. A recycled holder unregisters the audio view's callback.
 */
package com.ixrivex.android.module.chat.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivex.android.im.message.replace.MyHQVoiceMessage;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.android.module.chat.view.ChatAudioView;
import com.ixrivex.android.module.chat.viewholder.BaseMessageViewHolder;
import com.ixrivex.android.module.common.adapter.b.Recyclable;
import com.ixrivex.awoo.R;

import app.invite.bean.MessageInfo;
import app.im.chat.ChatNavigator;
import app.chat.notify.VoiceDownloadManager;
import app.util.file.UriFileResolver;

import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

public class VoiceMessageProvider extends BaseMessageProvider<VoiceMessageProvider.VoiceMessageViewHolder> {


    public VoiceMessageProvider(boolean left) {
        super(left);
    }
    @Override
    public int viewType() {
        // Reads the field directly: view type 10 for left items and 11 for right items.
        return left ? 10 : 11;
    }

    @Override
    public VoiceMessageViewHolder createViewHolder(View view) {
        VoiceMessageViewHolder viewHolder = new VoiceMessageViewHolder(view);
        // Caps the audio bubble at the same maximum width as other message bubbles.
        viewHolder.chatAudioView.setMaxWidth(maxContentWidth);
        viewHolder.addOnLongClickListener(R.id.chat_audio_view);
        return viewHolder;
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup parent) {
        // The side is passed to the view's constructor, so it is fixed when the view is built.
        ChatAudioView chatAudioView = new ChatAudioView(parent.getContext(), left);
        // The id has to be set before the holder is created, because the holder's required Butter
        // Knife lookup searches for chat_audio_view.
        chatAudioView.setId(R.id.chat_audio_view);
        parent.addView(chatAudioView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void convertPayload(VoiceMessageViewHolder helper, MessageInfo data, int position, Object payload) {
        // A MEDIA payload acts only on MyHQVoiceMessage; other content ignores it.
        if (PayloadKeys.MEDIA.equals(payload)) {
            Message message = data.message;
            if (message.getContent() instanceof MyHQVoiceMessage) {
                helper.chatAudioView.playIfNotPlaying(data, buildVoiceExtra((MyHQVoiceMessage) message.getContent()), position,
                        ((MyHQVoiceMessage) message.getContent()).isReverseVoice());
            }

        } else {
            super.convertPayload(helper, data, position, payload);
        }
    }

    @Override
    public void convert(VoiceMessageViewHolder helper, MessageInfo data, int position) {
        super.convert(helper, data, position);
        Message message = data.message;
        if (message.getContent() instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
            // The duration is multiplied by 1000, so for example 7 becomes 7000.
            helper.chatAudioView.bindMessage(data,
                    new VoiceExtra(UriFileResolver.resolve(mContext, voiceMessage.getUri()), voiceMessage.getDuration() * 1000),
                    position, false);
        } else if (message.getContent() instanceof MyHQVoiceMessage) {
            MyHQVoiceMessage voiceMessage = (MyHQVoiceMessage) message.getContent();
            // With neither a local path nor a URL there is nothing to play, so only a download is
            // requested and the audio view is not bound for this item.
            if (voiceMessage.getLocalPath() == null && voiceMessage.getFileUrl() == null) {
                VoiceDownloadManager.getInstance().downloadVoice(message);
            } else {
                helper.chatAudioView.bindMessage(data, buildVoiceExtra(voiceMessage),
                        position, voiceMessage.isReverseVoice());
                // Not stored locally yet: fetch the file in the background
                if (voiceMessage.getLocalPath() == null) {
                    VoiceDownloadManager.getInstance().downloadVoice(message);
                }
            }
        }
    }

    @NonNull
    private VoiceExtra buildVoiceExtra(MyHQVoiceMessage voiceMessage) {
        return new VoiceExtra(ChatNavigator.getHqVoicePath(voiceMessage), voiceMessage.getDuration() * 1000);
    }

    static
    class VoiceMessageViewHolder extends BaseMessageViewHolder implements Recyclable {
        @BindView(R.id.chat_audio_view)
        ChatAudioView chatAudioView;

        VoiceMessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void recycle() {
            chatAudioView.unregisterCallback();
        }
    }
}
