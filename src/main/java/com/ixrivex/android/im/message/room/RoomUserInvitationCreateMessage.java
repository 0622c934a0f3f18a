/*
 * Invitation message tagged AW:RoomUserInvitationCreate, with the same data as
 * RoomUserInvitationAcceptMessage. That data is the nick and invitation id of
 * BaseRoomInvitationMessage plus that parent's own fields.
 */
package com.ixrivex.android.im.message.room;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:RoomUserInvitationCreate")
public class RoomUserInvitationCreateMessage extends BaseRoomInvitationMessage {

    public RoomUserInvitationCreateMessage() {
    }

    public RoomUserInvitationCreateMessage(byte[] data) {
        super(data);
    }

    protected RoomUserInvitationCreateMessage(Parcel in) {
        super(in);
    }

    /**
     * Only delegates, as do encodeJSONObject and writeToParcel below. New fields need all three
     * plus a matching read in the protected constructor, in the order written.
     */
    @Override
    public void decodeJSONObject(JSONObject json) {
        super.decodeJSONObject(json);
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        super.encodeJSONObject(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Android's unparceling finds this CREATOR and builds through the protected constructor.
     */
    public static final Parcelable.Creator<RoomUserInvitationCreateMessage> CREATOR = new Parcelable.Creator<RoomUserInvitationCreateMessage>() {
        @Override
        public RoomUserInvitationCreateMessage createFromParcel(Parcel source) {
            return new RoomUserInvitationCreateMessage(source);
        }

        @Override
        public RoomUserInvitationCreateMessage[] newArray(int size) {
            return new RoomUserInvitationCreateMessage[size];
        }
    };
}
