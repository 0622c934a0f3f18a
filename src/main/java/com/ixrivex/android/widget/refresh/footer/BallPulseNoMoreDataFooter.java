/*
 * Extends BallPulseFooter with a separate view, built from a configurable layout, that is shown
 * when setNoMoreData is called with true and hidden when it is called with false. The view is
 * inflated and added once, on the first true call, and kept afterward; later calls only toggle its
 * visibility.
 */
package com.ixrivex.android.widget.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.ixrivex.awoo.R;

public class BallPulseNoMoreDataFooter extends BallPulseFooter {

    /**
     * Read only when the view is first inflated, so changing it after that has no effect.
     */
    private int noMoreDataLayoutId = R.layout.layout_def_no_more_data;
    private View noMoreDataView;
    private boolean noMoreData;

    public BallPulseNoMoreDataFooter(@NonNull Context context) {
        super(context);
    }

    public BallPulseNoMoreDataFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BallPulseNoMoreDataFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNoMoreDataLayoutId(int noMoreDataLayoutId) {
        this.noMoreDataLayoutId = noMoreDataLayoutId;
    }

    @Override
    public boolean setNoMoreData(boolean hasMoreData) {
        // Repeated calls with the same value do nothing.
        if (noMoreData != hasMoreData) {
            noMoreData = hasMoreData;
            if (hasMoreData) {
                if (noMoreDataView == null) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    // Inflating with this footer as parent but not attached lets the root's layout
                    // parameters be built for this footer before addView adds it.
                    noMoreDataView = inflater.inflate(noMoreDataLayoutId, this, false);
                    addView(noMoreDataView);
                }
                noMoreDataView.setVisibility(VISIBLE);
            } else {
                if (noMoreDataView != null) {
                    noMoreDataView.setVisibility(GONE);
                }
            }
        }
        // Always returns true, whatever the argument or the previous state.
        return true;
    }
}
