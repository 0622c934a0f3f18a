/*
 * Base for messages made of three optional strings: title, content and extra. JSON encoding writes
 * only the non-null ones, and decoding turns a missing key back into null. In a Parcel the three
 * strings follow the base user and mention entries in a fixed order, and subclasses extend that
 * order by appending.
 */
package com.ixrivex.android.im.message.base;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseContentMsg extends BaseMessage {

    protected String title;

    protected String content;

    protected String extra;

    public BaseContentMsg() {
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        // Called from the BaseMessage byte[] constructor before this class's constructor body
        // runs, which is why these fields have no initializers.
        title = json.optString("title", null);
        content = json.optString("content", null);
        extra = json.optString("extra", null);
    }

    @Override
    public void encodeJSONObject(JSONObject data) throws JSONException {
        if (title != null) data.putOpt("title", title);
        if (content != null) data.putOpt("content", content);
        if (extra != null) data.putOpt("extra", extra);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Order must match the Parcel constructor: title, then content, then extra.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(extra);
    }

    public BaseContentMsg(byte[] in) {
        super(in);
    }

    public BaseContentMsg(Parcel in) {
        super(in);
        title = in.readString();
        content = in.readString();
        extra = in.readString();
    }
}
