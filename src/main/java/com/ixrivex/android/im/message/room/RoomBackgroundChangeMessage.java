/*
 * Room message, tagged AW:RoomBackgroundChange, that carries a url beside BaseRoomMessage's room
 * id. Each override lets BaseRoomMessage go first, so in the Parcel the url follows roomId.
 */
package com.ixrivex.android.im.message.room;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:RoomBackgroundChange")
public class RoomBackgroundChangeMessage extends BaseRoomMessage {
    private String url;

    public RoomBackgroundChangeMessage() {
    }

    public RoomBackgroundChangeMessage(byte[] data) {
        super(data);
    }

    protected RoomBackgroundChangeMessage(Parcel in) {
        super(in);
        // Reads the url after super has read roomId, in writeToParcel's order.
        url = in.readString();
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        super.decodeJSONObject(json);
        // An absent url decodes to null, and putOpt then leaves it out on encode.
        url = json.optString("url", null);
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        super.encodeJSONObject(json);
        json.putOpt("url", url);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Android finds CREATOR by name to rebuild the message from a Parcel; it calls the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<RoomBackgroundChangeMessage> CREATOR = new Parcelable.Creator<RoomBackgroundChangeMessage>() {
        @Override
        public RoomBackgroundChangeMessage createFromParcel(Parcel source) {
            return new RoomBackgroundChangeMessage(source);
        }

        @Override
        public RoomBackgroundChangeMessage[] newArray(int size) {
            return new RoomBackgroundChangeMessage[size];
        }
    };
}
