package app.core.main.module.chat.compare;

import com.ixrivex.android.model.http.talk.bean.TalkDetail;

import java.util.Comparator;

/**
 * Orders talks for the list: pinned ones first, then the most recent conversation first.
 */
public class TalkDetailComparator implements Comparator<TalkDetail> {
    @Override
    public int compare(TalkDetail a, TalkDetail b) {
        if (a.isTop() != b.isTop()) {
            return a.isTop() ? -1 : 1;
        }
        return Long.compare(b.getConversationTime(), a.getConversationTime());
    }
}
