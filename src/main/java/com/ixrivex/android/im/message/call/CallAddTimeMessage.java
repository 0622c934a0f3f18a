/*
 * Adds a single addTime count to the base call fields, and getAddTimeInMill scales it by 1000.
 * addTime is appended after the base fields in both JSON and Parcel, and the Parcel constructor
 * reads it last, after super has consumed the base fields. The class is marked deprecated.
 */
package com.ixrivex.android.im.message.call;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "AW:CallAddTime")
@Deprecated
public class CallAddTimeMessage extends BaseCallMessage {
    private long addTime;

    public CallAddTimeMessage() {
        super();
    }

    @Override
    public void decodeJSONObject(JSONObject data) {
        super.decodeJSONObject(data);
        // A missing key gives 0.
        addTime = data.optLong("addTime", 0);
    }

    @Override
    public void encodeJSONObject(JSONObject data) throws JSONException {
        super.encodeJSONObject(data);
        // Always written, even when 0, so a decoder reads the stored value instead of its own
        // fallback.
        data.putOpt("addTime", addTime);
    }

    public long getAddTime() {
        return addTime;
    }

    public long getAddTimeInMill() {
        // Uses the same scaling as the base total time, so an addTime of 30 returns 30000.
        return addTime * 1000;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This is written after the base fields, so it can only be read back after super(in) has
        // read them.
        dest.writeLong(this.addTime);
    }

    public CallAddTimeMessage(byte[] data) {
        super(data);
    }

    protected CallAddTimeMessage(Parcel in) {
        super(in);
        this.addTime = in.readLong();
    }

    public static final Parcelable.Creator<CallAddTimeMessage> CREATOR = new Parcelable.Creator<CallAddTimeMessage>() {
        @Override
        public CallAddTimeMessage createFromParcel(Parcel source) {
            return new CallAddTimeMessage(source);
        }

        @Override
        public CallAddTimeMessage[] newArray(int size) {
            return new CallAddTimeMessage[size];
        }
    };
}
