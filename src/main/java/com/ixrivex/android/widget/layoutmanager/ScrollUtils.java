/*
 * Helpers that smooth-scroll a RecyclerView to a position, optionally running a callback once
 * scrolling comes to rest.
 */
package com.ixrivex.android.widget.layoutmanager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.interfaces.VarargsConsumer;

public class ScrollUtils {
    public static void scrollToPosition(RecyclerView recyclerView, int position,
                                        ScrollLifecycleListener scrollLifecycleListener) {
        boolean isCenter = recyclerView.getLayoutManager() instanceof
                CenterLayoutManager;
        // ScrollLifecycleListener 无法触发
        if (isCenter) {
            // The RecyclerView hands this to its layout manager, so a CenterLayoutManager centres
            // the target. The listener argument is not used.
            recyclerView.smoothScrollToPosition(position);
        } else {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    public static void scrollToPositionThen(RecyclerView recyclerView, int position,
                                            VarargsConsumer callback) {
        // Registered before the scroll starts so that the change to idle is not missed. It removes
        // itself at the first idle state, so the callback runs once.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeOnScrollListener(this);
                    if(callback != null) callback.accept();
                }
            }
        });
        scrollToPosition(recyclerView, position, null);
    }
}
