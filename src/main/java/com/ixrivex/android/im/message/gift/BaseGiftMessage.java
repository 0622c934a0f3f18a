package com.ixrivex.android.im.message.gift;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivex.android.im.message.base.BaseMessage;
import com.ixrivex.android.model.http.gift.bean.GiftInfo;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata(
        bv = {1, 0, 3},
        k = 1,
        d1 = {"\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0012\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\u0006\n\u0002\b\u0011\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\b\u0016\u0018\0 22\u00020\u0001:\u00012B\u0007\b\u0016\u00a2\u0006\u0002\u0010\u0002B\u000f\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005B\u0011\b\u0016\u0012\b\u0010\u0006\u001a\u0004\u0018\u00010\u0007\u00a2\u0006\u0002\u0010\bB\u000f\b\u0016\u0012\u0006\u0010\t\u001a\u00020\n\u00a2\u0006\u0002\u0010\u000bJ\u0010\u0010*\u001a\u00020+2\u0006\u0010,\u001a\u00020-H\u0016J\u0010\u0010.\u001a\u00020+2\u0006\u0010,\u001a\u00020-H\u0016J\u0018\u0010/\u001a\u00020+2\u0006\u00100\u001a\u00020\n2\u0006\u00101\u001a\u00020\u0013H\u0016R\u001c\u0010\f\u001a\u0004\u0018\u00010\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u001a\u0010\u0012\u001a\u00020\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\u0015\"\u0004\b\u0016\u0010\u0017R\u001a\u0010\u0018\u001a\u00020\u0019X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\u001b\"\u0004\b\u001c\u0010\u001dR\u001a\u0010\u001e\u001a\u00020\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001f\u0010\u0015\"\u0004\b \u0010\u0017R\u001c\u0010!\u001a\u0004\u0018\u00010\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\"\u0010\u000f\"\u0004\b#\u0010\u0011R\u001a\u0010$\u001a\u00020\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b%\u0010\u0015\"\u0004\b&\u0010\u0017R\u001c\u0010'\u001a\u0004\u0018\u00010\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b(\u0010\u000f\"\u0004\b)\u0010\u0011\u00a8\u00063"},
        d2 = {"Lcom/ixrivex/android/im/message/gift/BaseGiftMessage;", "Lcom/ixrivex/android/im/message/base/BaseMessage;", "()V", "data", "", "([B)V", "giftInfo", "Lcom/ixrivex/android/model/http/gift/bean/GiftInfo;", "(Lcom/ixrivex/android/model/http/gift/bean/GiftInfo;)V", "source", "Landroid/os/Parcel;", "(Landroid/os/Parcel;)V", "animationUrl", "", "getAnimationUrl", "()Ljava/lang/String;", "setAnimationUrl", "(Ljava/lang/String;)V", "charmNum", "", "getCharmNum", "()I", "setCharmNum", "(I)V", "diamondNum", "", "getDiamondNum", "()D", "setDiamondNum", "(D)V", "goldNum", "getGoldNum", "setGoldNum", "iconUrl", "getIconUrl", "setIconUrl", "intimacyNum", "getIntimacyNum", "setIntimacyNum", "name", "getName", "setName", "decodeJSONObject", "", "jsonObj", "Lorg/json/JSONObject;", "encodeJSONObject", "writeToParcel", "dest", "flags", "CREATOR", "app_productRelease"},
        mv = {1, 1, 15}
)
public class BaseGiftMessage extends BaseMessage {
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
    private double diamondNum;

    @Override
    public void decodeJSONObject(@NotNull JSONObject jsonObj) {
        try {
            Intrinsics.checkParameterIsNotNull(jsonObj, "jsonObj");
            this.name = jsonObj.optString("name" , null);
            this.iconUrl = jsonObj.optString("iconUrl" , null);
            this.animationUrl = jsonObj.optString("animationUrl" , null);
            this.intimacyNum = jsonObj.optInt("intimacyNum");
            this.goldNum = jsonObj.optInt("goldNum");
            this.charmNum = jsonObj.optInt("charmNum");
            if(jsonObj.has("diamondNum")) {
                this.diamondNum = jsonObj.getDouble("diamondNum");
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void encodeJSONObject(@NotNull JSONObject jsonObj) throws JSONException {
        Intrinsics.checkParameterIsNotNull(jsonObj, "jsonObj");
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
