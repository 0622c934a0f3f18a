/*
 * Group message holding a type, a duration and a url, read from and written to JSON and an Android
 * Parcel. The Parcel constructor and writeToParcel handle these three fields after the superclass
 * part and in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.ixrivex.android.im.message.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.im.message.base.BaseMessage;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "AW:GameVoiceMessage",
        flag = 3)
public class GameVoiceMessage extends BaseMessage {
    private int type;
    private int duration;
    private String url;

    public GameVoiceMessage() {
    }

    public GameVoiceMessage(byte[] data) {
        super(data);
    }

    /**
     * Must read type, duration and url in exactly the order writeToParcel writes them, after the
     * superclass data.
     */
    protected GameVoiceMessage(Parcel in) {
        super(in);
        type = in.readInt();
        duration = in.readInt();
        url = in.readString();
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        // A missing type or duration decodes as 0, and a missing url decodes as null.
        type = json.optInt("type");
        duration = json.optInt("duration");
        url = json.optString("url", null);
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        json.putOpt("type", type);
        json.putOpt("duration", duration);
        // putOpt skips a null url, so the key is left out of the JSON and decodes back to null.
        json.putOpt("url", url);
    }

    public int getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static final Parcelable.Creator<GameVoiceMessage> CREATOR = new Parcelable.Creator<GameVoiceMessage>() {
        @Override
        public GameVoiceMessage createFromParcel(Parcel source) {
            return new GameVoiceMessage(source);
        }

        @Override
        public GameVoiceMessage[] newArray(int size) {
            return new GameVoiceMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeInt(duration);
        dest.writeString(url);
    }
}
