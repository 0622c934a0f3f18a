/*
 * Adds forEach helpers for four Android sparse array types; each one passes every key and value,
 * in index order, to a Kotlin two-argument function. Each helper records the size once, walks
 * indices from 0 to size - 1 through keyAt and valueAt, and checks that the size is unchanged
 * before each call. Three helpers take SparseArray, SparseBooleanArray and SparseIntArray with int
 * keys, and one takes LongSparseArray with long keys. The two helpers marked deprecated point
 * callers to the androidx version.
 */
package app.sparse.ext;

import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import kotlin.Deprecated;
import kotlin.ReplaceWith;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import java.util.ConcurrentModificationException;

public final class SparseArrayKt {
    // Each forEach fails with ConcurrentModificationException once the array's size differs from the size at the start
    public static final <E> void forEach(@NotNull SparseArray<E> $this$forEach, @NotNull Function2<? super Integer, ? super E, Unit> action) {
        // An empty array gives lastIndex -1, so the action is never called and nothing is thrown.
        int size = $this$forEach.size();
        int lastIndex = size - 1;
        if (lastIndex >= 0) {
            int index = 0;
            // Only the size is checked, so an action that removes one entry and adds another goes
            // undetected. For size 3, calls run at indices 0, 1 and 2, each after a check.
            while (size == $this$forEach.size()) {
                action.invoke($this$forEach.keyAt(index), $this$forEach.valueAt(index));
                // The loop returns right after the last call, so a size change made during that
                // final call is not detected.
                if (index == lastIndex)
                    return;
                ++index;
            }
            // Reached only when the size check fails before some index is visited.
            throw new ConcurrentModificationException();
        }
    }

    @Deprecated(message = "Use the Android KTX version", replaceWith = @ReplaceWith(expression = "forEach(action)", imports = {"androidx.collection.forEach"}))
    public static final void forEach(@NotNull SparseBooleanArray $this$forEach, @NotNull Function2<? super Integer, ? super Boolean, Unit> action) {
        int size = $this$forEach.size();
        int lastIndex = size - 1;
        if (lastIndex >= 0) {
            int index = 0;
            while (size == $this$forEach.size()) {
                // The int key and boolean value are boxed to Integer and Boolean for the Function2
                // call.
                action.invoke($this$forEach.keyAt(index), $this$forEach.valueAt(index));
                if (index == lastIndex)
                    return;
                ++index;
            }
            throw new ConcurrentModificationException();
        }
    }

    @Deprecated(message = "Use the Android KTX version", replaceWith = @ReplaceWith(expression = "forEach(action)", imports = {"androidx.collection.forEach"}))
    public static final void forEach(@NotNull SparseIntArray $this$forEach, @NotNull Function2<? super Integer, ? super Integer, Unit> action) {
        int size = $this$forEach.size();
        int lastIndex = size - 1;
        if (lastIndex >= 0) {
            int index = 0;
            while (size == $this$forEach.size()) {
                // Values are boxed to Integer, just like the keys.
                action.invoke($this$forEach.keyAt(index), $this$forEach.valueAt(index));
                if (index == lastIndex)
                    return;
                ++index;
            }
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Same walk as the SparseArray version, but with keys boxed to Long.
     */
    public static final <E> void forEach(@NotNull LongSparseArray<E> $this$forEach, @NotNull Function2<? super Long, ? super E, Unit> action) {
        int size = $this$forEach.size();
        int lastIndex = size - 1;
        if (lastIndex >= 0) {
            int index = 0;
            while (size == $this$forEach.size()) {
                action.invoke($this$forEach.keyAt(index), $this$forEach.valueAt(index));
                if (index == lastIndex)
                    return;
                ++index;
            }
            throw new ConcurrentModificationException();
        }
    }
}
