/*
 * Inflates an error layout into this LinearLayout and exposes setters for the error message and
 * the retry click listener. Both setters find their child through findCachedView, which fills a
 * lazily created id-to-view map on first lookup. clearCache empties that map, so later lookups go
 * back to findViewById.
 */
package com.ixrivex.common.widget.stateLayout.error;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrivex.awoo.R;

import java.util.HashMap;

public final class ErrorLayout extends LinearLayout {

    private HashMap<Integer, View> viewCache;

    public ErrorLayout(Context context) {
        this(context, null, 0, 0);
    }

    public ErrorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public ErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ErrorLayout(Context context, AttributeSet attrs, int defStyleAttr, int layoutId) {
        super(context, attrs, defStyleAttr);
        // A layoutId of 0 or below falls back to view_error; passing this as root attaches the
        // inflated views as children.
        inflate(context, layoutId > 0 ? layoutId : R.layout.view_error, this);
    }

    public final void setErrorText(CharSequence text) {
        // The inflated layout must hold a TextView with id error_text, or the cast or the setText
        // call fails.
        TextView errorText = (TextView) findCachedView(R.id.error_text);
        errorText.setText(text);
    }

    public final void setRetryClickListener(View.OnClickListener listener) {
        ((TextView) findCachedView(R.id.error_retry)).setOnClickListener(listener);
    }

    // Looks up a child view by id and remembers it for later calls.
    public View findCachedView(int id) {
        // The map is created on the first lookup, not in the constructor.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null entry means either not cached yet or cached as null, so findViewById runs again
        // in both cases.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
