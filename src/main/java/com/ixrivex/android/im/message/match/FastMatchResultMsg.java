/*
 * Tags the shared match-result payload as AW:TalkAutomaticMatchResult and adds no fields beyond
 * those BaseMatchResultMsg encodes and parcels.
 */
package com.ixrivex.android.im.message.match;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "AW:TalkAutomaticMatchResult",
        flag = 3)
public class FastMatchResultMsg extends BaseMatchResultMsg {
    /**
     * Rebuilds instances through the protected Parcel constructor, so the read order is the one
     * BaseMatchResultMsg defines.
     */
    public static final Creator<FastMatchResultMsg> CREATOR = new Creator<FastMatchResultMsg>() {

        @Override
        public FastMatchResultMsg createFromParcel(Parcel source) {
            return new FastMatchResultMsg(source);
        }

        @Override
        public FastMatchResultMsg[] newArray(int size) {
            return new FastMatchResultMsg[size];
        }
    };

    public FastMatchResultMsg() {
    }

    public FastMatchResultMsg(byte[] data) {
        super(data);
    }

    protected FastMatchResultMsg(Parcel in) {
        super(in);
    }
}
