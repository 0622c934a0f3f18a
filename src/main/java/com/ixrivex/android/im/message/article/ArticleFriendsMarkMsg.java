/*
 * Message carrying one alias string, tagged "AW:articleFriendsMark". It travels in two forms. As
 * UTF-8 JSON, BaseMessage adds user and mention keys around the "alias" key written here. As a
 * Parcel, alias follows the user and mention entries that the base class writes.
 */
package com.ixrivex.android.im.message.article;

import android.os.Parcel;

import com.ixrivex.android.im.message.base.BaseMessage;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:articleFriendsMark")
public class ArticleFriendsMarkMsg extends BaseMessage {

    private String alias;

    public ArticleFriendsMarkMsg() {
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        // A missing "alias" key leaves alias null rather than empty. This runs inside the byte[]
        // constructor's super call, so the field must keep having no initializer; otherwise the
        // decoded value would be overwritten afterwards.
        alias = json.optString("alias", null);
    }

    @Override
    public void encodeJSONObject(JSONObject data) throws JSONException {
        // putOpt skips a null value, so an unset alias produces no key at all.
        data.putOpt("alias", alias);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must come after super.writeToParcel, because the Parcel constructor reads alias only
        // after the base entries, in this same order.
        dest.writeString(alias);
    }

    public ArticleFriendsMarkMsg(byte[] in) {
        super(in);
    }

    public ArticleFriendsMarkMsg(Parcel in) {
        super(in);
        alias = in.readString();
    }

    public static final Creator<ArticleFriendsMarkMsg> CREATOR = new Creator<ArticleFriendsMarkMsg>() {
        @Override
        public ArticleFriendsMarkMsg createFromParcel(Parcel source) {
            return new ArticleFriendsMarkMsg(source);
        }

        @Override
        public ArticleFriendsMarkMsg[] newArray(int size) {
            return new ArticleFriendsMarkMsg[size];
        }
    };
}
