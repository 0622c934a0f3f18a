/*
 * Writes the i-th URL as the default text of the i-th item in emptyItems, then returns allItems,
 * whose shared members now carry those URLs.
 */
package com.ixrivex.android.module.my.activity;

import app.match.bean.DisplayTextHolder;

import io.reactivex.functions.Function;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.List;

// hands the uploaded URLs to the uploaded items in order
final class UploadUrlAssigner<T, R> implements Function<List<String>, List<DisplayTextHolder>> {
    final List<DisplayTextHolder> emptyItems;
    final List<DisplayTextHolder> allItems;

    @Override
    public List<DisplayTextHolder> apply(List<String> urlList) {
        int index = 0;
        for (Iterator iterator = urlList.iterator(); iterator.hasNext(); ) {
            Object item = iterator.next();
            String url = (String) item;
            // getOrNull drops URLs past the end of emptyItems: two URLs for one item set only that
            // item and ignore the second URL.
            DisplayTextHolder dth = CollectionsKt.getOrNull(emptyItems, index++);
            if (dth != null) {
                dth.setDefaultText(url);
            }
        }
        return allItems;
    }

    UploadUrlAssigner(List<DisplayTextHolder> emptyItems, List<DisplayTextHolder> allItems) {
        this.emptyItems = emptyItems;
        this.allItems = allItems;
    }
}
