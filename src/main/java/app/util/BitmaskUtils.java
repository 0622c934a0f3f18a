/*
 * Packs integers into 32-bit masks keyed by a group index. setBits uses 0-based bits in a
 * SparseIntArray. setLongSparseBit and setMapBit use 1-based values in a LongSparseArray or a Map,
 * and OR the new bit into any mask already stored at that key.
 */
package app.util;

import android.util.LongSparseArray;
import android.util.SparseIntArray;

import java.util.Collection;
import java.util.Map;

public class BitmaskUtils {

    public static void setBits(Collection<Integer> collection) {
        SparseIntArray sparseIntArray = new SparseIntArray();
        for (Integer bit : collection) {
            setBit(sparseIntArray, bit);
        }
    }

    /**
     * Bits are 0-based here, so bit 37 goes to index 1 as 1 << 5. An absent index reads as 0, so
     * the OR starts from an empty mask.
     */
    private static void setBit(SparseIntArray sparseIntArray, Integer bit) {
        int index = bit / 32;
        int prevBitmask = sparseIntArray.get(index);
        prevBitmask |= (1 << bit % 32);
        sparseIntArray.put(index, prevBitmask);
    }

    // Values are 1-based: each group of 32 values shares one int mask
    public static void setLongSparseBit(LongSparseArray<Integer> bitmaskSparseArray, long value) {
        // For value 33, index is 1 and rem is 1, giving mask 1. For value 32, index is 0 and rem
        // becomes 32, giving 2 << 30, the sign bit.
        long index = (value - 1) / 32;
        long rem = value % 32;
        if (rem == 0) rem = 32;
        int bitmask;
        if (rem == 1) {
            bitmask = 1;
        } else {
            bitmask = 2 << (rem - 2);
        }
        Integer oldValue = bitmaskSparseArray.get(index);
        if (oldValue == null) {
            bitmaskSparseArray.put(index, bitmask);
        } else {
            bitmaskSparseArray.put(index, bitmask | oldValue);
        }
    }

    /**
     * Uses the same mapping as setLongSparseBit. Value 5 lands at key 0 as 2 << 3 = 16, which is
     * ORed into any existing entry.
     */
    public static void setMapBit(Map<Long, Integer> bitmaskSparseArray, long value) {
        long index = (value - 1) / 32;
        long rem = value % 32;

        if (rem == 0) rem = 32;
        int bitmask;
        if (rem == 1) {
            bitmask = 1;
        } else {
            bitmask = 2 << (rem - 2);
        }

        Integer entry = bitmaskSparseArray.get(index);
        if (entry == null) {
            bitmaskSparseArray.put(index, bitmask);
        } else {
            bitmaskSparseArray.put(index, bitmask | entry);
        }
    }

}
