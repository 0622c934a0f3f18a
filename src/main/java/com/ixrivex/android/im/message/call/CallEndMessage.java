/*
 * Call-end signal that adds an integer endType to the base call fields. endType is appended last
 * in the JSON and in the Parcel, and the Parcel constructor reads it back only after super(in) has
 * consumed the base fields.
 */
package com.ixrivex.android.im.message.call;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "AW:CallEnd")
public class CallEndMessage extends BaseCallMessage {
    private int endType;

    public CallEndMessage() {
        super();
    }

    /**
     * Sets only endType, so the base fields stay null, 0 and false until they are set or decoded.
     */
    public CallEndMessage(int endType) {
        this.endType = endType;
    }

    @Override
    public void decodeJSONObject(JSONObject data) {
        super.decodeJSONObject(data);

        // A missing key gives 0.
        endType = data.optInt("endType", 0);
    }

    @Override
    public void encodeJSONObject(JSONObject data) throws JSONException {
        super.encodeJSONObject(data);
        // Always written, so an endType of 0 reaches the peer as an explicit 0.
        data.putOpt("endType", endType);
    }

    public int getEndType() {
        return endType;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This comes last in the Parcel, matching the final read in the Parcel constructor.
        dest.writeInt(this.endType);
    }

    public CallEndMessage(byte[] data) {
        super(data);
    }

    protected CallEndMessage(Parcel in) {
        super(in);
        this.endType = in.readInt();
    }

    public static final Parcelable.Creator<CallEndMessage> CREATOR = new Parcelable.Creator<CallEndMessage>() {
        @Override
        public CallEndMessage createFromParcel(Parcel source) {
            return new CallEndMessage(source);
        }

        @Override
        public CallEndMessage[] newArray(int size) {
            return new CallEndMessage[size];
        }
    };
}
