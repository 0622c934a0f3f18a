/*
 * Mutable holder for one raw chat message record: sender and receiver ids, an object name, a
 * content string, two forms of time, and assorted metadata. RongYunHistoryInfo reads fromUserId,
 * toUserId, objectName, content and msgTimestamp from it to build a Message. The other fields are
 * only stored and returned in this document.
 */
package com.ixrivex.android.model.bean;

public class RongYunMsgInfo {
    private String channelType;
    /**
     * Encoded body string. RongYunHistoryInfo turns null into an empty string and passes its
     * bytes, with objectName, to the decoder.
     */
    private String content;
    private String fromUserId;
    /**
     * Typed as Object, so the value is kept in whatever shape the parser produces. Callers must
     * check its runtime type before using it.
     */
    private Object groupUserIds;
    /**
     * msgTime is an unparsed string kept beside the numeric msgTimestamp. Nothing here keeps the
     * two in agreement, and only msgTimestamp feeds the built message's times.
     */
    private String msgTime;
    private long msgTimestamp;
    private String msgUid;
    private String objectName;
    private String sensitiveType;
    private String source;
    private String toUserId;

    public String getChannelType() {
        return channelType;
    }

    public String getContent() {
        return content;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public Object getGroupUserIds() {
        return groupUserIds;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public long getMsgTimestamp() {
        return msgTimestamp;
    }

    public String getMsgUid() {
        return msgUid;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getSensitiveType() {
        return sensitiveType;
    }

    public String getSource() {
        return source;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setGroupUserIds(Object groupUserIds) {
        this.groupUserIds = groupUserIds;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgTimestamp(long msgTimestamp) {
        this.msgTimestamp = msgTimestamp;
    }

    public void setMsgUid(String msgUid) {
        this.msgUid = msgUid;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setSensitiveType(String sensitiveType) {
        this.sensitiveType = sensitiveType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
