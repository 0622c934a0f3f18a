/*
 * Conversation event that attaches a TalkDetail to the conversation identified by type and target
 * id, passing those two up to ConversationEvent.
 */
package app.chat.event;

import com.ixrivex.android.model.http.talk.bean.TalkDetail;

import io.rong.imlib.model.Conversation;

public class TalkEvent extends ConversationEvent {
    public TalkDetail talkDetail;

    public TalkEvent(Conversation.ConversationType conversationType, String targetId, TalkDetail talkDetail) {
        super(conversationType, targetId);
        this.talkDetail = talkDetail;
    }
}
