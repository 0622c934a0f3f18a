/*
 * Carries the signal tagged AW:CallAcceptMatch with only the base call fields and no fields of its
 * own. Every override just delegates to BaseCallMessage, so its JSON and Parcel layouts are
 * exactly the base ones. The class is marked deprecated, so the compiler warns at each use.
 */
package com.ixrivex.android.im.message.call;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "AW:CallAcceptMatch")
@Deprecated
public class CallAcceptMatchMessage extends BaseCallMessage {
    public CallAcceptMatchMessage() {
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

    public CallAcceptMatchMessage(byte[] data) {
        super(data);
    }

    protected CallAcceptMatchMessage(Parcel in) {
        super(in);
    }

    /**
     * Android rebuilds instances through this creator, which calls the protected constructor so
     * the base fields are read in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<CallAcceptMatchMessage> CREATOR = new Parcelable.Creator<CallAcceptMatchMessage>() {
        @Override
        public CallAcceptMatchMessage createFromParcel(Parcel source) {
            return new CallAcceptMatchMessage(source);
        }

        @Override
        public CallAcceptMatchMessage[] newArray(int size) {
            return new CallAcceptMatchMessage[size];
        }
    };
}
