/*
 * Group message that stores a group id, alias and name and shows the name inside the
 * message_content_group_out string resource. getContent formats that resource with the name, and
 * getContentText wraps the result and colors the name, serving as display text through
 * ContentTextProvider. The fields move through JSON in decodeJSONObject and encodeJSONObject, and
 * through an Android Parcel in the constructor and writeToParcel, both in the same field order.
 */
package com.ixrivex.android.im.message.group;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.ixrivex.android.im.message.base.BaseMessage;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.chat.content.ContentTextProvider;
import app.util2.ResourceUtils;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:GroupOut")
public class GroupOutMessage extends BaseMessage implements ContentTextProvider {
    private long groupId;
    private String alias;
    private String name;

    public GroupOutMessage() {
    }

    public GroupOutMessage(byte[] data) {
        super(data);
    }

    /**
     * Reads groupId, alias and name after the superclass part, matching the order in
     * writeToParcel.
     */
    protected GroupOutMessage(Parcel in) {
        super(in);
        groupId = in.readLong();
        alias = in.readString();
        name = in.readString();
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        groupId = json.optLong("groupId", 0);
        alias = json.optString("alias", null);
        name = json.optString("name", null);
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        // groupId is always written; putOpt drops a null alias or name, which decodeJSONObject
        // then restores as null.
        json.putOpt("groupId", groupId);
        json.putOpt("alias", alias);
        json.putOpt("name", name);
    }

    public String getAlias() {
        return alias;
    }

    public String getContent() {
        // Substitutes an empty string for a null name, so the formatted sentence never contains
        // the word null.
        return ResourceUtils.formatString(R.string.message_content_group_out,
                name != null ? name : "");
    }

    @Override
    public CharSequence getContentText() {
        SpannableStringBuilder builder = new SpanBuilder(getContent());
        // The span runs from index 0 for name.length() characters, so it matches the name only
        // when the resource text starts with it; for the name "Bo" it colors characters 0 and 1. A
        // null or empty name leaves the text uncolored.
        if (!TextUtils.isEmpty(name)) {
            builder.setSpan(ResourceUtils.getAccentColorSpan(), 0, name.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static final Parcelable.Creator<GroupOutMessage> CREATOR = new Parcelable.Creator<GroupOutMessage>() {
        @Override
        public GroupOutMessage createFromParcel(Parcel source) {
            return new GroupOutMessage(source);
        }

        @Override
        public GroupOutMessage[] newArray(int size) {
            return new GroupOutMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(groupId);
        dest.writeString(alias);
        dest.writeString(name);
    }
}
