/*
 * Plain mutable record of one talk entry: text, create and update times, page index and size, like
 * state, score, status and the underlying TalkDetail.
 */
package app.invite.bean;

import com.ixrivex.android.model.http.talk.bean.TalkDetail;

public class TalkItem {

    public String title;

    public String content;

    public long createTime;

    public long updateTime;

    public int pageIndex;

    public int pageSize;

    public boolean liked;

    public double score;

    public int status;

    public TalkDetail detail;
}
