/*
 * A room gift message that adds the receiver's alias and name to BaseGiftMessage. Both strings go
 * to JSON under their own names and to the parcel after the base fields, alias before name; the
 * Parcel constructor reads them in that order so they do not swap.
 */
package com.ixrivex.android.im.message.gift;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.model.http.gift.bean.GiftInfo;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No flag argument is given, unlike GiftMessage, so the annotation's default flag applies.
 */
@MessageTag("AW:RoomGift")
public class RoomGiftMessage extends BaseGiftMessage {
    /**
     * Null when unset or missing from the JSON.
     */
    private String receiveAlias;
    private String receiveName;

    public RoomGiftMessage() {
    }

    public RoomGiftMessage(byte[] data) {
        super(data);
    }

    protected RoomGiftMessage(Parcel in) {
        super(in);
        // Alias first, then name, the same order writeToParcel uses; reversing one side would swap
        // the two values.
        receiveAlias = in.readString();
        receiveName = in.readString();
    }

    public RoomGiftMessage(GiftInfo giftInfo) {
        super(giftInfo);
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        super.decodeJSONObject(json);
        // A null fallback keeps missing keys as null rather than empty strings.
        receiveAlias = json.optString("receiveAlias", null);
        receiveName = json.optString("receiveName", null);
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        super.encodeJSONObject(json);
        // putOpt drops null values, so an unset receiver field is left out of the JSON and decodes
        // back to null.
        json.putOpt("receiveAlias", receiveAlias);
        json.putOpt("receiveName", receiveName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Order must stay alias then name to match the Parcel constructor.
        dest.writeString(receiveAlias);
        dest.writeString(receiveName);
    }

    public String getReceiveAlias() {
        return receiveAlias;
    }

    public void setReceiveAlias(String receiveAlias) {
        this.receiveAlias = receiveAlias;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public static final Parcelable.Creator<RoomGiftMessage> CREATOR = new Parcelable.Creator<RoomGiftMessage>() {
        @Override
        public RoomGiftMessage createFromParcel(Parcel source) {
            return new RoomGiftMessage(source);
        }

        @Override
        public RoomGiftMessage[] newArray(int size) {
            return new RoomGiftMessage[size];
        }
    };
}
