/*
 * A chat request carrying an action string, the sender's alias and nick, a room id and an
 * invitation id. The JSON form holds only these five keys, read and written without calling
 * BaseMessage's JSON methods, while the parcel form writes BaseMessage's fields first and then
 * these five in a fixed order.
 */
package com.ixrivex.android.im.message.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.im.message.base.BaseMessage;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ISPERSISTED keeps the request in local history and ISCOUNTED adds it to unread counts.
 */
@MessageTag(value = "AW:ChatRequest", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ChatRequestMessage extends BaseMessage {
    /**
     * The action string is stored as sent; this class attaches no meaning to its value.
     */
    private String action;
    private String alias;
    private String nick;
    private long roomId;
    private long invitationId;

    public ChatRequestMessage() {
    }

    public ChatRequestMessage(byte[] data) {
        super(data);
    }

    protected ChatRequestMessage(Parcel in) {
        super(in);
        // The five reads follow writeToParcel's order: action, alias, nick, roomId, invitationId;
        // a mismatch would shift every later value.
        action = in.readString();
        alias = in.readString();
        nick = in.readString();
        roomId = in.readLong();
        invitationId = in.readLong();
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        // Missing string keys stay null; missing or non-numeric ids become 0 through optLong.
        action = json.optString("action", null);
        alias = json.optString("alias", null);
        nick = json.optString("nick", null);
        roomId = json.optLong("roomId");
        invitationId = json.optLong("invitationId");
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        // Null strings are skipped by putOpt, while both ids are always written, as 0 when unset.
        json.putOpt("action", action);
        json.putOpt("alias", alias);
        json.putOpt("nick", nick);
        json.putOpt("roomId", roomId);
        json.putOpt("invitationId", invitationId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(action);
        dest.writeString(alias);
        dest.writeString(nick);
        dest.writeLong(roomId);
        dest.writeLong(invitationId);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(long invitationId) {
        this.invitationId = invitationId;
    }

    public static final Parcelable.Creator<ChatRequestMessage> CREATOR = new Parcelable.Creator<ChatRequestMessage>() {
        @Override
        public ChatRequestMessage createFromParcel(Parcel source) {
            return new ChatRequestMessage(source);
        }

        @Override
        public ChatRequestMessage[] newArray(int size) {
            return new ChatRequestMessage[size];
        }
    };
}
