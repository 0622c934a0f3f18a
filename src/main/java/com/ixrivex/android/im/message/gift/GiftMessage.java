/*
 * A gift message that adds nothing to BaseGiftMessage. Each override forwards to the base, so the
 * gift data's JSON and parcel form are the base class's, and CREATOR restores it from a parcel.
 */
package com.ixrivex.android.im.message.gift;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.model.http.gift.bean.GiftInfo;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ISPERSISTED keeps the message in local history and ISCOUNTED adds it to the unread count.
 */
@MessageTag(value = "AW:Gift", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GiftMessage extends BaseGiftMessage {

    public GiftMessage() {
    }

    /**
     * Raw payload bytes received for this type go to the base class.
     */
    public GiftMessage(byte[] data) {
        super(data);
    }

    protected GiftMessage(Parcel in) {
        super(in);
    }

    public GiftMessage(GiftInfo giftInfo) {
        // The gift details are handed to BaseGiftMessage as they are.
        super(giftInfo);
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
     * Parcelable needs this; createFromParcel goes through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<GiftMessage> CREATOR = new Parcelable.Creator<GiftMessage>() {
        @Override
        public GiftMessage createFromParcel(Parcel source) {
            return new GiftMessage(source);
        }

        @Override
        public GiftMessage[] newArray(int size) {
            return new GiftMessage[size];
        }
    };
}
