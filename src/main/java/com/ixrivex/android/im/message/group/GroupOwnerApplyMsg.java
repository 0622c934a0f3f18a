/*
 * Group message that adds a time value to the BaseGroupMsg fields and renders as the highlighted
 * name followed by the message_content_group_owner_apply string. time is handled after the base
 * fields in both the JSON and the Parcel code, so the base part is always read and written first.
 */
package com.ixrivex.android.im.message.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.chat.content.ContentTextProvider;
import app.util2.ResourceUtils;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:GroupOwnerApply")
public class GroupOwnerApplyMsg extends BaseGroupMsg implements ContentTextProvider {
    private int time;

    public GroupOwnerApplyMsg() {
    }

    public GroupOwnerApplyMsg(byte[] data) {
        super(data);
    }

    public GroupOwnerApplyMsg(Parcel in) {
        // Reads time after the base fields, matching writeToParcel, where it is written last.
        super(in);
        time = in.readInt();
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        super.decodeJSONObject(json);
        time = json.optInt("time");
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        super.encodeJSONObject(json);
        json.put("time", time);
    }

    public int getTime() {
        // Any value of 0 or below, including a missing key that decoded as 0, reads as 60; 45
        // stays 45 and -5 becomes 60.
        return time > 0 ? time : 60;//默认是60
    }

    @Override
    public CharSequence getContentText() {
        // appendName adds the highlighted name and a space before the fixed text, or nothing when
        // the name is empty.
        SpanBuilder builder = new SpanBuilder();
        appendName(builder);
        builder.append(ResourceUtils.getString2(R.string.message_content_group_owner_apply));
        return builder;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(time);
    }

    public static final Parcelable.Creator<GroupOwnerApplyMsg> CREATOR = new Parcelable.Creator<GroupOwnerApplyMsg>() {
        @Override
        public GroupOwnerApplyMsg createFromParcel(Parcel source) {
            return new GroupOwnerApplyMsg(source);
        }

        @Override
        public GroupOwnerApplyMsg[] newArray(int size) {
            return new GroupOwnerApplyMsg[size];
        }
    };
}
