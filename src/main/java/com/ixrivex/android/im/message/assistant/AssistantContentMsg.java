/*
 * Abstract layer for assistant messages that adds no fields: each override forwards to
 * BaseContentMsg, so subclasses start from the base content encoding. It carries no MessageTag or
 * CREATOR of its own, so it is not itself a registered message type.
 */
package com.ixrivex.android.im.message.assistant;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.im.message.base.BaseContentMsg;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AssistantContentMsg extends BaseContentMsg {

    public AssistantContentMsg() {
    }

    public AssistantContentMsg(byte[] data) {
        super(data);
    }

    /**
     * Parcel reading stays the base class's, in the order its writeToParcel uses.
     */
    protected AssistantContentMsg(Parcel in) {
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

}
