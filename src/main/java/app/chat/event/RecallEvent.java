/*
 * Carries an int recallId together with a RecallNotificationMessage; the constructor sets both
 * public fields.
 */
package app.chat.event;

import io.rong.message.RecallNotificationMessage;

public class RecallEvent {

    public int recallId;
    public RecallNotificationMessage recallMessage;

    public RecallEvent(int recallId, RecallNotificationMessage recallMessage) {
        this.recallId = recallId;
        this.recallMessage = recallMessage;
    }
}
