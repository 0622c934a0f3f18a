/*
 * Registers a message type that carries only the content of BaseContentMsg. Each override forwards
 * to the base class unchanged, so its JSON and parcel forms are exactly the base class's, and
 * CREATOR rebuilds it through the Parcel constructor.
 */
package com.ixrivex.android.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.im.message.base.BaseContentMsg;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RongCloud matches incoming messages to this class by this object name; with no flag argument,
 * the annotation's default flag applies.
 */
@MessageTag("AW:PraiseTalkInvitation")
public class PraiseTalkInvitationMsg extends BaseContentMsg {

    public PraiseTalkInvitationMsg() {
    }

    /**
     * The received payload bytes are handed to the base class.
     */
    public PraiseTalkInvitationMsg(byte[] data) {
        super(data);
    }

    protected PraiseTalkInvitationMsg(Parcel in) {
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
     * Parcelable requires this static field; createFromParcel must go through the constructor that
     * reads in writeToParcel's order.
     */
    public static final Parcelable.Creator<PraiseTalkInvitationMsg> CREATOR = new Parcelable.Creator<PraiseTalkInvitationMsg>() {
        @Override
        public PraiseTalkInvitationMsg createFromParcel(Parcel source) {
            return new PraiseTalkInvitationMsg(source);
        }

        @Override
        public PraiseTalkInvitationMsg[] newArray(int size) {
            return new PraiseTalkInvitationMsg[size];
        }
    };
}
