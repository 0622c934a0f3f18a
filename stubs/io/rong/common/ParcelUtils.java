// Stand-in for RongCloud IMLib io.rong.common.ParcelUtils: null-safe Parcel helpers used by message contents.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {
    /** Writes a string the way Parcel.readString() reads it back. */
    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    /** Writes a flag and the object, for readFromParcel(in, cls). */
    public static <T extends Parcelable> void writeToParcel(Parcel out, T value) {
        out.writeInt(value == null ? 0 : 1);
        if (value != null) out.writeParcelable(value, 0);
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        return in.readInt() == 1 ? in.<T>readParcelable(cls.getClassLoader()) : null;
    }
}
