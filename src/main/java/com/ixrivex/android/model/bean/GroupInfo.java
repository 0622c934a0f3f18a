/*
 * Carries a group's id, name and picture index, and can be handed between Android components as a
 * Parcel as well as Java-serialized.
 */
package com.ixrivex.android.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A group chat's own fields: id, name and which of the built-in pictures it shows.
 */
public class GroupInfo implements Parcelable, Serializable {
    private long id;
    private String name;
    private int picTypeIndex;

    public GroupInfo() {
    }

    /**
     * Reads id, name and index in exactly the order writeToParcel writes them, so changing one
     * order without the other mixes up the fields.
     */
    protected GroupInfo(Parcel in) {
        id = in.readLong();
        name = in.readString();
        picTypeIndex = in.readInt();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPicTypeIndex() {
        return picTypeIndex;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(picTypeIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel readers rebuild a GroupInfo or make a typed array of them.
     */
    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel in) {
            return new GroupInfo(in);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };
}
