/*
 * Serializable reward record: a creation time kept as a string, plus integer ids, statuses, counts
 * and a version, each with a plain getter and setter. Nothing ties the fields together, so keeping
 * goldStatus, status and talkInvitationStatus consistent is left to whoever fills the object.
 */
package com.ixrivex.android.model.bean;

import java.io.Serializable;

public class RewardInfo implements Serializable {
    /**
     * Stored as an unparsed string; no date parsing or formatting happens in this class.
     */
    private String createTime;
    private int goldNum;
    private int goldStatus;
    private int goldTalkId;
    private int id;
    private int status;
    /**
     * Held as an int, while RewardTalkInvitation keeps its talkInvitationId as a long. Copying
     * from there into here needs a narrowing cast, which drops the bits above the int range.
     */
    private int talkInvitationId;
    private int talkInvitationStatus;
    private int validSessionNum;
    /**
     * A plain int: nothing here increments it or compares one version with another.
     */
    private int version;

    public String getCreateTime() {
        return createTime;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public int getGoldStatus() {
        return goldStatus;
    }

    public int getGoldTalkId() {
        return goldTalkId;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getTalkInvitationId() {
        return talkInvitationId;
    }

    public int getTalkInvitationStatus() {
        return talkInvitationStatus;
    }

    public int getValidSessionNum() {
        return validSessionNum;
    }

    public int getVersion() {
        return version;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public void setGoldStatus(int goldStatus) {
        this.goldStatus = goldStatus;
    }

    public void setGoldTalkId(int goldTalkId) {
        this.goldTalkId = goldTalkId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTalkInvitationId(int talkInvitationId) {
        this.talkInvitationId = talkInvitationId;
    }

    public void setTalkInvitationStatus(int talkInvitationStatus) {
        this.talkInvitationStatus = talkInvitationStatus;
    }

    public void setValidSessionNum(int validSessionNum) {
        this.validSessionNum = validSessionNum;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
