/*
 * Topic page response holding the topic, its creator, its stats, an iscollect int and the topic's
 * articles. The articles are ArticleSquareResp items, so each one carries its own author, stats
 * and viewer flags. The class is only accessors; nothing is derived.
 */
package com.ixrivex.android.model.bean.response;

import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.model.bean.TopicStat;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import java.util.List;

/**
 * 话题动态列表信息模型
 */
public class ArticleTopicResp {


    //话题信息
    private TopicInfo topic;

    //话题创建者信息
    private PersonInfo uinfo;

    //话题统计
    private TopicStat stat;

    /**
     * An int code with no mapping here; TopicPlazaResp, for its own iscollect, treats only 1 as
     * followed and writes 2 for not followed.
     */
    private int iscollect;

    //话题内容
    private List<ArticleSquareResp> articles;

    public List<ArticleSquareResp> getArticles() {
        return articles;
    }

    public int getIscollect() {
        return iscollect;
    }

    public TopicStat getStat() {
        return stat;
    }

    public TopicInfo getTopic() {
        return topic;
    }

    public PersonInfo getUinfo() {
        return uinfo;
    }

    public void setArticles(List<ArticleSquareResp> articles) {
        this.articles = articles;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public void setStat(TopicStat stat) {
        this.stat = stat;
    }

    public void setTopic(TopicInfo topic) {
        this.topic = topic;
    }

    public void setUinfo(PersonInfo uinfo) {
        this.uinfo = uinfo;
    }
}
