/*
 * Carries the signal tagged AW:CallUnlimited with only the base call fields, including the
 * inherited unlimited flag. Every override delegates to BaseCallMessage, so its JSON and Parcel
 * layouts are the base ones. The class is marked deprecated, so the compiler warns at each use.
 */
package com.ixrivex.android.im.message.call;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "AW:CallUnlimited")
@Deprecated
public class CallUnlimitedMessage extends BaseCallMessage {
    public CallUnlimitedMessage() {
        super();
    }

    @Override
    public void decodeJSONObject(JSONObject data) {
        super.decodeJSONObject(data);
    }

    @Override
    public void encodeJSONObject(JSONObject data) throws JSONException {
        super.encodeJSONObject(data);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public CallUnlimitedMessage(byte[] data) {
        super(data);
    }

    protected CallUnlimitedMessage(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds an instance from a Parcel through the protected constructor, which reads only what
     * BaseCallMessage wrote.
     */
    public static final Parcelable.Creator<CallUnlimitedMessage> CREATOR = new Parcelable.Creator<CallUnlimitedMessage>() {
        @Override
        public CallUnlimitedMessage createFromParcel(Parcel source) {
            return new CallUnlimitedMessage(source);
        }

        @Override
        public CallUnlimitedMessage[] newArray(int size) {
            return new CallUnlimitedMessage[size];
        }
    };
}
