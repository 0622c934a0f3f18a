/*
 * Serializable offer carrying a gold amount, a long invitation id, and voices held in two forms: a
 * list and a single string.
 */
package com.ixrivex.android.model.bean;

import java.io.Serializable;
import java.util.List;

public class RewardTalkInvitation implements Serializable {
    private int goldNum;
    private long talkInvitationId;
    /**
     * voiceList and voices are set separately and neither setter updates the other, so the two can
     * disagree. getVoiceList returns the stored list itself, so a caller's edits change this
     * object.
     */
    private List<String> voiceList;
    private String voices;

    public int getGoldNum() {
        return goldNum;
    }

    public long getTalkInvitationId() {
        return talkInvitationId;
    }

    public List<String> getVoiceList() {
        return voiceList;
    }

    public String getVoices() {
        return voices;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public void setTalkInvitationId(long talkInvitationId) {
        this.talkInvitationId = talkInvitationId;
    }

    public void setVoiceList(List<String> voiceList) {
        this.voiceList = voiceList;
    }

    public void setVoices(String voices) {
        this.voices = voices;
    }
}
