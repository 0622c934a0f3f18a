package app.call;

import com.ixrivex.android.im.message.gift.GiftMessage;

import app.invite.bean.TalkItem;

import io.rong.imlib.model.Message;

/**
 * CallListener with every callback empty, to override only the ones needed.
 */
public abstract class CallListenerAdapter implements CallListener {
    @Override
    public void onError(int prevState, int callState) {
    }

    @Override
    public void onTick(long tick, long duration) {
    }

    @Override
    public void onStateChanged(int count) {
    }

    @Override
    public void onResult(TalkItem record) {
    }

    @Override
    public void onUserJoined(String url) {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onGiftReceived(Message message, GiftMessage content) {
    }
}
