/*
 * Extends RecyclerView to compute a vertical scroll offset from the heights of items it has seen,
 * and to pass scroll events to registered ScrollOffsetListener instances. addOnScrollListener and
 * removeOnScrollListener keep a second list holding only those listeners. While that list is
 * non-empty, onScrollChanged records each attached child's height, with margins, by adapter
 * position in childHeights, and getScrollOffset sums those heights. scrollToPosition also gives
 * those listeners the target position so they can resync.
 */
package com.ixrivex.android.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    /**
     * Height with decorations and vertical margins per adapter position; positions not yet
     * recorded read as 0.
     */
    private SparseIntArray childHeights = new SparseIntArray();
    /**
     * Created on the first ScrollOffsetListener registration; it holds the same instances that are
     * also registered with the superclass.
     */
    private List<ScrollOffsetListener> scrollListeners;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        RecyclerView.ItemAnimator itemAnimator = getItemAnimator();
        // Turns off change animations of the default animator, so item changes are not animated.
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        List<ScrollOffsetListener> scrollListeners = this.scrollListeners;
        if (scrollListeners != null) {
            // Listeners are notified from the last registered to the first.
            for (int i = scrollListeners.size() - 1; i >= 0; i--) {
                scrollListeners.get(i).onScrollToPosition(this, position);
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        List<ScrollOffsetListener> scrollListeners = this.scrollListeners;
        // Heights are recorded only while a ScrollOffsetListener is registered, and
        // getScrollOffset uses them only under the same condition.
        if (scrollListeners != null && !scrollListeners.isEmpty()) {
            int childCount = getChildCount();
            LayoutManager layoutManager = getLayoutManager();
            if (childCount > 0 && layoutManager != null) {
                // Record the height of every attached child by its adapter position
                for (int first = getChildAdapterPosition(getChildAt(0)),
                     last = getChildAdapterPosition(getChildAt(childCount - 1)),
                     position = first, i = 0; position <= last; position++, i++) {
                    // Child index i is paired with position first + i, so this relies on attached
                    // children being in adapter order with no gaps.
                    View view = getChildAt(i);
                    if (view != null) {
                        this.childHeights.put(position, getDecoratedHeightWithMargins(layoutManager, view));
                    }
                }
            }

        }
    }

    public int getScrollOffset() {
        int childCount = getChildCount();
        if (childCount == 0 || getChildAt(0) == null || getLayoutManager() == null) {
            return 0;
        }
        List<ScrollOffsetListener> scrollListeners = this.scrollListeners;
        // Without listeners no heights are recorded, so the framework's offset is returned
        // instead.
        if (scrollListeners == null || scrollListeners.isEmpty()) {
            return computeVerticalScrollOffset();
        }
        View childAt = getChildAt(0);
        int firstItemPosition = getChildAdapterPosition(childAt);
        // Example: heights of 80, 80 and 120 recorded for positions 0 to 2, with position 3 whose
        // top edge, including its margin, sits at -25, give 25 + 280 = 305.
        int offset = -getDecoratedTopWithMargin(getLayoutManager(), childAt);
        for (int i = 0; i < firstItemPosition; i++) {
            offset += this.childHeights.get(i);
        }
        return offset;
    }

    @Override
    public void addOnScrollListener(@NonNull OnScrollListener listener) {
        super.addOnScrollListener(listener);
        // Only ScrollOffsetListener instances are mirrored into scrollListeners; other listeners
        // go only to the superclass.
        if (listener instanceof com.ixrivex.android.widget.recyclerview.ScrollOffsetListener) {
            if (scrollListeners == null) {
                scrollListeners = new ArrayList<>();
            }
            scrollListeners.add((com.ixrivex.android.widget.recyclerview.ScrollOffsetListener) listener);
        }
    }

    @Override
    public void clearOnScrollListeners() {
        super.clearOnScrollListeners();
        List<ScrollOffsetListener> scrollListeners = this.scrollListeners;
        if (scrollListeners != null) {
            scrollListeners.clear();
        }
    }

    @Override
    public void removeOnScrollListener(@NonNull OnScrollListener listener) {
        super.removeOnScrollListener(listener);
        if (listener instanceof com.ixrivex.android.widget.recyclerview.ScrollOffsetListener) {
            List<ScrollOffsetListener> scrollListeners = this.scrollListeners;
            if (scrollListeners != null) {
                scrollListeners.remove(listener);
            }
        }
    }

    private int getDecoratedHeightWithMargins(LayoutManager layoutManager, View view) {
        LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Adding both vertical margins makes adjacent items' heights sum to the distance between
        // their margin-adjusted tops.
        return layoutManager.getDecoratedMeasuredHeight(view) + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    public static int getDecoratedTopWithMargin(LayoutManager layoutManager, View view) {
        LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Subtracting the top margin measures from the item's outer edge, which matches the
        // heights summed in getScrollOffset.
        return layoutManager.getDecoratedTop(view) - layoutParams.topMargin;
    }

}
