/*
 * Shares the payload of match results between CallMatchResultMsg and FastMatchResultMsg: a talk
 * id, a score and five string fields. decodeJSONObject and encodeJSONObject map each field to a
 * JSON key of the same name. writeToParcel and the Parcel constructor move the fields in one fixed
 * order after the base class's own data. The subclasses add only their message tag and CREATOR, so
 * any new field must go into all four of these methods in matching position.
 */
package com.ixrivex.android.im.message.match;

import android.os.Parcel;

import com.ixrivex.android.im.message.base.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMatchResultMsg extends BaseMessage {

    private long talkId;
    private int score;
    private String xid;
    private String voicenick;
    private String voiceAttr;
    private String xinzuoContent;
    private String pitchid;

    public BaseMatchResultMsg() {
    }

    public BaseMatchResultMsg(byte[] data) {
        super(data);
    }

    /**
     * Reads in the same order writeToParcel writes: the long, then the int, then the five strings
     * from xid through pitchid.
     */
    protected BaseMatchResultMsg(Parcel in) {
        super(in);
        talkId = in.readLong();
        score = in.readInt();
        xid = in.readString();
        voicenick = in.readString();
        voiceAttr = in.readString();
        xinzuoContent = in.readString();
        pitchid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void decodeJSONObject(JSONObject jsonObject) {
        // Missing numeric keys give 0 and missing string keys give null.
        talkId = jsonObject.optLong("talkId");
        score = jsonObject.optInt("score");
        xid = jsonObject.optString("xid", null);
        voicenick = jsonObject.optString("voicenick", null);
        voiceAttr = jsonObject.optString("voiceAttr", null);
        xinzuoContent = jsonObject.optString("xinzuoContent", null);
        pitchid = jsonObject.optString("pitchid", null);
    }

    @Override
    public void encodeJSONObject(JSONObject jsonObject) throws JSONException {
        // talkId and score are always written, while putOpt drops any null string field from the
        // JSON.
        jsonObject.putOpt("talkId", talkId);
        jsonObject.putOpt("score", score);
        jsonObject.putOpt("xid", xid);
        jsonObject.putOpt("voicenick", voicenick);
        jsonObject.putOpt("voiceAttr", voiceAttr);
        jsonObject.putOpt("xinzuoContent", xinzuoContent);
        jsonObject.putOpt("pitchid", pitchid);
    }

    public String getPitchid() {
        return pitchid;
    }

    public int getScore() {
        return score;
    }

    public long getTalkId() {
        return talkId;
    }

    public String getVoiceAttr() {
        return voiceAttr;
    }

    public String getVoicenick() {
        return voicenick;
    }

    public String getXid() {
        return xid;
    }

    public String getXinzuoContent() {
        return xinzuoContent;
    }

    public void setPitchid(String pitchid) {
        this.pitchid = pitchid;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTalkId(long talkId) {
        this.talkId = talkId;
    }

    public void setVoiceAttr(String voiceAttr) {
        this.voiceAttr = voiceAttr;
    }

    public void setVoicenick(String voicenick) {
        this.voicenick = voicenick;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setXinzuoContent(String xinzuoContent) {
        this.xinzuoContent = xinzuoContent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // super.writeToParcel must come first, because the Parcel constructor calls super(in)
        // before reading these fields.
        super.writeToParcel(parcel, flag);
        parcel.writeLong(talkId);
        parcel.writeInt(score);
        parcel.writeString(xid);
        parcel.writeString(voicenick);
        parcel.writeString(voiceAttr);
        parcel.writeString(xinzuoContent);
        parcel.writeString(pitchid);
    }
}
