/*
 * Implemented by view holders that MultiItemAdapter asks to release their state when RecyclerView
 * recycles them.
 */
package com.ixrivex.android.module.common.adapter.b;

public interface Recyclable {
    void recycle();
}
