/*
 * Null-tolerant array helpers for size, emptiness, linear search in int and String arrays, and
 * shifting part of a long array toward its start. A null array counts as empty, is never found to
 * contain anything and is never modified.
 */
package app.util2;

import java.lang.reflect.Array;

public class ArrayUtils2 {
    /**
     * Works on any array type through reflection and returns 0 for null. A non-array argument
     * makes Array.getLength throw IllegalArgumentException.
     */
    public static int getSize(Object array) {
        if (array == null) {
            return 0;
        }

        return Array.getLength(array);
    }

    public static boolean isNotEmpty(int[] array) {
        return !isEmpty(array);
    }

    public static boolean isEmpty(int[] array) {
        return (getSize(array) == 0);
    }

    public static <T> boolean isNotEmpty(T[] array) {
        return !isEmpty(array);
    }

    public static <T> boolean isEmpty(T[] array) {
        return (array == null) || (array.length <= 0);
    }

    public static int indexOf(int[] array, int value) {
        return indexOf(array, value, 0);
    }

    public static boolean contains(int[] array, int value) {
        return indexOf(array, value) != -1;
    }

    public static final int NOT_FOUND = -1;

    /**
     * Returns the first matching index. A negative start is raised to 0, and a start at or past
     * the length skips the loop and returns NOT_FOUND.
     */
    public static int indexOf(int[] array, int valueToFind, int startIndex) {
        if (array == null) {
            return NOT_FOUND;
        }
        if (startIndex < 0) {
            startIndex = 0;
        }
        for (int i = startIndex; i < array.length; i++) {
            if (valueToFind == array[i]) {
                return i;
            }
        }
        return NOT_FOUND;
    }

    /**
     * Null elements are skipped, so searching for a null value always returns false.
     */
    public static boolean contains(String[] array, String value) {
        if (array == null) {
            return false;
        }
        for (String str : array) {
            if (str != null && str.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the elements in [max(fromIndex, itemSize), endIndex] itemSize positions towards the start.
     */
    public static void shiftElements(long[] array, int itemSize, int fromIndex, int endIndex) {
        if (array == null || itemSize <= 0) {
            return;
        }

        if (fromIndex < 0) {
            fromIndex = 0;
        }
        if (endIndex > array.length - 1) {
            endIndex = array.length - 1;
        }

        // Starting at itemSize or later keeps i - itemSize from going below 0. For example,
        // [a,b,c,d,e] with itemSize 2, fromIndex 0 and endIndex 4 becomes [c,d,e,d,e], because the
        // last itemSize slots keep their old values.
        for (int i = Math.max(fromIndex, itemSize); i <= endIndex; i++) {
            array[i - itemSize] = array[i];
        }
    }
}
