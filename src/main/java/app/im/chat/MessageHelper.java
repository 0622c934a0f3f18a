package app.im.chat;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Message actions shared by the chat lists (copy, delete, recall).
 */
public class MessageHelper {

    /** Lets go of what the message holds (stops its voice if it is playing). */
    public static void release(Message message) {
        ChatNavigator.stopPlayingVoice(message);
    }

    public static void onDeleteMessage(Message message) {
        release(message);
    }

    /** The text a copy puts on the clipboard: a text message's own text, else its summary. */
    public static String getContentText(Message message) {
        if (message.getContent() instanceof TextMessage) {
            return ((TextMessage) message.getContent()).getContent();
        }
        return ChatNavigator.getMessageText(message);
    }

    public static String getCopyText(Message message) {
        return getContentText(message);
    }
}
