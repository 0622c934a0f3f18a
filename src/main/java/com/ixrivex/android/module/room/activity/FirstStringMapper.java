/*
 * Reduces a list of strings to its first element, or to "" when the list is empty, because an
 * RxJava map function must not return null.
 */
package com.ixrivex.android.module.room.activity;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

final class FirstStringMapper implements Function<List<String>, String> {
    public static final FirstStringMapper INSTANCE = new FirstStringMapper();

    FirstStringMapper() {
    }

    @NotNull
    public final String apply(@NotNull List<String> list) {
        String first = CollectionsKt.getOrNull(list, 0);
        if (first == null) {
            first = "";
        }
        return first;
    }
}
