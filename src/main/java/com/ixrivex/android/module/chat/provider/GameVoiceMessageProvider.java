/*
 * Renders game voice messages as a GameAudioView inside the base message bubble, with one provider
 * per side chosen by the left flag. inflateContent adds the view in code under the chat_audio_view
 * id, which is the id the holder binding looks up. createViewHolder caps the view's width and
 * registers long clicks. convert binds the voice and picks the background and icon by the
 * message's game type, rounding the background with side-specific corners. Recycled holders
 * unregister the audio view's callback.
 */
package com.ixrivex.android.module.chat.provider;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivex.android.im.message.group.GameVoiceMessage;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.android.module.chat.view.GameAudioView;
import com.ixrivex.android.module.chat.viewholder.BaseMessageViewHolder;
import com.ixrivex.android.module.common.adapter.b.Recyclable;
import com.ixrivex.awoo.R;

import app.invite.bean.MessageInfo;
import app.util2.DimensionUtils;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;

import io.rong.imlib.model.Message;

public class GameVoiceMessageProvider extends BaseMessageProvider<GameVoiceMessageProvider.ViewHolder> {

    /**
     * Eight corner values given as x and y pairs; this set zeroes the first pair, the incoming set
     * zeroes the second, and all others use r.
     */
    private float[] radiiOutgoing;
    private float[] radiiIncoming;
    /**
     * Field initializers run before the constructor body, so r is already 12dp when the radii
     * arrays are built.
     */
    private int r = DimensionUtils.dpToPx(12);

    public GameVoiceMessageProvider(boolean left) {
        super(left);
        radiiOutgoing = new float[]{0, 0, r, r, r, r, r, r};
        radiiIncoming = new float[]{r, r, 0, 0, r, r, r, r};
    }

    @Override
    public int viewType() {
        // Left rows use type 17 and right rows use type 18.
        return left ? 17 : 18;
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container) {
        GameAudioView audioView = new GameAudioView(container.getContext(), left);
        // The id must match the one the binding looks up, or findRequiredViewAsType throws when
        // the holder is created.
        audioView.setId(R.id.chat_audio_view);
        container.addView(audioView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        ViewHolder viewHolder = new ViewHolder(v);
        // maxContentWidth comes from the base provider and limits how wide the audio body can
        // grow.
        viewHolder.chatAudioView.setMaxWidth(maxContentWidth);
        viewHolder.addOnLongClickListener(viewHolder.chatAudioView.getId());
        return viewHolder;
    }

    @Override
    public void convert(ViewHolder helper, MessageInfo data, int position) {
        super.convert(helper, data, position);
        Message message = data.message;


        if (message.getContent() instanceof GameVoiceMessage) {
            GameVoiceMessage content = (GameVoiceMessage) message.getContent();
            // A VoiceExtra is built from the message's URL and duration; no dialect is set here.
            helper.chatAudioView.bindMessage(data, new VoiceExtra(content.getUrl(), content.getDuration()), position, false);
            int bgId, leftSrcId;
            // Type 1 uses the relay-sing drawables and type 2 the dubbing drawables; any other
            // value falls back to the plain background with no icon (id 0).
            if (content.getType() == 1) {
                bgId = R.drawable.audio_item_relay_sing_bg;
                leftSrcId = R.drawable.ic_audio_item_relay_sing_left;
            } else if (content.getType() == 2) {
                bgId = R.drawable.audio_item_dubbing_bg;
                leftSrcId = R.drawable.ic_audio_item_dubbing_left;
            } else {
                // 其他类型使用默认背景，不显示左侧图标
                bgId = R.drawable.audio_item_bg;
                leftSrcId = 0;
            }
            // When left is true, the array with the first corner pair zeroed is applied.
            Drawable drawable = ViewUtils.setCornerRadii2(ResourceUtils.getDrawable(bgId), left ? radiiOutgoing : radiiIncoming);
            helper.chatAudioView.setAudioBodyBg(drawable);
            helper.chatAudioView.setLeftImageSrc(leftSrcId);
        }
    }

    static class ViewHolder extends BaseMessageViewHolder implements Recyclable {

        @BindView(R.id.chat_audio_view)
        GameAudioView chatAudioView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void recycle() {
            // Called when the adapter recycles the row, so the audio view's callback is
            // unregistered before the holder is reused.
            chatAudioView.unregisterCallback();
        }
    }
}
