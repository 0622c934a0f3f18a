/*
 * Holds the call fields that every class extending it shares, and moves them through three forms:
 * JSON via decodeJSONObject and encodeJSONObject, an Android Parcel via writeToParcel and the
 * Parcel constructor, and plain getters and setters. Subclasses call super first in each of these
 * and then append their own fields, so the base fields always come first in both the JSON object
 * and the Parcel.
 */
package com.ixrivex.android.im.message.call;

import android.os.Parcel;

import com.ixrivex.android.im.message.base.BaseMessage;

import app.session.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCallMessage extends BaseMessage {

    protected String callId;
    protected String creatorId;
    protected long totalCallTime;
    protected boolean unlimited;
    protected String extra;

    public BaseCallMessage() {
        super();
    }

    @Override
    public void decodeJSONObject(JSONObject data) {
        // Missing keys decode to null, 0 or false, which are the same values a fresh instance
        // holds.
        callId = data.optString("callId", null);
        creatorId = data.optString("creatorId", null);
        totalCallTime = data.optLong("totalCallTime", 0);
        unlimited = data.optBoolean("unlimited", false);
        extra = data.optString("extra", null);
    }

    @Override
    public void encodeJSONObject(JSONObject data) throws JSONException {
        // Null strings are left out of the JSON, so decoding gives back null rather than an empty
        // string.
        if (callId != null) {
            data.putOpt("callId", callId);
        }
        if (creatorId != null) {
            data.putOpt("creatorId", creatorId);
        }
        data.putOpt("totalCallTime", totalCallTime);
        data.putOpt("unlimited", unlimited);
        if (extra != null) {
            data.putOpt("extra", extra);
        }
    }

    public String getCallId() {
        return callId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getExtra() {
        return extra;
    }

    public long getTotalCallTime() {
        return totalCallTime;
    }

    public long getTotalCallTimeInMill() {
        // Treats the stored value as seconds, so 90 becomes 90000.
        return totalCallTime * 1000;
    }

    public boolean isCreator() {
        // True when UserManager.isCurrentUser accepts the creator id.
        return UserManager.isCurrentUser(creatorId);
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTotalCallTime(long totalCallTime) {
        this.totalCallTime = totalCallTime;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order of these writes must match the reads in the Parcel constructor exactly, and
        // subclasses write their own fields only after this block.
        dest.writeString(this.callId);
        dest.writeString(this.creatorId);
        dest.writeLong(this.totalCallTime);
        // The flag is stored as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte((byte) (this.unlimited ? 1 : 0));
        dest.writeString(this.extra);
    }

    public BaseCallMessage(byte[] data) {
        super(data);
    }

    public BaseCallMessage(Parcel in) {
        super(in);
        this.callId = in.readString();
        this.creatorId = in.readString();
        this.totalCallTime = in.readLong();
        this.unlimited = in.readByte() != 0;
        this.extra = in.readString();
    }
}
