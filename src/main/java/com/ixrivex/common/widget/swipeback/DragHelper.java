/*
 * Wraps a ViewDragHelper made for a parent and its DragCallback, passing touch handling, settling
 * and edge checks straight through to it. It also keeps its own edge size, starting from the
 * helper's. Once a positive maximum is set, setEdgeSize and setMaxEdgeSize keep that size at or
 * below it. They do not change the wrapped helper's edge size, so callers read getEdgeSize for
 * their own checks.
 */
package com.ixrivex.common.widget.swipeback;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * ViewDragHelper with an edge size that can be set, and a callback that can judge a release as a
 * horizontal fling.
 */
public class DragHelper {

    /** ViewDragHelper's callback plus the fling test. */
    public abstract static class DragCallback extends ViewDragHelper.Callback {
        /**
         * Returns false by default, so no release counts as a fling unless a subclass overrides
         * this.
         */
        public boolean isHorizontalFling(View releasedChild, float xvel, float yvel) {
            return false;
        }
    }

    private final ViewDragHelper helper;
    private int edgeSize;
    private int maxEdgeSize;

    private DragHelper(ViewGroup parent, DragCallback callback) {
        helper = ViewDragHelper.create(parent, callback);
        edgeSize = helper.getEdgeSize();
    }

    public static DragHelper create(ViewGroup parent, DragCallback callback) {
        return new DragHelper(parent, callback);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        helper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEdgeSize(int size) {
        // With a maximum of 100, setEdgeSize(150) stores 100; with no maximum (0), the size is
        // kept as given.
        edgeSize = maxEdgeSize > 0 ? Math.min(size, maxEdgeSize) : size;
    }

    public void setMaxEdgeSize(int size) {
        maxEdgeSize = size;
        // Lowering the maximum also shrinks the current size; raising it again does not restore
        // the earlier size.
        edgeSize = Math.min(edgeSize, size);
    }

    public int getEdgeSize() {
        return edgeSize;
    }

    public int getViewDragState() {
        return helper.getViewDragState();
    }

    /**
     * ViewDragHelper expects this to be called from the parent's computeScroll for as long as it
     * returns true, to keep a settle going.
     */
    public boolean continueSettling(boolean deferCallbacks) {
        return helper.continueSettling(deferCallbacks);
    }

    public boolean shouldInterceptTouchEvent(@NonNull MotionEvent ev) {
        return helper.shouldInterceptTouchEvent(ev);
    }

    public void processTouchEvent(@NonNull MotionEvent ev) {
        helper.processTouchEvent(ev);
    }

    public boolean isEdgeTouched(int edges, int pointerId) {
        return helper.isEdgeTouched(edges, pointerId);
    }

    public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
        return helper.settleCapturedViewAt(finalLeft, finalTop);
    }
}
