/*
 * A message type adding no data to BaseContentMsg. Its overrides delegate straight to the base
 * class, so the base content decides both the JSON and the parcel encoding, and CREATOR restores
 * it through the protected Parcel constructor.
 */
package com.ixrivex.android.im.message.reward;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.im.message.base.BaseContentMsg;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RongCloud uses this object name to map incoming messages to this class.
 */
@MessageTag("AW:AuthorRewardTalk")
public class AuthorRewardTalkMsg extends BaseContentMsg {

    public AuthorRewardTalkMsg() {
    }

    public AuthorRewardTalkMsg(byte[] data) {
        // The raw bytes received go to the base class to be read.
        super(data);
    }

    protected AuthorRewardTalkMsg(Parcel in) {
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
     * Parcelable looks up this static field; newArray returns an array of null slots.
     */
    public static final Parcelable.Creator<AuthorRewardTalkMsg> CREATOR = new Parcelable.Creator<AuthorRewardTalkMsg>() {
        @Override
        public AuthorRewardTalkMsg createFromParcel(Parcel source) {
            return new AuthorRewardTalkMsg(source);
        }

        @Override
        public AuthorRewardTalkMsg[] newArray(int size) {
            return new AuthorRewardTalkMsg[size];
        }
    };
}
