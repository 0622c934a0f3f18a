package com.ixrivex.android.module.my.activity;

import androidx.recyclerview.widget.GridLayoutManager;

// the first item spans both columns, the rest fill the grid after it
public final class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * Stateless.
     */
    AlbumSpanSizeLookup() {
    }

    @Override
    public int getSpanSize(int position) {
        return position == 0 ? 2 : 1;
    }

    @Override
    public int getSpanIndex(int position, int spanCount) {
        // Position 3 gives (3 - 1) % 2 = 0, the left column.
        return position == 0 ? 0 : (position - 1) % spanCount;
    }
}
