/*
 * Assistant message whose topic details are parsed lazily from the inherited extra string. Under
 * the "AW:BroadcastTopicMsg" tag it is stored and counted as unread. The Parcel and JSON forms
 * carry only what the parent class writes, since topicInfo is rebuilt on demand.
 */
package com.ixrivex.android.im.message.assistant;

import android.os.Parcel;
import android.text.TextUtils;

import com.ixrivex.android.model.bean.TopicInfo;

import app.util2.GsonUtils2;

import io.rong.imlib.MessageTag;

/**
 * 话题广播消息，话题信息保存在extra中
 */
@MessageTag(value = "AW:BroadcastTopicMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class BroadcastTopicMsg extends AssistantContentMsg {

    /**
     * Cache derived from extra. It is never parceled or encoded, and it is not cleared if extra
     * changes, so after the first successful parse the old value keeps being returned.
     */
    private TopicInfo topicInfo;

    public TopicInfo getTopicInfo() {
        // A null or empty extra returns null. A null parse result is not cached, so the next call
        // parses again.
        if (topicInfo == null && !TextUtils.isEmpty(extra)) {
            //话题详情
            topicInfo = GsonUtils2.fromJsonSafe(extra, TopicInfo.class);
        }
        return topicInfo;
    }

    public BroadcastTopicMsg() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public BroadcastTopicMsg(byte[] in) {
        super(in);
    }

    public BroadcastTopicMsg(Parcel in) {
        super(in);
    }

    public static final Creator<BroadcastTopicMsg> CREATOR = new Creator<BroadcastTopicMsg>() {
        @Override
        public BroadcastTopicMsg createFromParcel(Parcel source) {
            return new BroadcastTopicMsg(source);
        }

        @Override
        public BroadcastTopicMsg[] newArray(int size) {
            return new BroadcastTopicMsg[size];
        }
    };
}
