// Stand-in for BaseRecyclerViewAdapterHelper 2.x LoadMoreView (not served by Maven Central).
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /** Shows the one view that matches the status. */
    public void convert(BaseViewHolder holder) {
        switch (mLoadMoreStatus) {
            case STATUS_LOADING:
                show(holder, true, false, false);
                break;
            case STATUS_FAIL:
                show(holder, false, true, false);
                break;
            case STATUS_END:
                show(holder, false, false, true);
                break;
            default:
                show(holder, false, false, false);
        }
    }

    private void show(BaseViewHolder holder, boolean loading, boolean fail, boolean end) {
        setGone(holder, getLoadingViewId(), loading);
        setGone(holder, getLoadFailViewId(), fail);
        setGone(holder, getLoadEndViewId(), end);
    }

    private static void setGone(BaseViewHolder holder, int id, boolean visible) {
        View view = id == 0 ? null : holder.getView(id);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        if (getLoadEndViewId() == 0) return true;
        return mLoadMoreEndGone;
    }

    @Deprecated
    public boolean isLoadEndGone() {
        return mLoadMoreEndGone;
    }

    /** The row view: the layout of getLayoutId(), inflated into the list. */
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // This hook is not part of the library's LoadMoreView, whose adapter inflates
        // getLayoutId() itself; here a subclass can override it to build the row in code instead.
        return inflater.inflate(getLayoutId(), parent, false);
    }

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();
}
