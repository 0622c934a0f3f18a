/*
 * Room message tagged AW:RoomInviteTakeMic that adds an operatorName string to the parent's
 * fields. Each override calls super first, so operatorName comes after the parent's fields in JSON
 * and in the Parcel. Its shape is the same as RoomRemoveFromMicMessage's, and only the tag tells
 * them apart.
 */
package com.ixrivex.android.im.message.room;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:RoomInviteTakeMic")
public class RoomInviteTakeMicMessage extends BaseRoomAliasMessage {
    private String operatorName;

    public RoomInviteTakeMicMessage() {
    }

    public RoomInviteTakeMicMessage(byte[] data) {
        super(data);
    }

    protected RoomInviteTakeMicMessage(Parcel in) {
        super(in);
        // Read after super, in the order writeToParcel writes.
        operatorName = in.readString();
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        super.decodeJSONObject(json);
        // An absent key gives null, and putOpt skips a null operatorName when encoding, so the key
        // is left out rather than written empty.
        operatorName = json.optString("operatorName", null);
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        super.encodeJSONObject(json);
        json.putOpt("operatorName", operatorName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(operatorName);
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public static final Parcelable.Creator<RoomInviteTakeMicMessage> CREATOR = new Parcelable.Creator<RoomInviteTakeMicMessage>() {
        @Override
        public RoomInviteTakeMicMessage createFromParcel(Parcel source) {
            return new RoomInviteTakeMicMessage(source);
        }

        @Override
        public RoomInviteTakeMicMessage[] newArray(int size) {
            return new RoomInviteTakeMicMessage[size];
        }
    };
}
