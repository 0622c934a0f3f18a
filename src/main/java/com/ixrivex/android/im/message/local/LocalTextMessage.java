/*
 * Wraps a text line and a showIcon flag under the AW:LocalTextMessage tag and persists both
 * through JSON and Parcel. getContentText prefers an attached ContentTextProvider and falls back
 * to the stored content. This lets callers supply styled text without changing what gets
 * serialized.
 */
package com.ixrivex.android.im.message.local;

import android.os.Parcel;

import com.ixrivex.android.im.message.base.BaseMessage;

import app.chat.content.ContentTextProvider;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "AW:LocalTextMessage",
        flag = 3)
public class LocalTextMessage extends BaseMessage implements ContentTextProvider {

    public static final Creator<LocalTextMessage> CREATOR = new Creator<LocalTextMessage>() {
        @Override
        public LocalTextMessage createFromParcel(Parcel parcel) {
            return new LocalTextMessage(parcel);
        }

        @Override
        public LocalTextMessage[] newArray(int i) {
            return new LocalTextMessage[i];
        }
    };

    private String content;
    private boolean showIcon;
    /**
     * Public, and neither encoded to JSON nor written to the Parcel, so it is lost once the
     * message is serialized and rebuilt.
     */
    public ContentTextProvider contentText;

    public LocalTextMessage() {
    }

    @Override
    public void decodeJSONObject(JSONObject jsonObject) {
        content = jsonObject.optString("content", null);
        // optBoolean yields false when the key is missing.
        showIcon = jsonObject.optBoolean("showIcon");
    }

    @Override
    public void encodeJSONObject(JSONObject jsonObject) throws JSONException {
        jsonObject.putOpt("content", content);
        jsonObject.putOpt("showIcon", showIcon);
    }

    public String getContent() {
        return content;
    }

    @Override
    public CharSequence getContentText() {
        // For example, with contentText set to a KickOutGroupMsg, the styled kick-out line is
        // returned instead of content.
        return null != contentText ? contentText.getContentText() : content;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(content);
        // The flag is stored as byte 1 or 0, and the Parcel constructor treats any nonzero byte as
        // true.
        parcel.writeByte((byte) (showIcon ? 1 : 0));
    }

    public static LocalTextMessage obtain(String content, boolean showIcon) {
        LocalTextMessage instance = new LocalTextMessage();
        instance.content = content;
        instance.showIcon = showIcon;
        return instance;
    }

    public LocalTextMessage(byte[] data) {
        super(data);
    }

    public LocalTextMessage(Parcel parcel) {
        super(parcel);
        content = parcel.readString();
        showIcon = parcel.readByte() != 0;
    }
}
