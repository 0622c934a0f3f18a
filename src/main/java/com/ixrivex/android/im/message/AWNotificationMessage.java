/*
 * Rong IM message content, counted and persisted, carrying a type, a sender-side text, a
 * receiver-side text and an extra string. obtain fills the texts from string resources for known
 * types. encode writes the non-empty fields, user info and mention info as UTF-8 JSON, and the
 * byte-array constructor reads back the same keys. writeToParcel and the Parcel constructor must
 * keep the same field order. The WithType getters resolve the texts from resources again for known
 * types, so what is displayed follows the receiving device's strings rather than the transmitted
 * text.
 */
package com.ixrivex.android.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "AW:NotificationMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class AWNotificationMessage extends MessageContent {

    private String type;
    // 发送方消息
    private String sendMessage;
    // 接收方消息
    private String receiveMessage;

    private String extra;

    /**
     * type must not be null, because a switch on a null String throws NullPointerException.
     * "Follow" fills only sendMessage, and an unknown type leaves both texts null.
     */
    public static AWNotificationMessage obtain(String type) {
        AWNotificationMessage notificationMessage = new AWNotificationMessage();
        notificationMessage.type = type;
        switch (type) {
            case "VoiceIdentify":
                notificationMessage.sendMessage = ResourceUtils.getString2(R.string.voice_identify_send_tips);
                notificationMessage.receiveMessage = ResourceUtils.getString2(R.string.voice_identify_receive_tips);
                break;
            case "Follow":
                notificationMessage.sendMessage = ResourceUtils.getString2(R.string.follow_success_tips);
                break;
        }
        return notificationMessage;
    }

    public AWNotificationMessage(){}

    public AWNotificationMessage(byte[] data) {
        super(data);
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            // The has checks leave fields null for absent keys instead of overwriting them with
            // empty defaults.
            if (jsonObject.has("type")) {
                setType(jsonObject.optString("type"));
            }

            if (jsonObject.has("sendMessage")) {
                setSendMessage(jsonObject.optString("sendMessage"));
            }

            if (jsonObject.has("receiveMessage")) {
                setReceiveMessage(jsonObject.optString("receiveMessage"));
            }

            if (jsonObject.has("extra")) {
                setExtra(jsonObject.optString("extra"));
            }

            if (jsonObject.has("user")){
                // getJSONObject throws when "user" is not an object. Because the whole block
                // shares one catch, that also skips the mentionedInfo parsing.
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }

            if (jsonObject.has("mentionedInfo")){
                setMentionedInfo(parseJsonToMentionInfo(jsonObject.getJSONObject("mentionedInfo")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObject = new JSONObject();

        try {

            // Empty strings are omitted, so a sendMessage of "" comes back as null after a decode.
            if (!TextUtils.isEmpty(getType())) {
                jsonObject.put("type", getType());
            }

            if (!TextUtils.isEmpty(getSendMessage())) {
                jsonObject.put("sendMessage", getSendMessage());
            }

            if (!TextUtils.isEmpty(getReceiveMessage())) {
                jsonObject.put("receiveMessage", getReceiveMessage());
            }

            if (!TextUtils.isEmpty(getExtra())) {
                jsonObject.put("extra", getExtra());
            }

            if (getJSONUserInfo() != null){
                jsonObject.putOpt("user", getJSONUserInfo());
            }

            if (getJsonMentionInfo() != null){
                jsonObject.putOpt("mentionedInfo", getJsonMentionInfo());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if UTF-8 encoding fails, in which case the caller gets null bytes.
        return null;
    }

    public String getExtra() {
        return extra;
    }

    public String getReceiveMessage() {
        return receiveMessage;
    }

    public String getReceiveMessageWithType() {
        // Maps a null type to "" so that the switch cannot throw. Unknown types fall back to the
        // stored text.
        switch (type == null ? "" : type) {
            case "VoiceIdentify":
                return ResourceUtils.getString2(R.string.voice_identify_receive_tips);
            case "Follow":
                // Resolves a receiver text for "Follow" even though obtain never stores one for
                // that type.
                return ResourceUtils.getString2(R.string.follow_receive_tips);
            default:
                return receiveMessage;
        }
    }

    public String getSendMessage() {
        return sendMessage;
    }

    public String getSendMessageWithType() {
        switch (type == null ? "" : type) {
            case "VoiceIdentify":
                return ResourceUtils.getString2(R.string.voice_identify_send_tips);
            case "Follow":
                return ResourceUtils.getString2(R.string.follow_success_tips);
            default:
                return sendMessage;
        }
    }

    public String getType() {
        return type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setReceiveMessage(String receiveMessage) {
        this.receiveMessage = receiveMessage;
    }

    public void setSendMessage(String sendMessage) {
        this.sendMessage = sendMessage;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order type, sendMessage, receiveMessage, extra, user, mention must match the Parcel
        // constructor.
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, sendMessage);
        ParcelUtils.writeToParcel(dest, receiveMessage);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Changing one side alone shifts
     * every later field.
     */
    protected AWNotificationMessage(Parcel in) {
        this.type = in.readString();
        this.sendMessage = in.readString();
        this.receiveMessage = in.readString();
        this.extra = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    public static final Parcelable.Creator<AWNotificationMessage> CREATOR = new Parcelable.Creator<AWNotificationMessage>() {
        @Override
        public AWNotificationMessage createFromParcel(Parcel source) {
            return new AWNotificationMessage(source);
        }

        @Override
        public AWNotificationMessage[] newArray(int size) {
            return new AWNotificationMessage[size];
        }
    };
}
