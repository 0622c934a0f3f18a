/*
 * Selectable dialect entry with an id, a name and a colour string that can be sent through an
 * Android Parcel. writeToParcel and the Parcel constructor must use the same order (id, then name,
 * then colour), because values are read back by position. CREATOR plugs that constructor into
 * Android's unparceling. createDefaultDialectInfo builds an entry with the default dialect name
 * and colour "0", and leaves id at 0 so isDefault reports it as the default.
 */
package com.ixrivex.android.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.ixrivex.android.module.common.adapter.select.SelectableItem;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

/**
 * 方言信息
 */
public class DialectInfo extends SelectableItem implements Parcelable {

    public static final Parcelable.Creator<DialectInfo> CREATOR = new Parcelable.Creator<DialectInfo>() {
        @Override
        public DialectInfo createFromParcel(Parcel source) {
            return new DialectInfo(source);
        }

        @Override
        public DialectInfo[] newArray(int size) {
            return new DialectInfo[size];
        }
    };
    public long id;
    public String name;
    public String colour;

    public DialectInfo() {

    }

    public DialectInfo(String name, String colour) {
        this.name = name;
        this.colour = colour;
    }

    /**
     * The read order must match writeToParcel exactly. A new field has to be added at the same
     * position in both methods.
     */
    protected DialectInfo(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.colour = in.readString();
    }

    @NonNull
    public static DialectInfo createDefaultDialectInfo() {
        return new DialectInfo(ResourceUtils.getString2(R.string.def_dialect), "0");
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    @Override
    public String getDisplayName() {
        // Returns name as stored, which may be null.
        return name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDefault() {
        // Compares the long id against float zero after widening it to float; only an id of 0
        // passes.
        return this.id == 0F;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.colour);
    }

}
