/*
 * Room message tagged AW:RoomOut; it holds nothing beyond what BaseRoomAliasMessage encodes,
 * decodes and parcels.
 */
package com.ixrivex.android.im.message.room;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag("AW:RoomOut")
public class RoomOutMessage extends BaseRoomAliasMessage {

    public RoomOutMessage() {
    }

    public RoomOutMessage(byte[] data) {
        super(data);
    }

    protected RoomOutMessage(Parcel in) {
        super(in);
    }

    /**
     * Android reads this static CREATOR when unparceling; createFromParcel hands the Parcel to the
     * protected constructor so the parent reads its fields.
     */
    public static final Parcelable.Creator<RoomOutMessage> CREATOR = new Parcelable.Creator<RoomOutMessage>() {
        @Override
        public RoomOutMessage createFromParcel(Parcel source) {
            return new RoomOutMessage(source);
        }

        @Override
        public RoomOutMessage[] newArray(int size) {
            return new RoomOutMessage[size];
        }
    };
}
