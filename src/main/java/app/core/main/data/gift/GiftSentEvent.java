/*
 * Holds, in two final fields set by the constructor, the gift and the sent Message for subscribers
 * to read.
 */
package app.core.main.data.gift;

import com.ixrivex.android.model.http.gift.bean.GiftInfo;
import io.rong.imlib.model.Message;

/**
 * Posted after a gift message was sent.
 */
public class GiftSentEvent {
    public final GiftInfo giftInfo;
    public final Message message;

    public GiftSentEvent(GiftInfo giftInfo, Message message) {
        this.giftInfo = giftInfo;
        this.message = message;
    }
}
