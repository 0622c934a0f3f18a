/*
 * Gives every list item the same four margins. The dp values are turned into pixels once, in the
 * constructor, and the same rectangle is handed back for every item whatever its position.
 */
package com.ixrivex.common.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.DimensionUtils;

/**
 * The same margins, in dp, around every item of a list.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    /**
     * Converting here rather than in getItemOffsets fixes the pixel sizes at the display density
     * of construction; for example, 8dp at density 2 gives 16px on that side.
     */
    public SectionItemDecoration(float leftDp, float topDp, float rightDp, float bottomDp) {
        left = DimensionUtils.dpToPx(leftDp);
        top = DimensionUtils.dpToPx(topDp);
        right = DimensionUtils.dpToPx(rightDp);
        bottom = DimensionUtils.dpToPx(bottomDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
