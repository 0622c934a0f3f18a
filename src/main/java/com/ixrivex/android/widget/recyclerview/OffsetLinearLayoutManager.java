/*
 * Reports a vertical scroll offset for a linear list whose items may have different sizes, by
 * remembering the decorated size of each item position it has laid out or scrolled past.
 * onLayoutChildren and scrollVerticallyBy fill measuredSizes after the framework has moved the
 * views, and computeVerticalScrollOffset adds up those sizes for the positions before the first
 * visible item. The orientation helper that measures items is created only in setOrientation, so
 * it must exist before layout or offset queries run.
 */
package com.ixrivex.android.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class OffsetLinearLayoutManager extends LinearLayoutManager {

    /**
     * Measures items along the current orientation; it is replaced whenever the orientation
     * changes.
     */
    private OrientationHelper orientationHelper;
    /**
     * Decorated size per adapter position; positions never recorded read as 0 from
     * SparseIntArray.get.
     */
    private SparseIntArray measuredSizes = new SparseIntArray();

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    public OffsetLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public OffsetLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return 0;
        }

        // If the reported first visible position has no view, the first attached child is used
        // instead, and with no child at all the framework's own estimate is returned.
        int firstItemPosition = findFirstVisibleItemPosition();
        View firstItem = findViewByPosition(firstItemPosition);
        if (firstItem == null) {
            firstItem = getChildAt(0);
            if (firstItem != null) {
                firstItemPosition = getPosition(firstItem);
            }
        }
        if (firstItem == null) {
            return super.computeVerticalScrollOffset(state);
        }
        // Sum the recorded sizes of all items above the first visible one
        int itemOffset = -orientationHelper.getDecoratedStart(firstItem);
        for (int i = 0; i < firstItemPosition; i++) {
            itemOffset += measuredSizes.get(i);
        }
        return itemOffset;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Sizes are read after super has laid out, so they reflect the new layout.
        super.onLayoutChildren(recycler, state);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                measuredSizes.put(getPosition(child), orientationHelper.getDecoratedMeasurement(child));
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recording after the scroll captures items that have just come into view.
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        recordChildSizes();
        return scrolled;
    }

    private void recordChildSizes() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                measuredSizes.put(getPosition(child), orientationHelper.getDecoratedMeasurement(child));
            }
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
    }

    @Override
    public void setOrientation(int orientation) {
        int previousOrientation = getOrientation();
        super.setOrientation(orientation);
        // The null test makes the first call build a helper even when the orientation matches the
        // current one.
        if (orientation != previousOrientation || orientationHelper == null) {
            orientationHelper = OrientationHelper.createOrientationHelper(this, orientation);
        }
    }


}
