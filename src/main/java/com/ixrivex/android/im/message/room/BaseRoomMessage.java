package com.ixrivex.android.im.message.room;

import android.os.Parcel;

import com.ixrivex.android.im.message.base.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the voice-room messages: every one names the room it belongs to. Subclasses add their
 * fields after roomId in both JSON and Parcel, so they call super first.
 */
public abstract class BaseRoomMessage extends BaseMessage {
    protected long roomId;

    public BaseRoomMessage() {
    }

    public BaseRoomMessage(byte[] data) {
        super(data);
    }

    public BaseRoomMessage(Parcel in) {
        super(in);
        roomId = in.readLong();
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        roomId = json.optLong("roomId", 0);
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        json.putOpt("roomId", roomId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(roomId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
