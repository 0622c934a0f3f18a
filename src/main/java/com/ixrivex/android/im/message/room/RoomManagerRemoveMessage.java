/*
 * Room message tagged AW:RoomManagerRemove with no fields of its own. Its JSON and Parcel forms
 * are exactly BaseRoomAliasMessage's, and only the tag differs from RoomManagerAddMessage.
 */
package com.ixrivex.android.im.message.room;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag("AW:RoomManagerRemove")
public class RoomManagerRemoveMessage extends BaseRoomAliasMessage {

    public RoomManagerRemoveMessage() {
    }

    public RoomManagerRemoveMessage(byte[] data) {
        super(data);
    }

    protected RoomManagerRemoveMessage(Parcel in) {
        super(in);
    }

    /**
     * Android looks up this static CREATOR by name when unparceling; it builds the message through
     * the protected constructor.
     */
    public static final Parcelable.Creator<RoomManagerRemoveMessage> CREATOR = new Parcelable.Creator<RoomManagerRemoveMessage>() {
        @Override
        public RoomManagerRemoveMessage createFromParcel(Parcel source) {
            return new RoomManagerRemoveMessage(source);
        }

        @Override
        public RoomManagerRemoveMessage[] newArray(int size) {
            return new RoomManagerRemoveMessage[size];
        }
    };
}
