/*
 * Rong IM message content, counted and persisted, carrying a type, a raw JSON string in data, and
 * the flags isNew and showNewCard. encode writes these fields, user info and mention info as UTF-8
 * JSON, and the byte-array constructor reads them back. getArticleInfo, getGroupInfo and
 * getInvitationDetail each parse data with GsonUtils2 into their own type on first use and cache
 * the result. The cached objects are neither encoded nor parcelled, so they are rebuilt from data
 * after a round trip.
 */
package com.ixrivex.android.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.GroupInfo;
import com.ixrivex.android.model.bean.InvitationDetail;

import app.util2.GsonUtils2;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "AW:FlashChatSourceMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FlashChatSourceMessage extends MessageContent {

    private String type;
    private String data;
    /**
     * Defaults to true, so an encoded message without an "isNew" key decodes as new.
     */
    private boolean isNew = true;
    private boolean showNewCard;

    /**
     * Lazy caches filled from data. setData does not clear them, so a value parsed earlier stays
     * after data changes.
     */
    private ArticleInfo articleInfo;
    private GroupInfo groupInfo;
    private InvitationDetail invitationDetail;

    public FlashChatSourceMessage() {
    }

    public FlashChatSourceMessage(byte[] data) {
        super(data);
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            if (jsonObject.has("type")) {
                setType(jsonObject.optString("type"));
            }

            if (jsonObject.has("data")) {
                setData(jsonObject.optString("data"));
            }

            if (jsonObject.has("isNew")) {
                // optBoolean returns false when the value is present but not a boolean.
                setNew(jsonObject.optBoolean("isNew"));
            }

            if (jsonObject.has("showNewCard")) {
                setShowNewCard(jsonObject.optBoolean("showNewCard",false));
            }

            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }

            if (jsonObject.has("mentionedInfo")) {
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

            if (!TextUtils.isEmpty(getType())) {
                jsonObject.put("type", getType());
            }

            // An empty data string is omitted and decodes back as null.
            if (!TextUtils.isEmpty(getData())) {
                jsonObject.put("data", getData());
            }

            // Unlike the strings, both flags are always written, so their values survive a round
            // trip.
            jsonObject.put("isNew", isNew());

            jsonObject.put("showNewCard", isShowNewCard());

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

        return null;
    }

    public ArticleInfo getArticleInfo() {
        // A null parse result leaves the cache empty, so the next call parses data again.
        if (articleInfo == null) {
            if (!TextUtils.isEmpty(data)) {
                articleInfo = GsonUtils2.fromJsonSafe(data, ArticleInfo.class);
            }
        }
        return articleInfo;
    }

    public String getData() {
        return data;
    }

    public GroupInfo getGroupInfo() {
        if (groupInfo == null) {
            if (!TextUtils.isEmpty(data)) {
                groupInfo = GsonUtils2.fromJsonSafe(data, GroupInfo.class);
            }
        }
        return groupInfo;
    }

    public InvitationDetail getInvitationDetail() {
        if (invitationDetail == null) {
            if (!TextUtils.isEmpty(data)) {
                invitationDetail = GsonUtils2.fromJsonSafe(data, InvitationDetail.class);
            }
        }
        return invitationDetail;
    }

    public String getType() {
        return type;
    }

    public boolean isNew(){
        return isNew;
    }

    public boolean isShowNewCard() {
        return showNewCard;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setShowNewCard(boolean showNewCard) {
        this.showNewCard = showNewCard;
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
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, data);
        // Booleans travel as bytes 1 and 0, and the Parcel constructor treats any non-zero byte as
        // true.
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showNewCard ? (byte) 1 : (byte) 0);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    /**
     * Reads fields in the order writeToParcel writes them. The parsed caches start null and refill
     * from data.
     */
    protected FlashChatSourceMessage(Parcel in) {
        this.type = in.readString();
        this.data = in.readString();
        this.isNew = in.readByte() != 0;
        this.showNewCard = in.readByte() != 0;
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    public static final Parcelable.Creator<FlashChatSourceMessage> CREATOR = new Parcelable.Creator<FlashChatSourceMessage>() {
        @Override
        public FlashChatSourceMessage createFromParcel(Parcel source) {
            return new FlashChatSourceMessage(source);
        }

        @Override
        public FlashChatSourceMessage[] newArray(int size) {
            return new FlashChatSourceMessage[size];
        }
    };
}
