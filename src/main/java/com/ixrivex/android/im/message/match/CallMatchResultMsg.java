/*
 * Tags the shared match-result payload as AW:VoiceCallAutomaticMatchResult. All fields and their
 * JSON and Parcel handling come from BaseMatchResultMsg.
 */
package com.ixrivex.android.im.message.match;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

@MessageTag(value = "AW:VoiceCallAutomaticMatchResult",
        flag = 3)
public class CallMatchResultMsg extends BaseMatchResultMsg {
    /**
     * Used for Parcel unmarshalling; it calls the protected Parcel constructor, which leaves all
     * field reading to the base class.
     */
    public static final Parcelable.Creator<CallMatchResultMsg> CREATOR = new Parcelable.Creator<CallMatchResultMsg>() {

        @Override
        public CallMatchResultMsg createFromParcel(Parcel source) {
            return new CallMatchResultMsg(source);
        }

        @Override
        public CallMatchResultMsg[] newArray(int size) {
            return new CallMatchResultMsg[size];
        }
    };

    public CallMatchResultMsg() {
    }

    public CallMatchResultMsg(byte[] data) {
        super(data);
    }

    protected CallMatchResultMsg(Parcel in) {
        super(in);
    }
}
