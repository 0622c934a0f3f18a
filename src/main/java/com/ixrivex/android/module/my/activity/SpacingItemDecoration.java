/*
 * Adds grid spacing for the album screen: the full-width first item gets no offsets, and every
 * other item gets the spacing that GridItemDecoration's calculateItemOffsets computes for its
 * column in a two-column grid.
 */
package com.ixrivex.android.module.my.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.common.widget.section.GridItemDecoration;

public final class SpacingItemDecoration extends GridItemDecoration {
    final AlbumSpanSizeLookup spanSizeLookup;
    final Builder builder;

    SpacingItemDecoration(
            AlbumSpanSizeLookup spanSizeLookup,
            Builder builder,
            Builder superBuilder) {
        super(superBuilder);
        this.spanSizeLookup = spanSizeLookup;
        this.builder = builder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            // the full-width first item gets no spacing
            outRect.set(0, 0, 0, 0);
        } else {
            // The column comes from AlbumSpanSizeLookup: for example, position 3 gives (3 − 1) % 2
            // = 0, the left column.
            int spanIndex = spanSizeLookup.getSpanIndex(position, 2);
            calculateItemOffsets(outRect, parent, true, spanIndex, 2);
        }
    }
}
