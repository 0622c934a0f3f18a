/*
 * Wraps one TopicInfo, which only the constructor sets.
 */
package com.ixrivex.android.model.bean;

public class DiscoverInfo {
    private TopicInfo topicInfo;

    public DiscoverInfo() {

    }

    public DiscoverInfo(TopicInfo topicInfo) {
        this.topicInfo = topicInfo;
    }
}
