/*
 * Group message that stores a group id, alias and name and shows the name inside the
 * message_content_group_in string resource. getContent formats that resource with the name, and
 * getContentText wraps the result and colors the name, serving as the message's display text
 * through ContentTextProvider. The fields move through JSON in decodeJSONObject and
 * encodeJSONObject, and through an Android Parcel in the constructor and writeToParcel in matching
 * order.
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

@MessageTag("AW:GroupIn")
public class GroupInMessage extends BaseMessage implements ContentTextProvider {
    private long groupId;
    private String alias;
    private String name;

    public GroupInMessage() {
    }

    public GroupInMessage(byte[] data) {
        super(data);
    }

    /**
     * Reads groupId, alias and name in the order writeToParcel writes them, after the superclass
     * part.
     */
    protected GroupInMessage(Parcel in) {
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
        // putOpt leaves out a null alias or name, and decodeJSONObject reads a missing key back as
        // null; groupId is always written.
        json.putOpt("groupId", groupId);
        json.putOpt("alias", alias);
        json.putOpt("name", name);
    }

    public String getAlias() {
        return alias;
    }

    public String getContent() {
        // A null name is formatted as an empty string, so the sentence never shows the word null.
        return ResourceUtils.formatString(R.string.message_content_group_in,
                name != null ? name : "");
    }

    @Override
    public CharSequence getContentText() {
        SpannableStringBuilder builder = new SpanBuilder(getContent());
        // The span covers the first name.length() characters of the formatted text, so it lines up
        // with the name only when the resource text begins with it; for the name "Ann" it colors
        // characters 0 to 2. A null or empty name gets no span.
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

    public static final Parcelable.Creator<GroupInMessage> CREATOR = new Parcelable.Creator<GroupInMessage>() {
        @Override
        public GroupInMessage createFromParcel(Parcel source) {
            return new GroupInMessage(source);
        }

        @Override
        public GroupInMessage[] newArray(int size) {
            return new GroupInMessage[size];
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
