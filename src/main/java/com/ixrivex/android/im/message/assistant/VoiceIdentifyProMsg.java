/*
 * Message kind tagged "AW:VoiceIdentifyProMsg", stored and counted as unread. It adds no fields to
 * AssistantContentMsg, so JSON and Parcel handling are entirely inherited.
 */
package com.ixrivex.android.im.message.assistant;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "AW:VoiceIdentifyProMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class VoiceIdentifyProMsg extends AssistantContentMsg {

    public VoiceIdentifyProMsg() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }


    public VoiceIdentifyProMsg(byte[] in) {
        super(in);
    }

    public VoiceIdentifyProMsg(Parcel in) {
        super(in);
    }


    /**
     * Required by Android's Parcelable contract to recreate instances and typed arrays of this
     * class from a Parcel.
     */
    public static final Creator<VoiceIdentifyProMsg> CREATOR = new Creator<VoiceIdentifyProMsg>() {
        @Override
        public VoiceIdentifyProMsg createFromParcel(Parcel source) {
            return new VoiceIdentifyProMsg(source);
        }

        @Override
        public VoiceIdentifyProMsg[] newArray(int size) {
            return new VoiceIdentifyProMsg[size];
        }
    };
}
