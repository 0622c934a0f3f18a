/*
 * Extra data attached to a comment: an optional voice payload and the id and uid of the comment
 * being replied to.
 */
package com.ixrivex.android.model.bean;

import com.ixrivex.android.model.http.user.bean.PersonInfo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 评论带的一些额外信息
 */
public class CommentExtra implements Serializable {

    public VoiceExtra voiceExtra;
    public Long replyCommentId; /*回复的评论Id*/
    /**
     * Marked so that Gson, when set to honor Expose, neither writes nor reads this profile.
     */
    @Expose(deserialize = false, serialize = false)
    public PersonInfo replyPersonInfo;
    public String replyUid; /*回复的用户Uid*/

}
