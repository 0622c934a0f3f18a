/*
 * Pairs a Message with an int progress; unlike MediaDownloadEvent it has no error code and no
 * completion check.
 */
package app.chat.event;

import io.rong.imlib.model.Message;

public class MessageProgressEvent {

    public Message message;
    public int progress;

    public MessageProgressEvent(Message message, int progress) {
        this.message = message;
        this.progress = progress;
    }
}
