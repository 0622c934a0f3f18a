/*
 * Null-tolerant list helpers: index checks that return false or null instead of throwing, list
 * creation and conversion, and index lookups that first try a remembered position.
 */
package app.util2;

import app.common.interfaces.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListUtils {
    public static <T> ArrayList<T> newArrayList(T... items) {
        ArrayList<T> list = new ArrayList<>();
        if (items != null) {
            // An explicit null array gives an empty list; each call returns a new mutable
            // ArrayList.
            list.addAll(Arrays.asList(items));
        }
        return list;
    }

    public static <T> boolean isOutOfBounds(List<T> list, int index) {
        return !isValidIndex(list, index);
    }

    public static <T> boolean removeAt(List<T> list, int index) {
        if (isValidIndex(list, index)) {
            list.remove(index);
            return true;
        }
        return false;
    }

    public static <T> boolean isValidIndex(List<T> list, int index) {
        return (list != null && index > -1 && index < list.size());
    }

    public static <T> ArrayList<T> toArrayList(List<T> list) {
        if (list instanceof ArrayList) {
            // The caller's own instance comes back, so later changes show in both; other lists are
            // copied.
            return (ArrayList<T>) list;
        }
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list);
    }

    public static <T> T getOrNull(List<T> list, int index) {
        return isValidIndex(list, index) ? list.get(index) : null;
    }

    public static <T> int indexOfFrom(List<T> list, T obj, int lastIndex) {
        if (CollectionUtils.isEmpty(list)) {
            return -1;
        }
        // An identity match at the remembered index skips the scan; otherwise indexOf matches by
        // equals and returns the first hit, so for [a, b, a] with obj a, lastIndex 2 gives 2 but
        // lastIndex 1 gives 0.
        if (obj == getOrNull(list, lastIndex)) {
            return lastIndex;
        }
        return list.indexOf(obj);
    }

    public static <T> int indexOfMatching(List<T> list, T obj, int lastIndex, Function<T, Boolean> predicate) {
        if (CollectionUtils.isEmpty(list)) {
            return -1;
        }
        if (obj == getOrNull(list, lastIndex)) {
            return lastIndex;
        }
        // The fallback search goes by predicate alone; obj only takes part in the identity check
        // above.
        return CollectionUtils.indexOf(list, predicate);
    }

}
