/*
 * Message tagged AW:ServerNotificationMsg that carries only what BaseContentMsg defines. Its
 * overrides all pass straight to the parent, so the tag is what marks it as this type.
 */
package com.ixrivex.android.im.message.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.im.message.base.BaseContentMsg;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:ServerNotificationMsg")
public class ServerNotificationMsg extends BaseContentMsg {

    public ServerNotificationMsg() {
    }

    public ServerNotificationMsg(byte[] data) {
        super(data);
    }

    protected ServerNotificationMsg(Parcel in) {
        super(in);
    }

    /**
     * Delegates only. To add a field, decode it here, encode it in encodeJSONObject, write it in
     * writeToParcel after super, and read it in the Parcel constructor at that same place.
     */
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

    public static final Parcelable.Creator<ServerNotificationMsg> CREATOR = new Parcelable.Creator<ServerNotificationMsg>() {
        @Override
        public ServerNotificationMsg createFromParcel(Parcel source) {
            return new ServerNotificationMsg(source);
        }

        @Override
        public ServerNotificationMsg[] newArray(int size) {
            return new ServerNotificationMsg[size];
        }
    };
}
