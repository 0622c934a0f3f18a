/*
 * Adapts a comment on an article into a talk source so a chat can be opened from that comment. The
 * two-argument constructor links the two by copying the comment id into parentCommentId and into
 * the article itself. That id then serves as the source id and as the key kept in
 * TalkExtra.commentSource to tell whether this comment was already sent. The comment field is
 * marked with Expose so Gson skips it. isAnonymous, getVoiceCallGold and createTalk read comment,
 * which only the two-argument constructor sets.
 */
package com.ixrivex.android.model.bean;

import androidx.annotation.NonNull;

import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkExtra;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;

import app.talk.source.TalkSource;
import app.util2.GsonUtils2;
import app.util2.CollectionUtils;
import app.match.widget.CallPriceHelper;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentFlashChatSource implements TalkSource, Serializable {
    public long parentCommentId;
    public ArticleInfo article;
    @Expose(deserialize = false, serialize = false)
    private CommentInfo comment;

    public CommentFlashChatSource() {
    }

    /**
     * Needs a non-null article and comment, and changes the passed article by setting its parent
     * comment id.
     */
    public CommentFlashChatSource(ArticleInfo article, CommentInfo comment) {
        this.article = article;
        this.comment = comment;
        this.parentCommentId = comment.getId();
        this.article.setParentCommentId(parentCommentId);
    }

    @Override
    public String getMsgType() {
        return "Comment";
    }

    @Override
    public String getMsgData() {
        return GsonUtils2.toJson(article);
    }

    @Override
    public int getSourceType() {
        return 4;
    }

    @Override
    public long getSourceId() {
        return parentCommentId;
    }

    @Override
    public boolean isAnonymous() {
        return comment.isAnonymous();
    }

    @Override
    public boolean isAlreadySend(TalkExtra talkExtra) {
        // A null or empty commentSource list counts as not yet sent.
        return CollectionUtils.isNotEmpty(talkExtra.commentSource) && talkExtra.commentSource.contains(parentCommentId);
    }

    @Override
    public boolean addSource(TalkExtra talkExtra) {
        // The list is created on first use. The method returns true only when the id is newly
        // added, so a repeat call for the same comment returns false and leaves the list as it
        // was.
        if (talkExtra.commentSource == null) {
            talkExtra.commentSource = new ArrayList<>();
        }
        if (!talkExtra.commentSource.contains(parentCommentId)) {
            talkExtra.commentSource.add(parentCommentId);
            return true;
        }
        return false;
    }

    @Override
    public int getVoiceCallGold() {
        // The call price is looked up from the comment author's profile.
        return CallPriceHelper.getCallPrice(comment.getOwner());
    }

    @Override
    public void createTalk(@NonNull TalkDetail talkDetail, @NonNull TalkInfo talkInfo) {
        // Uses the raw mask nickname, without the hash prefix that getMasknick adds.
        talkInfo.setHermasknick(comment.getRawMasknick());
        talkDetail.setBuinfo(comment.getOwner());
    }

}
