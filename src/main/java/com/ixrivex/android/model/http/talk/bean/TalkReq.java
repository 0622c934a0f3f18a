package com.ixrivex.android.model.http.talk.bean;

/**
 * Boxed fields can stay null when a value is not set.
 */
public class TalkReq {

    public Integer anonymous;
    public String buid;
    public String extra;
    public String hermasknick;
    public Integer interest;
    public String masknick;
    public Long originId; // 来源id
    public Integer originType; // 来源类型
    public String type; // 聊天类型
}
