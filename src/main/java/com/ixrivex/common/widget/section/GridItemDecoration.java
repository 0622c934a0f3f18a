/*
 * Spaces the cells of a grid list evenly. The Builder collects the span count and both spacings
 * and builds the decoration. For each item, getItemOffsets finds its column, from the
 * GridLayoutManager's span lookup when there is one and from position modulo span count otherwise.
 * calculateItemOffsets then shares the horizontal spacing out so that every cell gives up the same
 * total width.
 */
package com.ixrivex.common.widget.section;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid: horizontal spacing shared out between the columns,
 * vertical spacing under each cell; no spacing on the outer edges.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    protected final int spanCount;
    protected final int horizontalSpacing;
    protected final int verticalSpacing;

    protected GridItemDecoration(Builder builder) {
        spanCount = builder.spanCount;
        horizontalSpacing = builder.horizontalSpacing;
        verticalSpacing = builder.verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed or not yet bound have no adapter position and get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // This is the column used with other layout managers; spanCount must be above zero, or
        // this divides by zero.
        int spanIndex = position % spanCount;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanIndex = ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanIndex(position, spanCount);
        }
        calculateItemOffsets(outRect, parent, true, spanIndex, spanCount);
    }

    /** Offsets of the cell in column spanIndex; spacingBelow adds the vertical spacing under it. */
    protected void calculateItemOffsets(Rect outRect, RecyclerView parent, boolean spacingBelow, int spanIndex, int spanCount) {
        // left plus right is always horizontalSpacing minus horizontalSpacing/spanCount, so cells
        // keep equal width, and the right of one column plus the left of the next make one full
        // spacing. For example, with 3 columns and 30px: 0/20, 10/10, 20/0.
        outRect.left = spanIndex * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (spanIndex + 1) * horizontalSpacing / spanCount;
        outRect.top = 0;
        // getItemOffsets always passes true, so every row, the last one included, gets the
        // vertical spacing below it.
        outRect.bottom = spacingBelow ? verticalSpacing : 0;
    }

    public static class Builder {
        private final int spanCount;
        private int horizontalSpacing;
        private int verticalSpacing;

        /**
         * The context is not kept; both spacings stay 0 until they are set.
         */
        public Builder(Context context, int spanCount) {
            this.spanCount = spanCount;
        }

        public Builder setHorizontalSpacing(int spacing) {
            horizontalSpacing = spacing;
            return this;
        }

        /**
         * horizontalSpacing and verticalSpacing are aliases of the matching set methods.
         */
        public Builder horizontalSpacing(int spacing) {
            return setHorizontalSpacing(spacing);
        }

        public Builder setVerticalSpacing(int spacing) {
            verticalSpacing = spacing;
            return this;
        }

        public Builder verticalSpacing(int spacing) {
            return setVerticalSpacing(spacing);
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
