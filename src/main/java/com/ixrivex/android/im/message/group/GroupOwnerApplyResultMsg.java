/*
 * Group message that adds a boolean result and an hour count, delayHour, to the BaseGroupMsg
 * fields. getContentText picks one of three texts: a failure line led by the name, a formatted
 * line with the hour count when the alias belongs to the current user, or the name placed between
 * two string parts for anyone else. Both fields follow the base fields in JSON and in the Parcel.
 */
package com.ixrivex.android.im.message.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.chat.content.ContentTextProvider;
import app.session.UserManager;
import app.util2.ResourceUtils;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:GroupOwnerApplyResult")
public class GroupOwnerApplyResultMsg extends BaseGroupMsg implements ContentTextProvider {
    private boolean result;
    /**
     * 延时小时
     */
    private int delayHour;

    public GroupOwnerApplyResultMsg() {
    }

    public GroupOwnerApplyResultMsg(byte[] data) {
        super(data);
    }

    public GroupOwnerApplyResultMsg(Parcel in) {
        super(in);
        // The boolean travels as one byte, 1 for true and 0 for false, so any non-zero byte reads
        // as true; the read order must match writeToParcel.
        result = in.readByte() != 0;
        delayHour = in.readInt();
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        super.decodeJSONObject(json);
        result = json.optBoolean("result");
        delayHour = json.optInt("delayHour");
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        super.encodeJSONObject(json);
        json.put("result", result);
        json.put("delayHour", delayHour);
    }

    @Override
    public CharSequence getContentText() {
        if (!result) {
            SpanBuilder builder = new SpanBuilder();
            appendName(builder);
            builder.append(ResourceUtils.getString2(R.string.message_content_group_owner_result_fail));
            return builder;
        }
        // Checked only after a true result, so a failure shows the same text to every user.
        if (UserManager.isCurrentUser(alias)) {
            // A delayHour of 0 or less is shown as 1; 3 stays 3.
            return ResourceUtils.formatString(R.string.message_content_group_owner_result_success_me_param,
                    delayHour > 0 ? delayHour : 1);
        }
        // For other users the name sits between the start and end strings, with the space appended
        // after the name coming before the end text.
        SpanBuilder builder = new SpanBuilder();
        builder.append(ResourceUtils.getString2(R.string.message_content_group_owner_result_success_other_start));
        appendName(builder);
        builder.append(ResourceUtils.getString2(R.string.message_content_group_owner_result_success_other_end));
        return builder;
    }

    public int getDelayHour() {
        return delayHour;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }

    public void setDelayHour(int delayHour) {
        this.delayHour = delayHour;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(result ? (byte) 1 : (byte) 0);
        dest.writeInt(delayHour);
    }

    public static final Parcelable.Creator<GroupOwnerApplyResultMsg> CREATOR = new Parcelable.Creator<GroupOwnerApplyResultMsg>() {
        @Override
        public GroupOwnerApplyResultMsg createFromParcel(Parcel source) {
            return new GroupOwnerApplyResultMsg(source);
        }

        @Override
        public GroupOwnerApplyResultMsg[] newArray(int size) {
            return new GroupOwnerApplyResultMsg[size];
        }
    };
}
