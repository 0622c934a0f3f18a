// Stand-in for CardLayoutManager's ReItemTouchHelper (not served by Maven Central): an ItemTouchHelper that can
// also swipe the top card away by code.
package com.lin.cardlib.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ReItemTouchHelper extends ItemTouchHelper {
    private final Callback mCallback;
    private RecyclerView mRecyclerView;

    public ReItemTouchHelper(@NonNull Callback callback) {
        super(callback);
        mCallback = callback;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /** Swipes the top card (adapter position 0) out in the given ItemTouchHelper direction. */
    public void swipeManually(int direction) {
        if (mRecyclerView == null) return;
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(0);
        if (holder != null) mCallback.onSwiped(holder, direction);
    }
}
