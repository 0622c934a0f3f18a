/*
 * Carries a match result under the AW:VoiceCallAMResult tag as five nullable strings and two ints.
 * decodeJSONObject and encodeJSONObject map each field to a JSON key of the same name.
 * writeToParcel and the Parcel constructor move the fields in one fixed order after the base data.
 * The class is final, and its CREATOR is an instance of a named nested class rather than an
 * anonymous one.
 */
package com.ixrivex.android.im.message.match;

import android.os.Parcel;

import com.ixrivex.android.im.message.base.BaseMessage;

import io.rong.imlib.MessageTag;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "AW:VoiceCallAMResult",
        flag = 3)
public final class VoiceCallAMResultMessage extends BaseMessage {
    @Nullable
    private String sessionId;
    @Nullable
    private String receiveAlias;
    @Nullable
    private String otherAlias;
    @Nullable
    private String otherNick;
    @Nullable
    private String otherIcon;
    /**
     * goldRate and aliasType default to 0 when absent from the JSON and, unlike the string fields,
     * are always written back.
     */
    private int goldRate;
    private int aliasType;

    public VoiceCallAMResultMessage() {
    }

    public VoiceCallAMResultMessage(@NotNull byte[] data) {
        super(data);
    }

    /**
     * Reads five strings and then two ints, the exact order writeToParcel uses after the base
     * data; reordering either side alone would shift every later field.
     */
    public VoiceCallAMResultMessage(@NotNull Parcel source) {
        super(source);
        sessionId = source.readString();
        receiveAlias = source.readString();
        otherAlias = source.readString();
        otherNick = source.readString();
        otherIcon = source.readString();
        goldRate = source.readInt();
        aliasType = source.readInt();
    }

    /**
     * Typed as the nested class, but it still implements Creator, which Android's Parcelable
     * mechanism finds through this static CREATOR field.
     */
    public static final VoiceCallAMResultMessageCreator CREATOR = new VoiceCallAMResultMessageCreator();

    @Override
    public void decodeJSONObject(@NotNull JSONObject jsonObj) {
        // Each string falls back to null when its key is missing, consistent with the @Nullable
        // annotations.
        this.sessionId = jsonObj.optString("sessionId", null);
        this.receiveAlias = jsonObj.optString("receiveAlias", null);
        this.otherAlias = jsonObj.optString("otherAlias", null);
        this.otherNick = jsonObj.optString("otherNick", null);
        this.otherIcon = jsonObj.optString("otherIcon",null);
        this.goldRate = jsonObj.optInt("goldRate");
        this.aliasType = jsonObj.optInt("aliasType");
    }

    @Override
    public void encodeJSONObject(@NotNull JSONObject jsonObj) throws JSONException {
        // putOpt skips null strings, so a message decoded from JSON with missing keys encodes back
        // without those keys.
        jsonObj.putOpt("sessionId", this.sessionId);
        jsonObj.putOpt("receiveAlias", this.receiveAlias);
        jsonObj.putOpt("otherAlias", this.otherAlias);
        jsonObj.putOpt("otherNick", this.otherNick);
        jsonObj.putOpt("otherIcon", this.otherIcon);
        jsonObj.putOpt("goldRate", this.goldRate);
        jsonObj.putOpt("aliasType", this.aliasType);
    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        // Writes the base data first, so that super(source) in the Parcel constructor consumes it
        // before the fields below are read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.sessionId);
        dest.writeString(this.receiveAlias);
        dest.writeString(this.otherAlias);
        dest.writeString(this.otherNick);
        dest.writeString(this.otherIcon);
        dest.writeInt(this.goldRate);
        dest.writeInt(this.aliasType);
    }

    public final int getAliasType() {
        return this.aliasType;
    }

    public final int getGoldRate() {
        return this.goldRate;
    }

    @Nullable
    public final String getOtherAlias() {
        return this.otherAlias;
    }

    @Nullable
    public final String getOtherIcon() {
        return this.otherIcon;
    }

    @Nullable
    public final String getOtherNick() {
        return this.otherNick;
    }

    @Nullable
    public final String getReceiveAlias() {
        return this.receiveAlias;
    }

    @Nullable
    public final String getSessionId() {
        return this.sessionId;
    }

    public final void setAliasType(int aliasType) {
        this.aliasType = aliasType;
    }

    public final void setGoldRate(int goldRate) {
        this.goldRate = goldRate;
    }

    public final void setOtherAlias(@Nullable String otherAlias) {
        this.otherAlias = otherAlias;
    }

    public final void setOtherIcon(@Nullable String otherIcon) {
        this.otherIcon = otherIcon;
    }

    public final void setOtherNick(@Nullable String otherNick) {
        this.otherNick = otherNick;
    }

    public final void setReceiveAlias(@Nullable String receiveAlias) {
        this.receiveAlias = receiveAlias;
    }

    public final void setSessionId(@Nullable String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Both methods construct directly, and newArray returns an array of i null slots.
     */
    public static final class VoiceCallAMResultMessageCreator implements Creator<VoiceCallAMResultMessage> {
        @Override
        @NotNull
        public VoiceCallAMResultMessage createFromParcel(@NotNull Parcel parcel) {
            return new VoiceCallAMResultMessage(parcel);
        }

        @Override
        @NotNull
        public VoiceCallAMResultMessage[] newArray(int i) {
            return new VoiceCallAMResultMessage[i];
        }

        /**
         * Private, so creators can only be made inside VoiceCallAMResultMessage, which makes just
         * the one held in CREATOR.
         */
        private VoiceCallAMResultMessageCreator() {
        }
    }
}
