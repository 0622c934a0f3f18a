package com.ixrivex.android.module.common.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager whose smooth scroll to a position moves only as far as needed to
 * show that item.
 */
public class LeastScrollLayoutManager extends LinearLayoutManager {
    public LeastScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_ANY;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
