/*
 * Room message tagged AW:RoomRemoveFromMic carrying an operatorName string on top of the parent's
 * fields. JSON and Parcel handling both defer to the parent first and then add operatorName. This
 * is the same layout as RoomInviteTakeMicMessage under a different tag.
 */
package com.ixrivex.android.im.message.room;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:RoomRemoveFromMic")
public class RoomRemoveFromMicMessage extends BaseRoomAliasMessage {
    private String operatorName;

    public RoomRemoveFromMicMessage() {
    }

    public RoomRemoveFromMicMessage(byte[] data) {
        super(data);
    }

    protected RoomRemoveFromMicMessage(Parcel in) {
        super(in);
        // Must stay in step with writeToParcel: the parent's values first, then this string.
        operatorName = in.readString();
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        super.decodeJSONObject(json);
        operatorName = json.optString("operatorName", null);
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        super.encodeJSONObject(json);
        // putOpt writes nothing for a null operatorName, and decodeJSONObject turns the missing
        // key back into null, so null survives a round trip.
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

    public static final Parcelable.Creator<RoomRemoveFromMicMessage> CREATOR = new Parcelable.Creator<RoomRemoveFromMicMessage>() {
        @Override
        public RoomRemoveFromMicMessage createFromParcel(Parcel source) {
            return new RoomRemoveFromMicMessage(source);
        }

        @Override
        public RoomRemoveFromMicMessage[] newArray(int size) {
            return new RoomRemoveFromMicMessage[size];
        }
    };
}
