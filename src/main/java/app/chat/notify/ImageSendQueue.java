package app.chat.notify;

import app.im.chat.ChatMessageManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Sends queued image messages (already inserted as SENDING) one after another, so several picked
 * pictures upload in order.
 */
public class ImageSendQueue {
    private static final ImageSendQueue INSTANCE = new ImageSendQueue();

    private final Queue<Message> queue = new ArrayDeque<>();
    private boolean sending;

    public static ImageSendQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void enqueue(Message message) {
        queue.add(message);
        if (!sending) {
            sendNext();
        }
    }

    private synchronized void sendNext() {
        Message message = queue.poll();
        sending = message != null;
        if (message == null) {
            return;
        }
        ChatMessageManager.getInstance().sendImageMessage(message, null, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                sendNext();
            }

            @Override
            public void onSuccess(Message message) {
                sendNext();
            }

            @Override
            public void onProgress(Message message, int progress) {
            }
        });
    }
}
