/*
 * Adds one article id to the base content message. It keeps the id in step across JSON, where it
 * is the key "articleId", and the parcel, where it is written after the base fields and read back
 * in the same place.
 */
package com.ixrivex.android.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.im.message.base.BaseContentMsg;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("AW:TopArticleMsg")
public class TopArticleMsg extends BaseContentMsg {
    /**
     * Zero when the id was never set or the JSON lacked it.
     */
    private long articleId;

    public TopArticleMsg() {
    }

    public TopArticleMsg(byte[] data) {
        super(data);
    }

    protected TopArticleMsg(Parcel in) {
        super(in);
        // Read after the base fields, matching writeToParcel; swapping the order would misread
        // every later value.
        articleId = in.readLong();
    }

    @Override
    public void decodeJSONObject(JSONObject json) {
        super.decodeJSONObject(json);
        // optLong yields 0 for a missing or non-numeric key instead of throwing.
        articleId = json.optLong("articleId");
    }

    @Override
    public void encodeJSONObject(JSONObject json) throws JSONException {
        super.encodeJSONObject(json);
        // The boxed long is never null, so the key is always written, 0 included.
        json.putOpt("articleId", articleId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(articleId);
    }

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public static final Parcelable.Creator<TopArticleMsg> CREATOR = new Parcelable.Creator<TopArticleMsg>() {
        @Override
        public TopArticleMsg createFromParcel(Parcel source) {
            return new TopArticleMsg(source);
        }

        @Override
        public TopArticleMsg[] newArray(int size) {
            return new TopArticleMsg[size];
        }
    };
}
