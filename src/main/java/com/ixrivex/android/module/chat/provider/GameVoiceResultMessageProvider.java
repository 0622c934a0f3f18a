/*
 * Renders game voice result messages as a GameResultAudioView inside the base bubble, using view
 * type 19 on the left and 20 on the right. inflateContent builds the view with its shadow hidden
 * and moves click handling from the inner audio body to the whole view. convert passes the
 * message's GameVoiceResult to updateData, and recycle releases the view.
 */
package com.ixrivex.android.module.chat.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivex.android.im.message.group.GameResultVoiceMessage;
import com.ixrivex.android.model.http.raltevan.bean.GameVoiceResult;
import com.ixrivex.android.module.chat.view.GameResultAudioView;
import com.ixrivex.android.module.chat.viewholder.BaseMessageViewHolder;
import com.ixrivex.android.module.common.adapter.b.Recyclable;
import com.ixrivex.awoo.R;

import app.invite.bean.MessageInfo;

import io.rong.imlib.model.Message;

public class GameVoiceResultMessageProvider extends BaseMessageProvider<GameVoiceResultMessageProvider.ViewHolder> {


    public GameVoiceResultMessageProvider(boolean left) {
        super(left);
    }

    @Override
    public int viewType() {
        return left ? 19 : 20;
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container) {
        GameResultAudioView audioView = new GameResultAudioView(container.getContext());
        audioView.setShadowVisible(false);
        // The inner body loses its listener and clickability so taps reach the outer view, whose
        // listener calls onClickAudioBody; the whole view then acts as the play target.
        audioView.audioBody.setOnClickListener(null);
        audioView.audioBody.setClickable(false);
        audioView.setOnClickListener(v -> {
            audioView.onClickAudioBody();
        });
        // The same id as the binding lookup, or creating the holder fails.
        audioView.setId(R.id.chat_audio_view);
        container.addView(audioView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        ViewHolder viewHolder = new ViewHolder(v);
        // Long clicks are registered by the audio view's id so the adapter can report them.
        viewHolder.addOnLongClickListener(viewHolder.chatAudioView.getId());
        return viewHolder;
    }

    @Override
    public void convert(ViewHolder helper, MessageInfo data, int position) {
        super.convert(helper, data, position);
        Message message = data.message;
        if (message.getContent() instanceof GameResultVoiceMessage) {
            // Only GameResultVoiceMessage content is bound; other content leaves the view with
            // whatever data it held before.
            GameVoiceResult content = ((GameResultVoiceMessage) message.getContent()).getVoiceGameResult();
            helper.chatAudioView.updateData(content);
        }
    }


    static class ViewHolder extends BaseMessageViewHolder implements Recyclable {

        @BindView(R.id.chat_audio_view)
        GameResultAudioView chatAudioView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void recycle() {
            // Frees the audio view's resources when the adapter recycles this row.
            chatAudioView.release();
        }
    }
}
