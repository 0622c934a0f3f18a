/*
 * Message kind with no fields of its own, stored and counted as unread under "AW:NewUserGuide".
 * Its title, content and extra are encoded, decoded and parceled entirely by BaseContentMsg.
 */
package com.ixrivex.android.im.message.assistant;

import android.os.Parcel;

import com.ixrivex.android.im.message.base.BaseContentMsg;

import io.rong.imlib.MessageTag;

/**
 * 新用户引导
 */
@MessageTag(value = "AW:NewUserGuide", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class NewUserGuideMsg extends BaseContentMsg {

    public NewUserGuideMsg() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }


    /**
     * Decodes received UTF-8 JSON bytes, and the base constructors fill title, content, extra,
     * user and mention info.
     */
    public NewUserGuideMsg(byte[] in) {
        super(in);
    }

    public NewUserGuideMsg(Parcel in) {
        super(in);
    }


    public static final Creator<NewUserGuideMsg> CREATOR = new Creator<NewUserGuideMsg>() {
        @Override
        public NewUserGuideMsg createFromParcel(Parcel source) {
            return new NewUserGuideMsg(source);
        }

        @Override
        public NewUserGuideMsg[] newArray(int size) {
            return new NewUserGuideMsg[size];
        }
    };
}
