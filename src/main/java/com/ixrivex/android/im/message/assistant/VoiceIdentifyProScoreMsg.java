/*
 * Message kind tagged "AW:VoiceIdentifyProScoreMsg", stored and counted as unread. It adds no
 * fields to AssistantContentMsg, so it relies on the parent for its JSON and Parcel layout.
 */
package com.ixrivex.android.im.message.assistant;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "AW:VoiceIdentifyProScoreMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class VoiceIdentifyProScoreMsg extends AssistantContentMsg {

    public VoiceIdentifyProScoreMsg() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Entry point for received payloads: the bytes pass up the constructor chain to be decoded as
     * UTF-8 JSON.
     */
    public VoiceIdentifyProScoreMsg(byte[] in) {
        super(in);
    }

    public VoiceIdentifyProScoreMsg(Parcel in) {
        super(in);
    }

    public static final Creator<VoiceIdentifyProScoreMsg> CREATOR = new Creator<VoiceIdentifyProScoreMsg>() {
        @Override
        public VoiceIdentifyProScoreMsg createFromParcel(Parcel source) {
            return new VoiceIdentifyProScoreMsg(source);
        }

        @Override
        public VoiceIdentifyProScoreMsg[] newArray(int size) {
            return new VoiceIdentifyProScoreMsg[size];
        }
    };
}
