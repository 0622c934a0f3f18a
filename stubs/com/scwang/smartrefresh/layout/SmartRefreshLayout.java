// Stand-in for SmartRefreshLayout 1.1 SmartRefreshLayout (not served by Maven Central): holds a header, the content
// and a footer; a pull down past the header's height refreshes, a pull up (or scrolling a RecyclerView to its end)
// loads more, and the listeners are called; finishRefresh/finishLoadMore close them again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    protected View mRefreshContent;
    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected RefreshState mState = RefreshState.None;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mManualLoadMore = false;
    protected boolean mEnableAutoLoadMore = true;
    protected boolean mFooterNoMoreData = false;
    protected int mHeaderHeight = DensityUtil.dp2px(100);
    protected int mFooterHeight = DensityUtil.dp2px(60);
    protected int mSpinner;
    private float mTouchY;
    private boolean mDragging;
    private final int mTouchSlop;
    private final RefreshKernel mKernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setState(@NonNull RefreshState state) {
            notifyStateChanged(state);
            return this;
        }
    };
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) startLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipChildren(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
                mRefreshHeader.onInitialized(mKernel, mHeaderHeight, mHeaderHeight * 2);
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
                mRefreshFooter.onInitialized(mKernel, mFooterHeight, mFooterHeight * 2);
            } else if (mRefreshContent == null) {
                setContent(child);
            }
        }
    }

    private void setContent(View content) {
        if (mRefreshContent instanceof RecyclerView) ((RecyclerView) mRefreshContent).removeOnScrollListener(mScrollListener);
        mRefreshContent = content;
        if (content instanceof RecyclerView) ((RecyclerView) content).addOnScrollListener(mScrollListener);
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (child == mRefreshContent) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            } else {
                int w = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), LayoutParams.MATCH_PARENT);
                int h = MeasureSpec.makeMeasureSpec(child == getView(mRefreshHeader) ? mHeaderHeight : mFooterHeight,
                        MeasureSpec.EXACTLY);
                child.measure(w, h);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View header = getView(mRefreshHeader);
        View footer = getView(mRefreshFooter);
        if (mRefreshContent != null) {
            mRefreshContent.layout(left, top + mSpinner, left + mRefreshContent.getMeasuredWidth(),
                    top + mSpinner + mRefreshContent.getMeasuredHeight());
        }
        if (header != null && header.getParent() == this) {
            header.layout(left, top + mSpinner - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top + mSpinner);
        }
        if (footer != null && footer.getParent() == this) {
            int bottom = b - t - getPaddingBottom() + mSpinner;
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
    }

    private static View getView(RefreshInternal internal) {
        return internal == null ? null : internal.getView();
    }

    /**
     * The spinner jumps straight to the new offset with a relayout in this stub;
     * SmartRefreshLayout animates the header or footer back over its rebound duration.
     */
    private void moveSpinner(int spinner) {
        if (mSpinner == spinner) return;
        mSpinner = spinner;
        if (spinner > 0 && mRefreshHeader != null) {
            mRefreshHeader.onMoving(mDragging, spinner / (float) mHeaderHeight, spinner, mHeaderHeight, mHeaderHeight * 2);
        } else if (spinner < 0 && mRefreshFooter != null) {
            mRefreshFooter.onMoving(mDragging, -spinner / (float) mFooterHeight, -spinner, mFooterHeight, mFooterHeight * 2);
        }
        requestLayout();
    }

    // ---- dragging ----

    private boolean canContentScroll(int direction) {
        return mRefreshContent != null && mRefreshContent.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (!mDragging && mState == RefreshState.None && Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mEnableRefresh && !canContentScroll(-1)) {
                        mDragging = true;
                        notifyStateChanged(RefreshState.PullDownToRefresh);
                    } else if (dy < 0 && mEnableLoadMore && !mFooterNoMoreData && !canContentScroll(1)) {
                        mDragging = true;
                        notifyStateChanged(RefreshState.PullUpToLoad);
                    }
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // The finger distance is simply halved, with no upper bound, in this stub;
                    // SmartRefreshLayout scales by its drag rate and damps the pull so it slows
                    // past the header's height.
                    int offset = (int) ((ev.getY() - mTouchY) / 2);
                    moveSpinner(mState == RefreshState.PullDownToRefresh ? Math.max(0, offset) : Math.min(0, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Headers and footers never see ReleaseToRefresh, ReleaseToLoad or the
                    // released states here: a drag goes from PullDownToRefresh or PullUpToLoad
                    // through None straight to Refreshing or Loading, unlike SmartRefreshLayout,
                    // which reports crossing the threshold and the release.
                    if (mState == RefreshState.PullDownToRefresh && mSpinner >= mHeaderHeight
                            && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        notifyStateChanged(RefreshState.None);
                        startRefresh();
                    } else if (mState == RefreshState.PullUpToLoad && -mSpinner >= mFooterHeight
                            && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        notifyStateChanged(RefreshState.None);
                        startLoadMore();
                    } else {
                        moveSpinner(0);
                        notifyStateChanged(RefreshState.None);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    // ---- states ----

    protected void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mRefreshHeader != null) mRefreshHeader.onStateChanged(this, old, state);
        if (mRefreshFooter != null) mRefreshFooter.onStateChanged(this, old, state);
    }

    private boolean startRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        notifyStateChanged(RefreshState.Refreshing);
        moveSpinner(mRefreshHeader != null ? mHeaderHeight : 0);
        if (mRefreshHeader != null) mRefreshHeader.onStartAnimator(this, mHeaderHeight, mHeaderHeight * 2);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        return true;
    }

    private boolean startLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore || mFooterNoMoreData) return false;
        notifyStateChanged(RefreshState.Loading);
        moveSpinner(mRefreshFooter != null ? -mFooterHeight : 0);
        if (mRefreshFooter != null) mRefreshFooter.onStartAnimator(this, mFooterHeight, mFooterHeight * 2);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        return autoRefresh(delayed, 300, 1f, false);
    }

    @Override
    public boolean autoRefreshAnimationOnly() {
        return autoRefresh(0, 300, 1f, true);
    }

    @Override
    public boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly) {
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        Runnable start = () -> {
            if (!animationOnly) {
                startRefresh();
            } else if (mState == RefreshState.None) {
                notifyStateChanged(RefreshState.Refreshing);
                moveSpinner(mRefreshHeader != null ? mHeaderHeight : 0);
            }
        };
        if (delayed > 0) postDelayed(start, delayed); else start.run();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        return autoLoadMore(0);
    }

    @Override
    public boolean autoLoadMore(int delayed) {
        return autoLoadMore(delayed, 300, 1f, false);
    }

    @Override
    public boolean autoLoadMoreAnimationOnly() {
        return autoLoadMore(0, 300, 1f, true);
    }

    @Override
    public boolean autoLoadMore(int delayed, int duration, float dragRate, boolean animationOnly) {
        if (mState != RefreshState.None || !mEnableLoadMore || mFooterNoMoreData) return false;
        Runnable start = () -> {
            if (!animationOnly) {
                startLoadMore();
            } else if (mState == RefreshState.None) {
                notifyStateChanged(RefreshState.Loading);
                moveSpinner(mRefreshFooter != null ? -mFooterHeight : 0);
            }
        };
        if (delayed > 0) postDelayed(start, delayed); else start.run();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0, true, null);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true, null);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success, null);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, boolean success) {
        return finishRefresh(delayed, success, null);
    }

    @Override
    public SmartRefreshLayout finishRefreshWithNoMoreData() {
        return finishRefresh(0, true, Boolean.TRUE);
    }

    public SmartRefreshLayout finishRefresh(int delayed, final boolean success, final Boolean noMoreData) {
        Runnable finish = () -> {
            if (mState == RefreshState.Refreshing) {
                int more = mRefreshHeader != null ? mRefreshHeader.onFinish(this, success) : 0;
                notifyStateChanged(RefreshState.RefreshFinish);
                Runnable close = () -> {
                    moveSpinner(0);
                    if (mState == RefreshState.RefreshFinish) notifyStateChanged(RefreshState.None);
                };
                if (more > 0) postDelayed(close, more); else close.run();
            }
            if (noMoreData != null) setNoMoreData(noMoreData);
        };
        if (delayed > 0) postDelayed(finish, delayed); else finish.run();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        Runnable finish = () -> {
            if (mState == RefreshState.Loading) {
                int more = mRefreshFooter != null ? mRefreshFooter.onFinish(this, success) : 0;
                notifyStateChanged(RefreshState.LoadFinish);
                Runnable close = () -> {
                    moveSpinner(0);
                    if (mState == RefreshState.LoadFinish) notifyStateChanged(RefreshState.None);
                };
                if (more > 0) postDelayed(close, more); else close.run();
            }
            if (noMoreData) setNoMoreData(true);
        };
        if (delayed > 0) postDelayed(finish, delayed); else finish.run();
        return this;
    }

    @Override
    public SmartRefreshLayout closeHeaderOrFooter() {
        if (mState == RefreshState.Refreshing) finishRefresh();
        else if (mState == RefreshState.Loading) finishLoadMore();
        else if (mSpinner != 0) moveSpinner(0);
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) mRefreshFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    // ---- settings ----

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        // The flag is dropped in this stub, unlike SmartRefreshLayout, which stores it to let the
        // content bounce past its edges after a fling.
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        // Dropped in this stub, unlike SmartRefreshLayout, which stores it to allow dragging the
        // content beyond its edges when refresh and load more are off.
        return this;
    }

    @Override
    public SmartRefreshLayout setEnablePureScrollMode(boolean enabled) {
        if (enabled) {
            mEnableRefresh = false;
            mEnableLoadMore = false;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        // This and the following setters down to setDisableContentWhenLoading ignore their
        // argument in this stub, whereas SmartRefreshLayout stores each flag and applies it to
        // loading, footer placement, nested scrolling or touches on the content.
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        if (header.getView().getParent() == null) addView(header.getView());
        header.onInitialized(mKernel, mHeaderHeight, mHeaderHeight * 2);
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (mRefreshFooter != null) removeView(mRefreshFooter.getView());
        mRefreshFooter = footer;
        if (footer.getView().getParent() == null) addView(footer.getView());
        footer.onInitialized(mKernel, mFooterHeight, mFooterHeight * 2);
        footer.setNoMoreData(mFooterNoMoreData);
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshContent(@NonNull View content) {
        if (mRefreshContent != null) removeView(mRefreshContent);
        addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setContent(content);
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColors(int... primaryColors) {
        if (mRefreshHeader != null) mRefreshHeader.setPrimaryColors(primaryColors);
        if (mRefreshFooter != null) mRefreshFooter.setPrimaryColors(primaryColors);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Nullable
    @Override
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    @Nullable
    @Override
    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
