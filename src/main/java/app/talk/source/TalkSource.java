/*
 * Contract for where a talk came from: its id and type code, whether it is anonymous, its call
 * price, how it records itself in TalkExtra, how it fills a new talk, and the message type and
 * data to send.
 */
package app.talk.source;

import androidx.annotation.NonNull;

import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkExtra;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;

public interface TalkSource {

    long getSourceId();

    boolean isAlreadySend(TalkExtra extra);

    boolean addSource(TalkExtra extra);

    boolean isAnonymous();

    int getSourceType();

    int getVoiceCallGold();

    void createTalk(@NonNull TalkDetail talkDetail, @NonNull TalkInfo talkInfo);

    String getMsgData();

    String getMsgType();

}
