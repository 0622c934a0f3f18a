/*
 * Wraps one Message in a public field that the constructor sets.
 */
package app.chat.event;

import io.rong.imlib.model.Message;

public class MessageEvent {

    public Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }
}
