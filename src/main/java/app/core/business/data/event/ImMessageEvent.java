package app.core.business.data.event;

import com.ixrivex.android.model.http.talk.bean.TalkDetail;

/**
 * Posted when a talk got a new message.
 */
public class ImMessageEvent {
    public final TalkDetail talkDetail;

    public ImMessageEvent(TalkDetail talkDetail) {
        this.talkDetail = talkDetail;
    }
}
