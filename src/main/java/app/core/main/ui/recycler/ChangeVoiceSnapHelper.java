/*
 * attachToRecyclerView keeps the list it was given, and snapToPosition reuses LinearSnapHelper's
 * own distance calculation, so a requested item stops where a fling would snap it. Before
 * attachment, or with a layout manager that is not linear, snapToPosition does nothing.
 */
package app.core.main.ui.recycler;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the voice-effect list so one item sits in the middle, and can bring a given item there.
 */
public class ChangeVoiceSnapHelper extends LinearSnapHelper {
    private RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        // The field is stored even when null, so detaching also turns snapToPosition off.
        this.recyclerView = recyclerView;
    }

    /** Centres the item at position, scrolling smoothly or at once. */
    public void snapToPosition(int position, boolean smooth) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            // An item that is not laid out has no view to measure, so the list jumps to it without
            // animation and puts its left edge partway in: width 400 with left padding 20 gives an
            // offset of 190.
            layoutManager.scrollToPositionWithOffset(position, (recyclerView.getWidth() - recyclerView.getPaddingLeft()) / 2);
            return;
        }
        // The result holds the x and y pixels from the view's centre to the list's centre, and it
        // is null when there is nothing to compute.
        int[] distance = calculateDistanceToFinalSnap(layoutManager, view);
        if (distance == null) {
            return;
        }
        if (smooth) {
            recyclerView.smoothScrollBy(distance[0], distance[1]);
        } else {
            recyclerView.scrollBy(distance[0], distance[1]);
        }
    }
}
