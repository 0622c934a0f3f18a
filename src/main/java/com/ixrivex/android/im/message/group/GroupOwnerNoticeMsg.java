/*
 * Group message that adds a notice string to the BaseGroupMsg fields and uses that string directly
 * as its display text. notice follows the base fields in JSON and in the Parcel, so the base part
 * is handled first on both sides.
 */
package com.ixrivex.android.im.message.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.content.ContentTextProvider;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:GroupOwnerNotice")
public class GroupOwnerNoticeMsg extends BaseGroupMsg implements ContentTextProvider {
    private String notice;

    public GroupOwnerNoticeMsg() {
    }

    public GroupOwnerNoticeMsg(byte[] data) {
        super(data);
    }

    public GroupOwnerNoticeMsg(Parcel in) {
        super(in);
        notice = in.readString();
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        super.decodeJSONObject(json);
        // optString without a fallback gives an empty string for a missing key, so a decoded
        // message shows empty text rather than null.
        notice = json.optString("notice");
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        super.encodeJSONObject(json);
        json.put("notice", notice);
    }

    @Override
    public CharSequence getContentText() {
        // Returned as is, so a message built with the no-argument constructor and never given a
        // notice returns null here.
        return notice;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(notice);
    }

    public static final Parcelable.Creator<GroupOwnerNoticeMsg> CREATOR = new Parcelable.Creator<GroupOwnerNoticeMsg>() {
        @Override
        public GroupOwnerNoticeMsg createFromParcel(Parcel source) {
            return new GroupOwnerNoticeMsg(source);
        }

        @Override
        public GroupOwnerNoticeMsg[] newArray(int size) {
            return new GroupOwnerNoticeMsg[size];
        }
    };
}
