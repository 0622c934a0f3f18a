/*
 * Room message tagged AW:RoomForbiddenCancel that adds no fields, so its JSON and Parcel forms are
 * those of BaseRoomAliasMessage; only the tag tells it apart from RoomForbiddenMessage.
 */
package com.ixrivex.android.im.message.room;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag("AW:RoomForbiddenCancel")
public class RoomForbiddenCancelMessage extends BaseRoomAliasMessage {

    public RoomForbiddenCancelMessage() {
    }

    public RoomForbiddenCancelMessage(byte[] data) {
        super(data);
    }

    protected RoomForbiddenCancelMessage(Parcel in) {
        super(in);
    }

    /**
     * CREATOR rebuilds it from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<RoomForbiddenCancelMessage> CREATOR = new Parcelable.Creator<RoomForbiddenCancelMessage>() {
        @Override
        public RoomForbiddenCancelMessage createFromParcel(Parcel source) {
            return new RoomForbiddenCancelMessage(source);
        }

        @Override
        public RoomForbiddenCancelMessage[] newArray(int size) {
            return new RoomForbiddenCancelMessage[size];
        }
    };
}
