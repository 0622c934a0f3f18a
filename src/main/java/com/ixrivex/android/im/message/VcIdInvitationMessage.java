/*
 * A message type with no fields of its own that rides on BaseContentMsg. Every override simply
 * calls super, so the JSON and parcel encodings come from the base class alone, and CREATOR builds
 * instances from a parcel through the protected constructor.
 */
package com.ixrivex.android.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.im.message.base.BaseContentMsg;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This object name ties incoming RongCloud messages to this class.
 */
@MessageTag("AW:VcIdInvitation")
public class VcIdInvitationMessage extends BaseContentMsg {

    public VcIdInvitationMessage() {
    }

    public VcIdInvitationMessage(byte[] data) {
        // The raw message bytes go to the base class.
        super(data);
    }

    protected VcIdInvitationMessage(Parcel in) {
        super(in);
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        super.decodeJSONObject(json);
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        super.encodeJSONObject(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Needed by Parcelable; each element from newArray starts out null.
     */
    public static final Parcelable.Creator<VcIdInvitationMessage> CREATOR = new Parcelable.Creator<VcIdInvitationMessage>() {
        @Override
        public VcIdInvitationMessage createFromParcel(Parcel source) {
            return new VcIdInvitationMessage(source);
        }

        @Override
        public VcIdInvitationMessage[] newArray(int size) {
            return new VcIdInvitationMessage[size];
        }
    };
}
