/*
 * A RecyclerView that never measures shorter than its minimum height. onMeasure swaps in a larger
 * height spec before the normal measure runs. It also keeps a lazily created id-to-view map for
 * finding children by id, which can be emptied.
 */
package com.ixrivex.android.module.common.view.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.JvmOverloads;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MinHeightRecyclerView extends RecyclerView {
    @JvmOverloads
    public MinHeightRecyclerView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Raises the height spec to the view's minimum height when the given size is smaller.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);

        if (heightSize < getMinimumHeight()) {
            // The mode is kept and only the size is raised: an AT_MOST spec of 100px with a
            // minimum height of 200px becomes AT_MOST 200px, while sizes at or above the minimum
            // pass through untouched.
            heightSpec = MeasureSpec.makeMeasureSpec(getMinimumHeight(), heightMode);
        }
        super.onMeasure(widthSpec, heightSpec);

    }
    private HashMap _$_findViewCache;

    @JvmOverloads
    public MinHeightRecyclerView(@NotNull Context context) {
        this(context, null);
    }

    /**
     * The first lookup of an id goes through findViewById and is stored. A null result is stored
     * too, but reads back the same as a missing entry, so the next call searches again.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Emptying the map makes each id's next lookup search again; nothing happens if the map was
     * never created.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }


}
