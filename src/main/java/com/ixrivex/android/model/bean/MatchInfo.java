/*
 * Match status snapshot: flags for an ongoing match chat and an ongoing match call, plus the talk
 * detail and a time text, all held in public fields.
 */
package com.ixrivex.android.model.bean;

import com.ixrivex.android.model.http.talk.bean.TalkDetail;

/**
 * 匹配 -> 匹配状态信息
 */
public class MatchInfo {
    /**
     * 是否有匹配中聊天
     */
    public boolean matchOpen;
    public TalkDetail talkDetail;
    /**
     * 是否有匹配中拨打中
     */
    public boolean isUserOpen;
    public String timeContent;
}
