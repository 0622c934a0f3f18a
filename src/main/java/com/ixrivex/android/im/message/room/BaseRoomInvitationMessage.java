/*
 * Base for room messages about an invitation, adding a nick and an invitation id to the parent's
 * fields in both the JSON and Parcel forms. Every override calls super first, so these two fields
 * come after the parent's.
 */
package com.ixrivex.android.im.message.room;

import android.os.Parcel;
import android.os.Parcelable;


import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRoomInvitationMessage extends BaseRoomAliasMessage {
    private String nick;
    private long invitationId;

    public BaseRoomInvitationMessage() {
    }

    public BaseRoomInvitationMessage(byte[] data) {
        super(data);
    }

    protected BaseRoomInvitationMessage(Parcel in) {
        super(in);
        // Must read in writeToParcel's order, nick then invitationId, or the values shift.
        nick = in.readString();
        invitationId = in.readLong();
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        super.decodeJSONObject(json);
        nick = json.optString("nick", null);
        invitationId = json.optLong("invitationId");
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        super.encodeJSONObject(json);
        // putOpt leaves out a null nick, which decodes back to null; the id is always written, 0
        // if unset.
        json.putOpt("nick", nick);
        json.putOpt("invitationId", invitationId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(nick);
        dest.writeLong(invitationId);
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(long invitationId) {
        this.invitationId = invitationId;
    }

}
