/*
 * Group message that adds no fields of its own: JSON and Parcel handling just delegate to
 * BaseGroupMsg, so the group id, alias, name and uuid pass through unchanged. Its display text is
 * the fixed message_content_group_owner_invalid string and includes neither the name nor any other
 * field.
 */
package com.ixrivex.android.im.message.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.awoo.R;

import app.chat.content.ContentTextProvider;
import app.util2.ResourceUtils;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:GroupOwnerInvalid")
public class GroupOwnerInvalidMsg extends BaseGroupMsg implements ContentTextProvider {

    public GroupOwnerInvalidMsg() {
    }

    public GroupOwnerInvalidMsg(byte[] data) {
        super(data);
    }

    /**
     * Reads nothing beyond the base fields, matching writeToParcel, which writes nothing after
     * super.
     */
    public GroupOwnerInvalidMsg(Parcel in) {
        super(in);
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        super.decodeJSONObject(json);
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        super.encodeJSONObject(json);
    }

    @Override
    public CharSequence getContentText() {
        return ResourceUtils.getString2(R.string.message_content_group_owner_invalid);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<GroupOwnerInvalidMsg> CREATOR = new Parcelable.Creator<GroupOwnerInvalidMsg>() {
        @Override
        public GroupOwnerInvalidMsg createFromParcel(Parcel source) {
            return new GroupOwnerInvalidMsg(source);
        }

        @Override
        public GroupOwnerInvalidMsg[] newArray(int size) {
            return new GroupOwnerInvalidMsg[size];
        }
    };
}
