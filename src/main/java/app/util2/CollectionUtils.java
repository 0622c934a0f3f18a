/*
 * Static helpers over Java collections and lists that map, filter, search, join and remove
 * elements through small callback interfaces. Each method that takes a collection checks it with
 * isEmpty before anything else. A null or empty input therefore yields an empty result, the given
 * target collection, null, false or -1, and the callbacks are never called. Results follow the
 * source collection's iteration order, and the search helpers stop at the first match.
 */
package app.util2;

import app.common.interfaces.BiPredicate;
import app.common.interfaces.Function;
import app.common.interfaces.IntObjectConsumer;
import app.common.interfaces.PairFilter;
import app.common.interfaces.PairMatcher;
import app.common.interfaces.Predicate;
import app.common.interfaces.Transformer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CollectionUtils {

    /**
     * The separator is appended only between mapped items, so an empty iterable gives an empty
     * string and [a, b, c] joined with ", " gives "a, b, c". A mapped null goes through
     * StringBuilder.append(Object) and is appended as the text null.
     */
    public static <T, R> String join(CharSequence seperator, Iterable<T> collection, Function<T, R> mapper) {
        StringBuilder sb = new StringBuilder();

        Iterator<T> iterator = collection.iterator();
        if (iterator.hasNext()) {
            sb.append(mapper.apply(iterator.next()));
            while (iterator.hasNext()) {
                sb.append(seperator).append(mapper.apply(iterator.next()));
            }
        }

        return sb.toString();
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection collection) {
        return !isEmpty(collection);
    }

    /**
     * Only non-null results are kept, so mapping [1, 2, 3] with a mapper that returns null for 2
     * yields a two-element list. The result is always a new ArrayList, never the input list.
     */
    public static <T, R> List<R> mapNotNull(List<T> collection, Transformer<T, R> mapper) {
        if (isEmpty(collection))
            return new ArrayList<>();

        List<R> ret = new ArrayList<>();

        for (T value : collection) {
            R mappedValue = mapper.apply(value);
            if (mappedValue != null)
                ret.add(mappedValue);
        }
        return ret;
    }

    public static <T> boolean removeIf(Collection<T> collection, Predicate<T> predicate) {
        if (isEmpty(collection))
            return false;

        boolean anyOneDeleted = false;

        // Removal goes through the iterator so the collection can change while it is walked; the
        // collection's iterator must support remove.
        Iterator<T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            T value = iterator.next();
            if (predicate.test(value)) {
                iterator.remove();
                anyOneDeleted = true;
            }
        }
        return anyOneDeleted;
    }

    /**
     * Each mapped value, nulls included, is added to into, and that same instance is returned so
     * calls can be chained. A null or empty source leaves into unchanged.
     */
    public static <S, T> Collection<T> mapInto(Collection<S> collection, Collection<T> into, Transformer<S, T> mapper) {
        if (isEmpty(collection))
            return into;

        for (S value : collection) {
            T t = mapper.apply(value);
            into.add(t);
        }

        return into;
    }

    /**
     * Unlike mapNotNull, null results are kept, so for a non-empty input the output list has the
     * same size as the input.
     */
    public static <T, R> List<R> map(List<T> collection, Transformer<T, R> mapper) {
        if (isEmpty(collection))
            return new ArrayList<>();

        List<R> ret = new ArrayList<>();

        for (T value : collection) {
            R mappedValue = mapper.apply(value);
            ret.add(mappedValue);
        }
        return ret;
    }

    public static <S> S find(Collection<S> collection, Predicate<S> predicate) {
        if (isEmpty(collection))
            return null;
        for (S value : collection) {
            if (predicate.test(value))
                return value;
        }
        return null;
    }

    public static <S, T> Collection<T> mapNotNullInto(Collection<S> collection, Collection<T> into, Transformer<S, T> mapper) {
        if (isEmpty(collection))
            return into;

        for (S value : collection) {
            T t = mapper.apply(value);
            if (t != null)
                into.add(t);
        }

        return into;
    }

    /**
     * 对 collectionB 中的每个元素，依次用 collectionA 的元素调用 filter，直到 filter 返回 true
     *
     * @return 被遍历的集合
     */
    public static <S, T> Collection<T> forEachPair(Collection<S> collectionA, Collection<T> collectionB, PairFilter<S, T> filter) {
        // Returns collectionB itself rather than a filtered copy, including when either input is
        // null or empty.
        if (isEmpty(collectionA) || isEmpty(collectionB))
            return collectionB;

        for (T valueB : collectionB) {
            for (S valueA : collectionA) {
                if (filter.test(valueA, valueB))
                    break;
            }
        }

        return collectionB;
    }

    /**
     * pairMatcher.test(value, target) 的顺序 value位于前面，target位于后面
     */
    public static <S, T> S findWith(Collection<S> collection, T target, PairMatcher<S, T> pairMatcher) {
        if (isEmpty(collection))
            return null;
        for (S value : collection) {
            if (pairMatcher.test(value, target))
                return value;
        }
        return null;
    }

    /**
     * pairMatcher.test(value, target) 的顺序 value位于前面，target位于后面
     */
    public static <S, T> boolean containsWith(Collection<S> collection, T target, BiPredicate<S, T> pairMatcher) {
        if (isEmpty(collection))
            return false;

        for (S value : collection) {
            if (pairMatcher.test(value, target))
                return true;
        }
        return false;
    }

    public static <T> boolean contains(Collection<T> collection, T target) {
        if (isEmpty(collection))
            return false;
        for (T value : collection) {
            if (value.equals(target))
                return true;
        }
        return false;
    }


    public static <T> boolean anyMatch(Collection<T> collection, Predicate<T> predicate) {
        if (isEmpty(collection))
            return false;
        for (T value : collection) {
            if (predicate.test(value))
                return true;
        }
        return false;
    }

    public static <T> int indexOf(Collection<T> collection, Function<T, Boolean> target) {
        if (isEmpty(collection))
            return -1;
        // Starts at -1 and increments before the test, so the first element gets index 0. The
        // index follows the collection's iteration order.
        int index = -1;
        for (T value : collection) {
            index++;
            Boolean targetValue = target.apply(value);
            if (targetValue)
                return index;
        }
        return -1;
    }

    public static <T> void forEachIndexed(List<T> collection, IntObjectConsumer<T> consumer) {
        if (isEmpty(collection))
            return;

        // The size is read once and elements are fetched with get(i), so each access costs
        // whatever the list's get costs.
        int size = collection.size();
        for (int i = 0; i < size; i++) {
            T value = collection.get(i);
            consumer.accept(i, value);
        }
    }

    /**
     * Treats null as a collection of size zero.
     */
    public static int sizeOf(Collection collection) {
        if (collection == null)
            return 0;
        return collection.size();
    }
}
