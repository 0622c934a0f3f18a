// Stand-in for XUpdate (com.xuexiang.xupdate, not served by Maven Central): the update found by a check.
package com.xuexiang.xupdate.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateEntity implements Parcelable {
    private boolean hasUpdate, isIgnorable, force;
    private int versionCode;
    private String versionName, updateContent, downloadUrl;
    private long size;

    public UpdateEntity() {
    }

    public boolean isHasUpdate() { return hasUpdate; }
    public UpdateEntity setHasUpdate(boolean hasUpdate) { this.hasUpdate = hasUpdate; return this; }
    public boolean isIgnorable() { return isIgnorable; }
    public UpdateEntity setIsIgnorable(boolean ignorable) { isIgnorable = ignorable; return this; }
    public boolean isForce() { return force; }
    public UpdateEntity setForce(boolean force) { this.force = force; return this; }
    public int getVersionCode() { return versionCode; }
    public UpdateEntity setVersionCode(int versionCode) { this.versionCode = versionCode; return this; }
    public String getVersionName() { return versionName; }
    public UpdateEntity setVersionName(String versionName) { this.versionName = versionName; return this; }
    public String getUpdateContent() { return updateContent; }
    public UpdateEntity setUpdateContent(String updateContent) { this.updateContent = updateContent; return this; }
    public String getDownloadUrl() { return downloadUrl; }
    public UpdateEntity setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; return this; }
    public long getSize() { return size; }
    public UpdateEntity setSize(long size) { this.size = size; return this; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBooleanArray(new boolean[]{hasUpdate, isIgnorable, force});
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeString(updateContent);
        dest.writeString(downloadUrl);
        dest.writeLong(size);
    }

    public static final Creator<UpdateEntity> CREATOR = new Creator<UpdateEntity>() {
        @Override
        public UpdateEntity createFromParcel(Parcel in) {
            boolean[] flags = new boolean[3];
            in.readBooleanArray(flags);
            return new UpdateEntity().setHasUpdate(flags[0]).setIsIgnorable(flags[1]).setForce(flags[2])
                    .setVersionCode(in.readInt()).setVersionName(in.readString()).setUpdateContent(in.readString())
                    .setDownloadUrl(in.readString()).setSize(in.readLong());
        }

        @Override
        public UpdateEntity[] newArray(int size) {
            return new UpdateEntity[size];
        }
    };
}
