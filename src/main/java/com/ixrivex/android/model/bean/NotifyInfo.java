/*
 * Holds one notification and reads extra details from its JSON extra string. getNotifyExtra parses
 * that string on first use and caches the result, and the article id, comment ids, extra content
 * and type are all read through it. Comment ids come back as -1 when absent, while the article id
 * comes back as null. The type is taken from the extra only while the stored type is 0 and is then
 * cached.
 */
package com.ixrivex.android.model.bean;

import app.util2.GsonUtils2;

import com.blankj.utilcode.util.StringUtils;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

public class NotifyInfo {

    private String content;
    private String createtime;
    private String extra;
    private String send;
    private String timestamp;
    private String receive;
    private PersonInfo sendPerson;
    private ArticleInfo articleInfo;

    private int notifyType;
    private NotifyExtra notifyExtra;

    /**
     * Example: "Liked your post" with extra content "nice" gives "Liked your post: nice"; an empty
     * or missing extra content returns the input unchanged.
     */
    public String appendExtraContent(String content) {
        final String extraContent = getExtraContent();
        if (!StringUtils.isEmpty(extraContent)) {
            content = content + ": " + extraContent;
        }
        return content;
    }

    public Long getArticleId() {
        final NotifyExtra extra = getNotifyExtra();
        return extra == null ? null : extra.articleId;
    }

    public ArticleInfo getArticleInfo() {
        return articleInfo;
    }

    /**
     * Returns -1 when there is no extra or no comment id, so callers test for -1 instead of null.
     */
    public long getCommentId() {
        final NotifyExtra extra = getNotifyExtra();
        final Long value = extra == null ? null : extra.commentId;
        return value == null ? -1 : value.longValue();
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getExtra() {
        return extra;
    }

    public String getExtraContent() {
        final NotifyExtra extra = getNotifyExtra();
        return extra == null ? null : extra.content;
    }

    public NotifyExtra getNotifyExtra() {
        // Parsed once; a later setExtra has no effect unless setNotifyExtra(null) is called first.
        if (notifyExtra == null && !StringUtils.isEmpty(extra)) {
            notifyExtra = GsonUtils2.fromJsonSafe(extra, NotifyExtra.class);
        }
        return notifyExtra;
    }

    public int getNotifyType() {
        // 0 means unset, so a type read from the extra is cached; an extra whose type is 0 is
        // looked up again on each call.
        if (notifyType == 0) {
            final NotifyExtra extra = getNotifyExtra();
            if (extra != null) {
                notifyType = extra.type;
            }
        }
        return notifyType;
    }

    public long getParentCommentId() {
        final NotifyExtra extra = getNotifyExtra();
        final Long value = extra == null ? null : extra.parentCommentId;
        return value == null ? -1 : value.longValue();
    }

    public String getReceive() {
        return receive;
    }

    public String getSend() {
        return send;
    }

    public PersonInfo getSendPerson() {
        return sendPerson;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setArticleInfo(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns this so calls can be chained; the other setters return void.
     */
    public NotifyInfo setCreatetime(String createtime) {
        this.createtime = createtime;
        return this;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setNotifyExtra(NotifyExtra notifyExtra) {
        this.notifyExtra = notifyExtra;
    }

    public void setReceive(String receiver) {
        this.receive = receiver;
    }

    public void setSend(String sender) {
        this.send = sender;
    }

    public void setSendPerson(PersonInfo sendPerson) {
        this.sendPerson = sendPerson;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
