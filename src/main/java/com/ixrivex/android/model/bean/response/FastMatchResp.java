/*
 * Match-status response holding the server time, whether matching is open, a time text, the daily
 * open and end times as TimeResp, an auto-match setting and a chat invitation. toFastMatchInfo
 * reduces these into a MatchInfo, keeping only the user's on/off state and a usable invitation.
 * getNowDate supplies a date even when the server sent none. TimeResp.toTime can place openTime or
 * endTime on such a date.
 */
package com.ixrivex.android.model.bean.response;

import com.ixrivex.android.model.bean.FastMatchBean;
import com.ixrivex.android.model.bean.MatchInfo;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;

import java.util.Date;

public class FastMatchResp {
    private Date nowDate;//服务器时间获取时间
    private boolean matchOpen;//是否开启匹配
    private String timeContent;//匹配时间文字
    private TimeResp openTime;// 每日匹配开启时间
    private TimeResp endTime;// 每日匹配结束时间
    private FastMatchBean automaticMatch; //自动匹配
    private TalkDetail talkInfo; //有效聊天邀约

    public FastMatchBean getAutomaticMatch() {
        return automaticMatch;
    }

    public TimeResp getEndTime() {
        return endTime;
    }

    /**
     * With no nowDate from the response, the current device time is stored and returned, so later
     * calls give that same instant, not a fresh one.
     */
    public Date getNowDate() {
        if(nowDate==null)
            nowDate=new Date();
        return nowDate;
    }

    public TimeResp getOpenTime() {
        return openTime;
    }

    public TalkDetail getTalkInfo() {
        return talkInfo;
    }

    public String getTimeContent() {
        return timeContent;
    }

    public boolean isMatchOpen() {
        return matchOpen;
    }

    public void setAutomaticMatch(FastMatchBean automaticMatch) {
        this.automaticMatch = automaticMatch;
    }

    public void setEndTime(TimeResp endTime) {
        this.endTime = endTime;
    }

    public void setMatchOpen(boolean matchOpen) {
        this.matchOpen = matchOpen;
    }

    public void setNowDate(Date nowDate) {
        this.nowDate = nowDate;
    }

    public void setOpenTime(TimeResp openTime) {
        this.openTime = openTime;
    }

    public void setTalkInfo(TalkDetail talkInfo) {
        this.talkInfo = talkInfo;
    }

    public void setTimeContent(String timeContent) {
        this.timeContent = timeContent;
    }

    public MatchInfo toFastMatchInfo(){
        // True only when automaticMatch exists and getUserOnOff() returns 1; any other value, or a
        // null automaticMatch, gives false.
        final boolean isUserOpen = automaticMatch != null && automaticMatch.getUserOnOff() == 1;
        // A talkInfo whose isInvalid() is true is dropped, so talkDetail is either null or a
        // TalkDetail not flagged invalid; matchOpen and timeContent are copied as they are.
        final TalkDetail talkDetail = talkInfo != null && !talkInfo.isInvalid() ? talkInfo : null;
        final MatchInfo matchInfo = new MatchInfo();
        matchInfo.isUserOpen = isUserOpen;
        matchInfo.talkDetail = talkDetail;
        matchInfo.matchOpen = matchOpen;
        matchInfo.timeContent = timeContent;
        return  matchInfo;
    }
}
