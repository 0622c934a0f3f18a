/*
 * Wraps a click listener so that clicks arriving too soon after the last accepted one are dropped,
 * and the optional too-fast callback runs in their place.
 */
package app.mvp.click;

import android.view.View;

public class ThrottledClickListener implements View.OnClickListener {

    private View.OnClickListener delegate;
    private OnTooFastListener tooFastListener;
    private long lastClickTime = 0;
    /**
     * One second unless the three-argument constructor sets another value.
     */
    private long intervalMillis = 1 * 1000;

    public interface OnTooFastListener {
        void onTooFast();
    }

    public ThrottledClickListener(View.OnClickListener delegate, long i, OnTooFastListener listener) {
        this.delegate = delegate;
        this.tooFastListener = listener;
        this.intervalMillis = i;
    }

    public ThrottledClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        // lastClickTime starts at 0, so the first click passes; with 1000 ms, clicks at t and
        // t+400 run the delegate once.
        if (System.currentTimeMillis() - lastClickTime >= intervalMillis) {
            delegate.onClick(view);
            // Stamped after the delegate returns, so the interval counts from the end of a slow
            // handler.
            lastClickTime = System.currentTimeMillis();
        } else {
            if (tooFastListener != null) {
                tooFastListener.onTooFast();
            }
        }
    }
}
