// Stand-in for XUpdate (com.xuexiang.xupdate, not served by Maven Central): how the update prompt looks.
package com.xuexiang.xupdate.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PromptEntity implements Parcelable {
    private int themeColor, topResId;
    private boolean supportBackgroundUpdate;

    public PromptEntity() {
    }

    public int getThemeColor() { return themeColor; }
    public PromptEntity setThemeColor(int themeColor) { this.themeColor = themeColor; return this; }
    public int getTopResId() { return topResId; }
    public PromptEntity setTopResId(int topResId) { this.topResId = topResId; return this; }
    public boolean isSupportBackgroundUpdate() { return supportBackgroundUpdate; }
    public PromptEntity setSupportBackgroundUpdate(boolean support) { supportBackgroundUpdate = support; return this; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(themeColor);
        dest.writeInt(topResId);
        dest.writeInt(supportBackgroundUpdate ? 1 : 0);
    }

    public static final Creator<PromptEntity> CREATOR = new Creator<PromptEntity>() {
        @Override
        public PromptEntity createFromParcel(Parcel in) {
            return new PromptEntity().setThemeColor(in.readInt()).setTopResId(in.readInt()).setSupportBackgroundUpdate(in.readInt() == 1);
        }

        @Override
        public PromptEntity[] newArray(int size) {
            return new PromptEntity[size];
        }
    };
}
