/*
 * A message type with no fields beyond BaseContentMsg. The overrides pass every call to super, so
 * JSON and parcel encoding are the base class's, and CREATOR builds instances from a parcel with
 * the protected constructor.
 */
package com.ixrivex.android.im.message.reward;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.im.message.base.BaseContentMsg;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This object name links incoming RongCloud messages to this class.
 */
@MessageTag("AW:NoRewardTalk")
public class NoRewardTalkMsg extends BaseContentMsg {

    public NoRewardTalkMsg() {
    }

    public NoRewardTalkMsg(byte[] data) {
        // The raw payload is passed on to the base class.
        super(data);
    }

    protected NoRewardTalkMsg(Parcel in) {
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
     * Parcelable needs this field to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<NoRewardTalkMsg> CREATOR = new Parcelable.Creator<NoRewardTalkMsg>() {
        @Override
        public NoRewardTalkMsg createFromParcel(Parcel source) {
            return new NoRewardTalkMsg(source);
        }

        @Override
        public NoRewardTalkMsg[] newArray(int size) {
            return new NoRewardTalkMsg[size];
        }
    };
}
