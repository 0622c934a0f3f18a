// Stand-in for RongCloud IMLib io.rong.message.MessageHandler: per-type hook run after a message is decoded (nothing to do here: no media download).
package io.rong.message;

import android.content.Context;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class MessageHandler {
    private final Context context;

    public MessageHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void decodeMessage(Message message, MessageContent content) {
    }

    public void encodeMessage(Message message) {
    }
}
