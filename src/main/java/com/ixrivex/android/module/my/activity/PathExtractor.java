/*
 * Turns a list of slots into a list of their default texts, one per slot in the same order.
 * saveAlbum uses the shared INSTANCE after the upload URLs have been written as default texts.
 */
package com.ixrivex.android.module.my.activity;

import app.match.bean.DisplayTextHolder;

import io.reactivex.functions.Function;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

final class PathExtractor<T, R> implements Function<List<DisplayTextHolder>, List<String>> {
    PathExtractor() {
    }

    @Override
    public List<String> apply(List<DisplayTextHolder> itemList) {
        List<String> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(itemList, 10));
        for (DisplayTextHolder item : itemList) {
            result.add(item.getDefaultText());
        }
        return result;
    }

    public static final PathExtractor INSTANCE = new PathExtractor<>();
}
