/*
 * Carries the arriving Message in one final field set by the constructor.
 */
package app.data.event;

import io.rong.imlib.model.Message;

/**
 * A gift message arrived.
 */
public class GiftEvent {
    public final Message message;

    public GiftEvent(Message message) {
        this.message = message;
    }
}
