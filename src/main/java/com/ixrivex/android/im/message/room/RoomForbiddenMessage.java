/*
 * Room message tagged AW:RoomForbidden with no fields of its own; all its data and its JSON and
 * Parcel forms come from BaseRoomAliasMessage.
 */
package com.ixrivex.android.im.message.room;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag("AW:RoomForbidden")
public class RoomForbiddenMessage extends BaseRoomAliasMessage {

    public RoomForbiddenMessage() {
    }

    public RoomForbiddenMessage(byte[] data) {
        super(data);
    }

    protected RoomForbiddenMessage(Parcel in) {
        super(in);
    }

    /**
     * Android uses CREATOR to unparcel it; createFromParcel passes the Parcel to the protected
     * constructor, which lets the parent read everything.
     */
    public static final Parcelable.Creator<RoomForbiddenMessage> CREATOR = new Parcelable.Creator<RoomForbiddenMessage>() {
        @Override
        public RoomForbiddenMessage createFromParcel(Parcel source) {
            return new RoomForbiddenMessage(source);
        }

        @Override
        public RoomForbiddenMessage[] newArray(int size) {
            return new RoomForbiddenMessage[size];
        }
    };
}
