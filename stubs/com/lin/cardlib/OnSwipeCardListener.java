// Stand-in for CardLayoutManager's OnSwipeCardListener (not served by Maven Central).
package com.lin.cardlib;

import androidx.recyclerview.widget.RecyclerView;

public interface OnSwipeCardListener<T> {
    default void onSwiping(RecyclerView.ViewHolder viewHolder, float dx, float dy, int direction) {
    }

    default void onSwipedOut(RecyclerView.ViewHolder viewHolder, T t, int direction) {
    }

    void onSwipedClear();
}
