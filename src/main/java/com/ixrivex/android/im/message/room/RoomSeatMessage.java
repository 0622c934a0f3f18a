/*
 * Room message tagged AW:RoomSeat with an action string and an int n on top of the parent's
 * fields. Each override calls super first, then handles action before n.
 */
package com.ixrivex.android.im.message.room;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:RoomSeat")
public class RoomSeatMessage extends BaseRoomAliasMessage {
    private String action;
    private int n;

    public RoomSeatMessage() {
    }

    public RoomSeatMessage(byte[] data) {
        super(data);
    }

    protected RoomSeatMessage(Parcel in) {
        super(in);
        action = in.readString();
        // readInt after readString mirrors writeToParcel's writeString then writeInt; changing one
        // order without the other misreads the Parcel.
        n = in.readInt();
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        super.decodeJSONObject(json);
        action = json.optString("action", null);
        // optInt gives 0 when "n" is absent or not a number, so a decoded 0 cannot be told from a
        // missing value.
        n = json.optInt("n");
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        super.encodeJSONObject(json);
        json.putOpt("action", action);
        // n is always written, 0 if unset; a null action is left out.
        json.putOpt("n", n);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(action);
        dest.writeInt(n);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    public static final Parcelable.Creator<RoomSeatMessage> CREATOR = new Parcelable.Creator<RoomSeatMessage>() {
        @Override
        public RoomSeatMessage createFromParcel(Parcel source) {
            return new RoomSeatMessage(source);
        }

        @Override
        public RoomSeatMessage[] newArray(int size) {
            return new RoomSeatMessage[size];
        }
    };
}
