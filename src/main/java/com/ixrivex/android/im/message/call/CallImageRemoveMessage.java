/*
 * A call message naming one image by numeric id, on top of BaseCallMessage. The id is the JSON key
 * "imgId" and is written to the parcel right after the base fields, with the Parcel constructor
 * reading it in that same slot.
 */
package com.ixrivex.android.im.message.call;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:CallImageRemove")
public class CallImageRemoveMessage extends BaseCallMessage {
    /**
     * Zero when unset or absent from the JSON.
     */
    private long imgId;

    public CallImageRemoveMessage() {
    }

    public CallImageRemoveMessage(byte[] data) {
        super(data);
    }

    protected CallImageRemoveMessage(Parcel in) {
        super(in);
        // Read last, after the base fields, matching writeToParcel.
        imgId = in.readLong();
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        super.decodeJSONObject(json);
        // optLong returns 0 for a missing or non-numeric "imgId".
        imgId = json.optLong("imgId");
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        super.encodeJSONObject(json);
        // A long is boxed to a non-null value, so "imgId" is always present, as 0 when unset.
        json.putOpt("imgId", imgId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(imgId);
    }

    public long getImgId() {
        return imgId;
    }

    public void setImgId(long imgId) {
        this.imgId = imgId;
    }

    public static final Parcelable.Creator<CallImageRemoveMessage> CREATOR = new Parcelable.Creator<CallImageRemoveMessage>() {
        @Override
        public CallImageRemoveMessage createFromParcel(Parcel source) {
            return new CallImageRemoveMessage(source);
        }

        @Override
        public CallImageRemoveMessage[] newArray(int size) {
            return new CallImageRemoveMessage[size];
        }
    };
}
