/*
 * Base for messages built from message, data and extra strings; RichTextMessage reads data as
 * HTML. JSON omits null fields and decodes missing keys as null. The Parcel layout appends the
 * three strings, in that order, after the base entries.
 */
package com.ixrivex.android.im.message.base;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseDataHolderMsg extends BaseMessage {

    protected String message;

    protected String data;

    protected String extra;

    public BaseDataHolderMsg() {
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        message = json.optString("message", null);
        data = json.optString("data", null);
        extra = json.optString("extra", null);
    }

    @Override
    public void encodeJSONObject(JSONObject data) throws JSONException {
        if (message != null) data.putOpt("message", message);
        // The parameter named data shadows the field, so the field must be reached as this.data;
        // without the qualifier the JSONObject would be put under its own key.
        if (this.data != null) data.putOpt("data", this.data);
        if (extra != null) data.putOpt("extra", extra);
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getExtra() {
        return extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Constructors for building an outgoing message; user and mention info stay unset until set
     * through the base class.
     */
    public BaseDataHolderMsg(String data) {
        this.data = data;
    }

    public BaseDataHolderMsg(String message, String data) {
        this.message = message;
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Same order as the Parcel constructor reads: message, data, extra.
        dest.writeString(message);
        dest.writeString(data);
        dest.writeString(extra);
    }

    public BaseDataHolderMsg(byte[] in) {
        super(in);
    }

    public BaseDataHolderMsg(Parcel in) {
        super(in);
        message = in.readString();
        data = in.readString();
        extra = in.readString();
    }
}
