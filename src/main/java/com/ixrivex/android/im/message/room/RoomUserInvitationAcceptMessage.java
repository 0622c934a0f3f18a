/*
 * Invitation message tagged AW:RoomUserInvitationAccept that adds nothing to
 * BaseRoomInvitationMessage. Its nick, invitation id and that parent's own fields make up all its
 * data.
 */
package com.ixrivex.android.im.message.room;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:RoomUserInvitationAccept")
public class RoomUserInvitationAcceptMessage extends BaseRoomInvitationMessage {

    public RoomUserInvitationAcceptMessage() {
    }

    public RoomUserInvitationAcceptMessage(byte[] data) {
        super(data);
    }

    protected RoomUserInvitationAcceptMessage(Parcel in) {
        super(in);
    }

    /**
     * This override and the two after it only call super, so the JSON and Parcel forms are exactly
     * BaseRoomInvitationMessage's. A field added here must be handled in all three and read in the
     * Parcel constructor in the same order.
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

    public static final Parcelable.Creator<RoomUserInvitationAcceptMessage> CREATOR = new Parcelable.Creator<RoomUserInvitationAcceptMessage>() {
        @Override
        public RoomUserInvitationAcceptMessage createFromParcel(Parcel source) {
            return new RoomUserInvitationAcceptMessage(source);
        }

        @Override
        public RoomUserInvitationAcceptMessage[] newArray(int size) {
            return new RoomUserInvitationAcceptMessage[size];
        }
    };
}
