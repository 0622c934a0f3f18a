/*
 * Shared codec for IM message content. Each message is a JSON object holding subclass fields plus
 * optional "user" and "mentionedInfo" keys, sent as UTF-8 bytes. encode builds that JSON through
 * toJsonStr, and the byte[] constructor parses it back through parseJsonStr; each path calls the
 * subclass's encodeJSONObject or decodeJSONObject. Parcel writes and reads start with user info
 * and then mentions, and subclasses append their own fields after these.
 */
package com.ixrivex.android.im.message.base;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM消息基类，以JSON编码，携带用户信息和@信息
 */
public abstract class BaseMessage extends MessageContent implements Serializable {

    public BaseMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        String json = toJsonStr();
        // Null only when toJsonStr fails to serialize, and then no bytes are returned.
        if (json == null)
            return null;
        return json.getBytes(Charset.forName("UTF-8"));
    }

    public void parseJsonStr(String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            // Subclass fields are decoded before user and mentions. If "user" exists but is not an
            // object, the exception skips both user and mentions while keeping the subclass fields
            // already set. Malformed JSON leaves every field at its default.
            decodeJSONObject(object);
            if (object.has("user")) {
                setUserInfo(parseJsonToUserInfo(object.getJSONObject("user")));
            }
            if (object.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(object.getJSONObject("mentionedInfo")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * default parcel procedure
     */
    protected void readDefParcel(Parcel in) {
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    /**
     * 把部分属性信息封装成json字符串
     */
    public String toJsonStr() {
        JSONObject object = new JSONObject();
        try {
            // Subclass keys are written first, so a subclass key named "user" or "mentionedInfo"
            // is overwritten whenever the base value is non-null.
            encodeJSONObject(object);
            if (getJSONUserInfo() != null) {
                object.putOpt("user", getJSONUserInfo());
            }
            if (getJsonMentionInfo() != null) {
                object.putOpt("mentionedInfo", getJsonMentionInfo());
            }
        } catch (JSONException e) {
            // An encoding failure is only logged, and the keys written before it still end up in
            // the result.
            e.printStackTrace();
        }
        try {
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * default parcel procedure
     */
    protected void writeDefParcel(Parcel dest) {
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses call this first through super so the base entries lead the Parcel.
        writeDefParcel(dest);
    }

    public BaseMessage(byte[] in) {
        super(in);
        // decodeJSONObject runs here, before any subclass constructor body or field initializer.
        // Subclass fields filled by decoding must therefore have no initializers.
        parseJsonStr(new String(in, Charset.forName("UTF-8")));
    }

    public BaseMessage(Parcel in) {
        // Reads in the same order writeDefParcel writes: user info, then mentions.
        readDefParcel(in);
    }

    abstract public void decodeJSONObject(JSONObject data);

    abstract public void encodeJSONObject(JSONObject data) throws JSONException;
}
