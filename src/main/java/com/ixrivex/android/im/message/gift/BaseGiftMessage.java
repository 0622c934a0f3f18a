/*
 * Carries a gift's name, icon and animation URLs plus its intimacy, gold, charm and diamond
 * amounts as an IM message, converting them to and from JSON and an Android Parcel. A message is
 * built empty, from a GiftInfo, from raw bytes passed to the base class, or from a Parcel through
 * CREATOR. decodeJSONObject and the Parcel constructor fill the fields, while encodeJSONObject and
 * writeToParcel write them out, so each pair must stay symmetric.
 */
package com.ixrivex.android.im.message.gift;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.im.message.base.BaseMessage;
import com.ixrivex.android.model.http.gift.bean.GiftInfo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseGiftMessage extends BaseMessage {
    /**
     * Parcelable entry point; createFromParcel always builds a plain BaseGiftMessage through the
     * Parcel constructor, never a subclass.
     */
    public static final Creator CREATOR = new Creator(null);
    @Nullable
    private String name;
    @Nullable
    private String iconUrl;
    @Nullable
    private String animationUrl;
    private int intimacyNum;
    private int goldNum;
    private int charmNum;
    /**
     * Unlike the three int amounts, this is a double, so it is read and written with getDouble,
     * writeDouble and readDouble.
     */
    private double diamondNum;

    @Override
    public void decodeJSONObject(@NotNull JSONObject jsonObj) {
        try {
            Intrinsics.checkParameterIsNotNull(jsonObj, "jsonObj");
            // A missing key leaves the string fields null and the int fields 0, so decoding
            // overwrites every field except diamondNum.
            this.name = jsonObj.optString("name" , null);
            this.iconUrl = jsonObj.optString("iconUrl" , null);
            this.animationUrl = jsonObj.optString("animationUrl" , null);
            this.intimacyNum = jsonObj.optInt("intimacyNum");
            this.goldNum = jsonObj.optInt("goldNum");
            this.charmNum = jsonObj.optInt("charmNum");
            // diamondNum is assigned only when the key exists, so a missing key keeps its current
            // value, which is 0.0 for a fresh message; a non-numeric value makes getDouble throw.
            if(jsonObj.has("diamondNum")) {
                this.diamondNum = jsonObj.getDouble("diamondNum");
            }
        } catch (Throwable thrown) {
            // Passes a JSONException or any other failure up to the caller unchanged, even though
            // the method declares no checked exception.
            throw rethrow(thrown);
        }
    }

    @Override
    public void encodeJSONObject(@NotNull JSONObject jsonObj) throws JSONException {
        Intrinsics.checkParameterIsNotNull(jsonObj, "jsonObj");
        // putOpt skips a null value, so an unset name or URL is left out of the JSON rather than
        // written as null; the numbers are always written, even when 0.
        jsonObj.putOpt("name", this.name);
        jsonObj.putOpt("iconUrl", this.iconUrl);
        jsonObj.putOpt("animationUrl", this.animationUrl);
        jsonObj.putOpt("intimacyNum" , this.intimacyNum);
        jsonObj.putOpt("goldNum" , this.goldNum);
        jsonObj.putOpt("charmNum" , this.charmNum);
        jsonObj.putOpt("diamondNum" , this.diamondNum);
    }

    @Nullable
    public final String getAnimationUrl() {
        return this.animationUrl;
    }

    public final int getCharmNum() {
        return this.charmNum;
    }

    public final double getDiamondNum() {
        return this.diamondNum;
    }

    public final int getGoldNum() {
        return this.goldNum;
    }

    @Nullable
    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final int getIntimacyNum() {
        return this.intimacyNum;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    public final void setAnimationUrl(@Nullable String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public final void setCharmNum(int charmNum) {
        this.charmNum = charmNum;
    }

    public final void setDiamondNum(double diamondNum) {
        this.diamondNum = diamondNum;
    }

    public final void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public final void setIconUrl(@Nullable String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setIntimacyNum(int intimacyNum) {
        this.intimacyNum = intimacyNum;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        // Base-class fields go first and the rest follow in a fixed order; the Parcel constructor
        // reads them back in exactly this order, so a change here must be mirrored there.
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.iconUrl);
        dest.writeString(this.animationUrl);
        dest.writeInt(this.intimacyNum);
        dest.writeInt(this.goldNum);
        dest.writeInt(this.charmNum);
        dest.writeDouble(this.diamondNum);
    }


    public BaseGiftMessage(@NotNull byte[] data) {
        super(data);
    }

    /**
     * A null giftInfo yields a message with null strings and zero amounts, the same as the
     * no-argument constructor.
     */
    public BaseGiftMessage(@Nullable GiftInfo giftInfo) {
        super();
        if (giftInfo != null) {
            this.name = giftInfo.getName();
            this.iconUrl = giftInfo.getIconUrl();
            this.animationUrl = giftInfo.getAnimationUrl();
            this.intimacyNum = giftInfo.getIntimacyNum();
            this.goldNum = giftInfo.getGoldNum();
            this.charmNum = giftInfo.getCharmNum();
            this.diamondNum = giftInfo.getDiamondNum();
        }

    }

    public BaseGiftMessage() {
    }

    public BaseGiftMessage(@NotNull Parcel source) {
        // Reads in the sequence writeToParcel wrote: base fields, then three strings, three ints
        // and the double.
        super(source);
        this.name = source.readString();
        this.iconUrl = source.readString();
        this.animationUrl = source.readString();
        this.intimacyNum = source.readInt();
        this.goldNum = source.readInt();
        this.charmNum = source.readInt();
        this.diamondNum = source.readDouble();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Creator implements Parcelable.Creator<BaseGiftMessage> {
        private Creator() {
        }

        public Creator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        @NotNull
        public BaseGiftMessage createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new BaseGiftMessage(parcel);
        }

        @Override
        @NotNull
        public BaseGiftMessage[] newArray(int size) {
            return new BaseGiftMessage[size];
        }
    }
}
