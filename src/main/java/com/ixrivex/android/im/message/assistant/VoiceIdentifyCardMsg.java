/*
 * Message kind tagged "AW:VoiceIdentifyCardMsg", stored and counted as unread. It adds no fields
 * to AssistantContentMsg, so all encoding and parceling is inherited.
 */
package com.ixrivex.android.im.message.assistant;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "AW:VoiceIdentifyCardMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class VoiceIdentifyCardMsg extends AssistantContentMsg {

    public VoiceIdentifyCardMsg() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only delegates. A field added here would have to be written after this call and read
        // after super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
    }


    public VoiceIdentifyCardMsg(byte[] in) {
        super(in);
    }

    public VoiceIdentifyCardMsg(Parcel in) {
        super(in);
    }


    public static final Creator<VoiceIdentifyCardMsg> CREATOR = new Creator<VoiceIdentifyCardMsg>() {
        @Override
        public VoiceIdentifyCardMsg createFromParcel(Parcel source) {
            return new VoiceIdentifyCardMsg(source);
        }

        @Override
        public VoiceIdentifyCardMsg[] newArray(int size) {
            return new VoiceIdentifyCardMsg[size];
        }
    };
}
