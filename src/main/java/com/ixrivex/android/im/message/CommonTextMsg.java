/*
 * Rong IM message, counted and persisted, holding a title and a content string in the JSON shape
 * shown below. It fills the JSON hooks of BaseMessage: encodeJSONObject adds the two keys and
 * decodeJSONObject reads them back. Its Parcel form is the BaseMessage part followed by title and
 * then content, and the Parcel constructor reads them in that same order after calling super.
 */
package com.ixrivex.android.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.im.message.base.BaseMessage;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {
 *     "title":"xxx",
 *     "content":"xxxxxx"
 * }
 */
@MessageTag(value = "AW:CommonTextMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CommonTextMsg extends BaseMessage {

    private String title;
    private String content;

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        // putOpt skips null values, so an unset title or content is left out of the JSON.
        json.putOpt("title", title);
        json.putOpt("content", content);
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        // The null fallback turns a missing key into null instead of an empty string.
        title = json.optString("title", null);
        content = json.optString("content", null);
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part is written first, matching the Parcel constructor, which calls
        // super(in) before reading title and content.
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(content);
    }

    public CommonTextMsg(){}

    public CommonTextMsg(byte[] data) {
        super(data);
    }

    public CommonTextMsg(Parcel in) {
        super(in);
        this.title = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<CommonTextMsg> CREATOR = new Parcelable.Creator<CommonTextMsg>() {
        @Override
        public CommonTextMsg createFromParcel(Parcel source) {
            return new CommonTextMsg(source);
        }

        @Override
        public CommonTextMsg[] newArray(int size) {
            return new CommonTextMsg[size];
        }
    };
}
