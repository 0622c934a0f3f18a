/*
 * A pair of callbacks for the start and end of a scroll.
 */
package com.ixrivex.android.widget.layoutmanager;

public interface ScrollLifecycleListener {
    void onStart();
    void onStop();
}
