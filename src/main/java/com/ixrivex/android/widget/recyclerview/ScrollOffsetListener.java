/*
 * Tracks the vertical scroll offset of a RecyclerView and reports each change to onOffsetChanged.
 * Offsets come from XRecyclerView.getScrollOffset when available, otherwise from
 * computeVerticalScrollOffset. Between full reads, vertical deltas are added to the last known
 * value. A full read happens when scrolling goes idle, on a zero-delta onScrolled call, and after
 * scrollToPosition when the target is already the first visible item.
 */
package com.ixrivex.android.widget.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollOffsetListener extends RecyclerView.OnScrollListener {

    /**
     * -1 means no offset is known yet, so the next vertical scroll triggers a full read rather
     * than adding a delta.
     */
    protected int offset = -1;

    private int computeScrollOffset(@NonNull RecyclerView recyclerView) {
        if (recyclerView instanceof XRecyclerView) {
            return ((XRecyclerView) recyclerView).getScrollOffset();
        }
        return recyclerView.computeVerticalScrollOffset();
    }

    private void updateOffset(@NonNull RecyclerView recyclerView) {
        setOffset(computeScrollOffset(recyclerView));
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Resyncing on idle discards any drift built up from the added deltas.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            updateOffset(recyclerView);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A zero-delta call gets a full read; horizontal-only scrolls leave the offset unchanged.
        if (dx == 0 && dy == 0) {
            updateOffset(recyclerView);
        } else if (dy != 0) {
            // Example: an offset of 120 and dy of 30 give 150.
            setOffset(offset == -1 ? computeScrollOffset(recyclerView) : offset + dy);
        }
    }

    private void setOffset(int offset) {
        int oldOffset = this.offset;
        // The callback runs before the field is updated, so getOffset still returns the old value
        // inside onOffsetChanged.
        if (oldOffset != offset) {
            onOffsetChanged(oldOffset, offset);
            this.offset = offset;
        }
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Called whenever the tracked vertical offset changes; subclasses override to react.
     */
    public void onOffsetChanged(int oldOffset, int newOffset) {

    }

    public void onScrollToPosition(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A recompute happens only with a linear layout manager whose first visible item is
        // already the target.
        if (layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == position) {
            updateOffset(recyclerView);
        }
    }
}
