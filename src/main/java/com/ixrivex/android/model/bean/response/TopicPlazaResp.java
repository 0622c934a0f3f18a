/*
 * Serializable topic plaza row holding the topic, its stats, its articles, an enabled flag that
 * starts true, and an iscollect int. getFollowed and setFollowed read and write iscollect as a
 * boolean view. getIscollect and setIscollect expose the raw code.
 */
package com.ixrivex.android.model.bean.response;

import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.model.bean.TopicStat;

import java.io.Serializable;
import java.util.List;

/**
 * 话题广场列表
 */

public class TopicPlazaResp implements Serializable {

    /**
     * Starts true when built through the no-arg constructor, so an entry whose JSON lacks the
     * field stays enabled.
     */
    private boolean enabled=true;
    private TopicInfo topic;
    private TopicStat topicstat;
    private int iscollect;
    private List<ArticleInfo> articles;

    public List<ArticleInfo> getArticles() {
        return articles;
    }

    /**
     * Only 1 reads as followed; 0, 2 or any other code gives false.
     */
    public boolean getFollowed(){
        return iscollect == 1;
    }

    public int getIscollect() {
        return iscollect;
    }

    public TopicInfo getTopic() {
        return topic;
    }

    public TopicStat getTopicstat() {
        return topicstat;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setArticles(List<ArticleInfo> articles) {
        this.articles = articles;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFollowed(boolean followed){
        // Writes 1 or 2, so a 0 received from the server becomes 2 after setFollowed(false).
        iscollect = followed ? 1 : 2;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public void setTopic(TopicInfo topic) {
        this.topic = topic;
    }

    public void setTopicstat(TopicStat topicstat) {
        this.topicstat = topicstat;
    }
}
