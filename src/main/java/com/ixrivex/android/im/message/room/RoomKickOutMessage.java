/*
 * Room message tagged AW:RoomKickOut. It declares no fields, so everything it carries, in JSON and
 * in a Parcel, is handled by BaseRoomAliasMessage.
 */
package com.ixrivex.android.im.message.room;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag("AW:RoomKickOut")
public class RoomKickOutMessage extends BaseRoomAliasMessage {

    public RoomKickOutMessage() {
    }

    public RoomKickOutMessage(byte[] data) {
        super(data);
    }

    protected RoomKickOutMessage(Parcel in) {
        super(in);
    }

    /**
     * The Parcelable creator Android needs to rebuild this type; arrays come from newArray.
     */
    public static final Parcelable.Creator<RoomKickOutMessage> CREATOR = new Parcelable.Creator<RoomKickOutMessage>() {
        @Override
        public RoomKickOutMessage createFromParcel(Parcel source) {
            return new RoomKickOutMessage(source);
        }

        @Override
        public RoomKickOutMessage[] newArray(int size) {
            return new RoomKickOutMessage[size];
        }
    };
}
