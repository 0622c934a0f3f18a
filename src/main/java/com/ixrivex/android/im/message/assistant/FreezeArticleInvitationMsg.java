/*
 * Message kind with no fields of its own, stored and counted as unread under
 * "AW:FreezeArticleInvitation". Its title, content and extra come from BaseContentMsg through both
 * the JSON and Parcel paths.
 */
package com.ixrivex.android.im.message.assistant;

import android.os.Parcel;

import com.ixrivex.android.im.message.base.BaseContentMsg;

import io.rong.imlib.MessageTag;

/**
 * 冻帖
 */
@MessageTag(value = "AW:FreezeArticleInvitation", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class FreezeArticleInvitationMsg extends BaseContentMsg {

    public FreezeArticleInvitationMsg() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }


    public FreezeArticleInvitationMsg(byte[] in) {
        super(in);
    }

    public FreezeArticleInvitationMsg(Parcel in) {
        super(in);
    }


    /**
     * Android rebuilds the message from a Parcel through this field. createFromParcel must use the
     * Parcel constructor so fields are read in the order writeToParcel wrote them.
     */
    public static final Creator<FreezeArticleInvitationMsg> CREATOR = new Creator<FreezeArticleInvitationMsg>() {
        @Override
        public FreezeArticleInvitationMsg createFromParcel(Parcel source) {
            return new FreezeArticleInvitationMsg(source);
        }

        @Override
        public FreezeArticleInvitationMsg[] newArray(int size) {
            return new FreezeArticleInvitationMsg[size];
        }
    };
}
