/*
 * Group invite message whose payload is JSON text in the inherited data field, parsed on demand
 * into a GroupDetail and cached. Parcel handling only delegates to the superclass, so the cached
 * object is rebuilt from data after unparceling.
 */
package com.ixrivex.android.im.message.group;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixrivex.android.im.message.base.BaseDataHolderMsg;
import com.ixrivex.android.model.bean.GroupDetail;

import app.util2.GsonUtils2;

import io.rong.imlib.MessageTag;

/**
 * 邀请加入房间的IM邀请
 */
@MessageTag(value = "AW:InviteJoinGroup",
        flag = 3)
public class InviteJoinGroupMsg extends BaseDataHolderMsg {

    private GroupDetail groupDetail;

    public InviteJoinGroupMsg() {
    }

    public InviteJoinGroupMsg(byte[] data) {
        super(data);
    }

    public InviteJoinGroupMsg(String content, String extra) {
        super(content, extra);
    }

    public InviteJoinGroupMsg(Parcel in) {
        super(in);
    }

    public GroupDetail getGroupDetail() {
        // Parses only when nothing is cached yet and data is non-empty; a null parse result is not
        // kept, so later calls parse again.
        if (groupDetail == null) {
            if (!TextUtils.isEmpty(data))
                groupDetail = GsonUtils2.fromJsonSafe(data, GroupDetail.class);
        }
        return groupDetail;
    }

    public static final Parcelable.Creator<InviteJoinGroupMsg> CREATOR = new Parcelable.Creator<InviteJoinGroupMsg>() {
        @Override
        public InviteJoinGroupMsg createFromParcel(Parcel source) {
            return new InviteJoinGroupMsg(source);
        }

        @Override
        public InviteJoinGroupMsg[] newArray(int size) {
            return new InviteJoinGroupMsg[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
