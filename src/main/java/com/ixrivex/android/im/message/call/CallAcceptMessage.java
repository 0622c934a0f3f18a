/*
 * Carries the signal tagged AW:CallAccept with only the base call fields. Every override delegates
 * to BaseCallMessage, so its JSON keys and Parcel order are those of the base class.
 */
package com.ixrivex.android.im.message.call;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "AW:CallAccept")
public class CallAcceptMessage extends BaseCallMessage {
    public CallAcceptMessage() {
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

    public CallAcceptMessage(byte[] data) {
        super(data);
    }

    protected CallAcceptMessage(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds an instance from a Parcel through the protected constructor, so the read order is
     * the one BaseCallMessage defines.
     */
    public static final Parcelable.Creator<CallAcceptMessage> CREATOR = new Parcelable.Creator<CallAcceptMessage>() {
        @Override
        public CallAcceptMessage createFromParcel(Parcel source) {
            return new CallAcceptMessage(source);
        }

        @Override
        public CallAcceptMessage[] newArray(int size) {
            return new CallAcceptMessage[size];
        }
    };
}
