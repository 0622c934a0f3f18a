/*
 * A call message carrying one image URL on top of BaseCallMessage. The URL travels as the JSON key
 * "url" and is written to the parcel after the base fields, and it is read back in that same
 * place, so both forms round-trip.
 */
package com.ixrivex.android.im.message.call;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:CallImage")
public class CallImageMessage extends BaseCallMessage {
    /**
     * Null when unset or when the JSON had no "url".
     */
    private String url;

    public CallImageMessage() {
    }

    public CallImageMessage(byte[] data) {
        super(data);
    }

    protected CallImageMessage(Parcel in) {
        super(in);
        // Must come after super(in), mirroring writeToParcel.
        url = in.readString();
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        super.decodeJSONObject(json);
        // With a null fallback, a missing key leaves url null rather than an empty string.
        url = json.optString("url", null);
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        super.encodeJSONObject(json);
        // putOpt skips a null value, so an unset url is left out of the JSON and decodes back to
        // null.
        json.putOpt("url", url);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static final Parcelable.Creator<CallImageMessage> CREATOR = new Parcelable.Creator<CallImageMessage>() {
        @Override
        public CallImageMessage createFromParcel(Parcel source) {
            return new CallImageMessage(source);
        }

        @Override
        public CallImageMessage[] newArray(int size) {
            return new CallImageMessage[size];
        }
    };
}
