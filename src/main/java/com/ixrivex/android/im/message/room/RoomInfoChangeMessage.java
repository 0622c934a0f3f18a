/*
 * Room message tagged AW:RoomInfoChange that carries a name, a picture url and a notice beside
 * BaseRoomMessage's room id. Each override lets the parent go first, then handles name, picUrl and
 * notice in that order.
 */
package com.ixrivex.android.im.message.room;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:RoomInfoChange")
public class RoomInfoChangeMessage extends BaseRoomMessage {
    /**
     * This class extends BaseRoomMessage, which declares no name, so it keeps its own.
     */
    private String name;
    private String picUrl;
    private String notice;

    public RoomInfoChangeMessage() {
    }

    public RoomInfoChangeMessage(byte[] data) {
        super(data);
    }

    protected RoomInfoChangeMessage(Parcel in) {
        super(in);
        // The three reads must keep writeToParcel's order; since all are strings, swapping two
        // would silently put values in the wrong fields.
        name = in.readString();
        picUrl = in.readString();
        notice = in.readString();
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        super.decodeJSONObject(json);
        // Each absent key gives null, and putOpt leaves null fields out when encoding, so a
        // message naming only some fields decodes with the others null.
        name = json.optString("name", null);
        picUrl = json.optString("picUrl", null);
        notice = json.optString("notice", null);
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        super.encodeJSONObject(json);
        json.putOpt("name", name);
        json.putOpt("picUrl", picUrl);
        json.putOpt("notice", notice);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(picUrl);
        dest.writeString(notice);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public static final Parcelable.Creator<RoomInfoChangeMessage> CREATOR = new Parcelable.Creator<RoomInfoChangeMessage>() {
        @Override
        public RoomInfoChangeMessage createFromParcel(Parcel source) {
            return new RoomInfoChangeMessage(source);
        }

        @Override
        public RoomInfoChangeMessage[] newArray(int size) {
            return new RoomInfoChangeMessage[size];
        }
    };
}
