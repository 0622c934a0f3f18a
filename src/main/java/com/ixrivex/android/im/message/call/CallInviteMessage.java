/*
 * Call invitation that adds an integer voiceCallGold amount to the base call fields. The amount is
 * appended after the base fields in JSON and in the Parcel, and the Parcel constructor reads it
 * back after super(in). Decoding uses a project-wide default when the key is absent.
 */
package com.ixrivex.android.im.message.call;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.app.AppConstants;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "AW:CallInvite")
public class CallInviteMessage extends BaseCallMessage {
    private int voiceCallGold;

    public CallInviteMessage() {
        super();
    }

    @Override
    public void decodeJSONObject(JSONObject data) {
        super.decodeJSONObject(data);
        // A missing key falls back to AppConstants.defaultVoiceCallGold, not 0. An instance built with
        // the no-arg constructor holds 0 until it is set or decoded.
        voiceCallGold = data.optInt("voiceCallGold", AppConstants.defaultVoiceCallGold);
    }

    @Override
    public void encodeJSONObject(JSONObject data) throws JSONException {
        super.encodeJSONObject(data);
        // Always written, even when 0, so a receiver decodes the actual value and never falls back
        // to AppConstants.defaultVoiceCallGold for a message built here.
        data.putOpt("voiceCallGold", voiceCallGold);
    }

    public int getVoiceCallGold() {
        return voiceCallGold;
    }

    public void setVoiceCallGold(int voiceCallGold) {
        this.voiceCallGold = voiceCallGold;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This must remain the last write, because the Parcel constructor reads it last.
        dest.writeInt(this.voiceCallGold);
    }

    public CallInviteMessage(byte[] data) {
        super(data);
    }

    protected CallInviteMessage(Parcel in) {
        super(in);
        this.voiceCallGold = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    public static final Parcelable.Creator<CallInviteMessage> CREATOR = new Parcelable.Creator<CallInviteMessage>() {
        @Override
        public CallInviteMessage createFromParcel(Parcel source) {
            return new CallInviteMessage(source);
        }

        @Override
        public CallInviteMessage[] newArray(int size) {
            return new CallInviteMessage[size];
        }
    };
}
