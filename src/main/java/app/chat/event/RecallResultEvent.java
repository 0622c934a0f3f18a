/*
 * Pairs an int result code with a RecallNotificationMessage; nothing here checks or interprets the
 * code's values.
 */
package app.chat.event;

import io.rong.message.RecallNotificationMessage;

public class RecallResultEvent {

    public int resultCode;
    public RecallNotificationMessage recallMessage;

    public RecallResultEvent(int resultCode, RecallNotificationMessage recallMessage) {
        this.resultCode = resultCode;
        this.recallMessage = recallMessage;
    }
}
