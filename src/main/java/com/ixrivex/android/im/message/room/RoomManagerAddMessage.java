/*
 * Room message tagged AW:RoomManagerAdd. It adds no fields, so the tag alone sets it apart, and
 * BaseRoomAliasMessage does all encoding, decoding and parceling.
 */
package com.ixrivex.android.im.message.room;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag("AW:RoomManagerAdd")
public class RoomManagerAddMessage extends BaseRoomAliasMessage {

    public RoomManagerAddMessage() {
    }

    public RoomManagerAddMessage(byte[] data) {
        super(data);
    }

    protected RoomManagerAddMessage(Parcel in) {
        super(in);
    }

    /**
     * Required by Android for Parcelable types; createFromParcel hands the Parcel to the protected
     * constructor.
     */
    public static final Parcelable.Creator<RoomManagerAddMessage> CREATOR = new Parcelable.Creator<RoomManagerAddMessage>() {
        @Override
        public RoomManagerAddMessage createFromParcel(Parcel source) {
            return new RoomManagerAddMessage(source);
        }

        @Override
        public RoomManagerAddMessage[] newArray(int size) {
            return new RoomManagerAddMessage[size];
        }
    };
}
