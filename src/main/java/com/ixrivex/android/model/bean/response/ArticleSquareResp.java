/*
 * Serializable feed item that bundles an article with its stats, its author in uinfo, its topic
 * and a list of hot comments as CommentResp. It also holds per-viewer state: ispraise and
 * isinterest as ints, plus top-article, voice-identify and user-identify booleans. The class is
 * plain accessors with no logic. ArticleTopicResp and ArticleUserResp carry lists of these, so
 * each article in those lists brings its own author and flags. Java serialization of an instance
 * also needs every non-null object it references to be Serializable.
 */
package com.ixrivex.android.model.bean.response;

import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.ArticleStat;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 文章广场内容
 */
public class ArticleSquareResp implements Serializable {

    private ArticleInfo article;

    private ArticleStat stat;

    private PersonInfo uinfo;

    private TopicInfo topic;

    /**
     * Kept as an int, not a boolean; this class gives its values no meaning, so readers decide
     * which codes count as praised.
     */
    private int ispraise;

    private int isinterest;

    private boolean isVoiceIdentify ;

    private boolean isUserIdentify;

    private boolean isTopArticle;

    private List<CommentResp> hotCommentList;

    public ArticleInfo getArticle() {
        return article;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show in this
     * object; it is null until set.
     */
    public List<CommentResp> getHotCommentList() {
        return hotCommentList;
    }

    public int getIsinterest() {
        return isinterest;
    }

    public int getIspraise() {
        return ispraise;
    }

    public ArticleStat getStat() {
        return stat;
    }

    public TopicInfo getTopic() {
        return topic;
    }

    public PersonInfo getUinfo() {
        return uinfo;
    }

    public boolean isTopArticle() {
        return isTopArticle;
    }

    public boolean isUserIdentify() {
        return isUserIdentify;
    }

    public boolean isVoiceIdentify() {
        return isVoiceIdentify;
    }

    public void setArticle(ArticleInfo article) {
        this.article = article;
    }

    public void setHotCommentList(List<CommentResp> hotCommentList) {
        this.hotCommentList = hotCommentList;
    }

    public void setIsinterest(int isinterest) {
        this.isinterest = isinterest;
    }

    public void setIspraise(int ispraise) {
        this.ispraise = ispraise;
    }

    public void setStat(ArticleStat stat) {
        this.stat = stat;
    }

    /**
     * The setter drops the is prefix of the field; the two identify flags follow the same isX/setX
     * pattern.
     */
    public void setTopArticle(boolean topArticle) {
        isTopArticle = topArticle;
    }

    public void setTopic(TopicInfo topic) {
        this.topic = topic;
    }

    public void setUinfo(PersonInfo uinfo) {
        this.uinfo = uinfo;
    }

    public void setUserIdentify(boolean userIdentify) {
        isUserIdentify = userIdentify;
    }

    public void setVoiceIdentify(boolean voiceIdentify) {
        isVoiceIdentify = voiceIdentify;
    }
}
