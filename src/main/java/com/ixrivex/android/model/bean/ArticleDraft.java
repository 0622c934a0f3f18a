/*
 * Serializable holder of publish-page state: ten public fields, all set at once by the constructor
 * and read back directly.
 */
package com.ixrivex.android.model.bean;

import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.android.module.publish.bean.PostMediaInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A post the user left unfinished on the publish page, kept until it is published or dropped.
 */
public class ArticleDraft implements Serializable {
    public boolean isFlashChat;
    public int sendType;
    public boolean anonymous;
    public int friendVisible;
    public String publishText;
    /**
     * Java serialization of a draft fails with NotSerializableException unless the objects held in
     * topicInfo, audioRecordInfo and pictureDubbings are serializable too.
     */
    public TopicInfo topicInfo;
    public boolean publishToFC;
    public String dialect;
    public AudioRecordInfo audioRecordInfo;
    public List<PostMediaInfo> pictureDubbings;

    /**
     * Stores each argument as given, including the caller's list itself, so later changes to that
     * list show in the draft.
     */
    public ArticleDraft(boolean isFlashChat, int sendType, boolean anonymous, int friendVisible, String publishText,
                        TopicInfo topicInfo, boolean publishToFC, String dialect, AudioRecordInfo audioRecordInfo,
                        List<PostMediaInfo> pictureDubbings) {
        this.isFlashChat = isFlashChat;
        this.sendType = sendType;
        this.anonymous = anonymous;
        this.friendVisible = friendVisible;
        this.publishText = publishText;
        this.topicInfo = topicInfo;
        this.publishToFC = publishToFC;
        this.dialect = dialect;
        this.audioRecordInfo = audioRecordInfo;
        this.pictureDubbings = pictureDubbings;
    }
}
