package app.call;

import com.ixrivex.android.im.message.gift.GiftMessage;

import app.invite.bean.TalkItem;

import io.rong.imlib.model.Message;

/**
 * Events of the current call, delivered on the main thread (CallManager.addListener).
 */
public interface CallListener {
    /** The call state went from prevState to callState. */
    void onError(int prevState, int callState);

    /** Once a second while connected; duration in milliseconds since connect. */
    void onTick(long tick, long duration);

    /** Number of photos shared in this call changed. */
    void onStateChanged(int count);

    /** The call ended; record sums it up. */
    void onResult(TalkItem record);

    /** The peer shared a photo (its url). */
    void onUserJoined(String url);

    /** The peer took a shared photo back. */
    void onConnected();

    /** A gift arrived during the call. */
    void onGiftReceived(Message message, GiftMessage content);
}
