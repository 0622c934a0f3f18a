/*
 * Carries a group notice under the AW:GroupBLeave tag, holding a group id, an alias and a display
 * name that travel both as JSON fields and as Parcel fields. getContentText builds a formatted
 * line from the name and tints its leading characters with the accent color span.
 */
package com.ixrivex.android.im.message.group;

import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.ixrivex.android.im.message.base.BaseMessage;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.chat.content.ContentTextProvider;
import app.util2.ResourceUtils;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:GroupBLeave")
public class KickOutGroupMsg extends BaseMessage implements ContentTextProvider {

    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the same order that
     * writeToParcel writes them.
     */
    public static final Creator<KickOutGroupMsg> CREATOR = new Creator<KickOutGroupMsg>() {
        @Override
        public KickOutGroupMsg createFromParcel(Parcel parcel) {
            return new KickOutGroupMsg(parcel);
        }

        @Override
        public KickOutGroupMsg[] newArray(int i) {
            return new KickOutGroupMsg[i];
        }
    };

    private long groupId;
    private String bAlias;
    /**
     * Has no setter, so it is filled only by decodeJSONObject or the Parcel constructor.
     */
    private String name;

    public KickOutGroupMsg() {
    }

    @Override
    public void decodeJSONObject(JSONObject jsonObject) {
        // If a key is missing, groupId stays at 0 and both strings stay null; nothing is thrown.
        groupId = jsonObject.optLong("groupId", 0);
        bAlias = jsonObject.optString("bAlias", null);
        name = jsonObject.optString("name", null);
    }

    @Override
    public void encodeJSONObject(JSONObject jsonObject) throws JSONException {
        // putOpt skips null values, so a null bAlias or name is left out of the JSON, while
        // groupId is always written.
        jsonObject.putOpt("groupId", groupId);
        jsonObject.putOpt("bAlias", bAlias);
        jsonObject.putOpt("name", name);
    }

    public String getContent() {
        // A null name is replaced by an empty string before formatting.
        return ResourceUtils.formatString(R.string.message_content_group_kick_out, name != null ? name : "");
    }

    @Override
    public CharSequence getContentText() {
        SpannableStringBuilder content = new SpanBuilder(getContent());
        if (!TextUtils.isEmpty(name)) {
            // Tints characters 0 up to name.length(). For the name "Ann" that is indices 0 to 2 of
            // the formatted text, and text inserted at index 0 takes on the span.
            content.setSpan(ResourceUtils.getAccentColorSpan(), 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return content;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getbAlias() {
        return bAlias;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setbAlias(String bAlias) {
        this.bAlias = bAlias;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeLong(groupId);
        parcel.writeString(bAlias);
        parcel.writeString(name);
    }

    public KickOutGroupMsg(byte[] data) {
        super(data);
    }

    public KickOutGroupMsg(Parcel parcel) {
        super(parcel);
        groupId = parcel.readLong();
        bAlias = parcel.readString();
        name = parcel.readString();
    }
}
