/*
 * Defines a message type whose content is entirely BaseContentMsg's. Each override calls only
 * super, so encoding to JSON and to a parcel is the base class's, and CREATOR rebuilds instances
 * from a parcel through the protected constructor.
 */
package com.ixrivex.android.im.message.reward;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.im.message.base.BaseContentMsg;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Incoming RongCloud messages with this object name are decoded into this class.
 */
@MessageTag("AW:GetRewardTalk")
public class GetRewardTalkMsg extends BaseContentMsg {

    public GetRewardTalkMsg() {
    }

    public GetRewardTalkMsg(byte[] data) {
        // Received bytes go straight to the base class.
        super(data);
    }

    protected GetRewardTalkMsg(Parcel in) {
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
     * Required by Parcelable; createFromParcel relies on the base class reading its own fields.
     */
    public static final Parcelable.Creator<GetRewardTalkMsg> CREATOR = new Parcelable.Creator<GetRewardTalkMsg>() {
        @Override
        public GetRewardTalkMsg createFromParcel(Parcel source) {
            return new GetRewardTalkMsg(source);
        }

        @Override
        public GetRewardTalkMsg[] newArray(int size) {
            return new GetRewardTalkMsg[size];
        }
    };
}
