/*
 * Serializable counters for one topic: a collect count and a join count, keyed by a long topicid.
 */
package com.ixrivex.android.model.bean;

import java.io.Serializable;

public class TopicStat implements Serializable {
    private int collect;
    /**
     * Stored as an int, while TopicInfo.joinNum is a long. Copying a joinNum above
     * Integer.MAX_VALUE into it needs a narrowing cast that loses the high bits.
     */
    private int joincount;
    private long topicid;

    public int getCollect() {
        return this.collect;
    }

    public int getJoincount() {
        return this.joincount;
    }

    public long getTopicid() {
        return this.topicid;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public void setJoincount(int joincount) {
        this.joincount = joincount;
    }

    public void setTopicid(long topicid) {
        this.topicid = topicid;
    }
}
