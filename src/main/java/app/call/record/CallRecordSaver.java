package app.call.record;

import com.ixrivex.android.im.message.call.BaseCallMessage;
import com.ixrivex.android.im.message.call.CallEndMessage;
import com.ixrivex.android.im.message.call.CallResultMessage;

import app.im.chat.ChatMessageManager;
import app.session.UserManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * Stores the outcome of a call as a CallResultMessage in the peer's conversation, so the chat
 * shows "call ended / declined / missed" with its duration. The record sits on the side of the
 * call's creator: sent by this user when they placed the call, else received from the peer.
 */
public final class CallRecordSaver {
    private CallRecordSaver() {
    }

    public static void save(boolean isCreator, Message message, Conversation.ConversationType type, String targetId,
                            long sentTime, boolean connected) {
        saveWithDuration(isCreator, message, type, targetId, sentTime, connected, 0);
    }

    /**
     * @param sentTime -1 for now
     * @param duration milliseconds, kept only when the call was connected
     */
    public static void saveWithDuration(boolean isCreator, Message message, Conversation.ConversationType type,
                                        String targetId, long sentTime, boolean connected, long duration) {
        if (!(message.getContent() instanceof BaseCallMessage)) {
            return;
        }
        BaseCallMessage call = (BaseCallMessage) message.getContent();
        CallResultMessage record = new CallResultMessage();
        record.setCallId(call.getCallId());
        record.setEndType(call instanceof CallEndMessage ? ((CallEndMessage) call).getEndType() : 0);
        // The end this phone is sending has no sender yet: its user ended the call.
        record.setEndUserId(message.getSenderUserId() != null ? message.getSenderUserId() : UserManager.getUserOrEmpty().getId());
        record.setCallDuration(connected ? (int) duration : 0);
        long time = sentTime > 0 ? sentTime : ChatMessageManager.getServerTimeMillis();
        RongIMClient.ResultCallback<Message> shown = new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message inserted) {
                EventBus.getDefault().post(inserted);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        };
        if (isCreator) {
            RongIMClient.getInstance().insertOutgoingMessage(type, targetId, Message.SentStatus.SENT, record, time, shown);
        } else {
            ChatMessageManager.getInstance().insertIncomingMessage(type, targetId, targetId,
                    new Message.ReceivedStatus(1), record, time, shown);
        }
    }
}
