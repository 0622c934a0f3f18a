/*
 * Switches a frame between its content and three state views (loading, empty and error) that are
 * made on first use. Each show call hands a target to show(), which hides the other state views,
 * adds the target as a full-size centered child if it has no parent, makes it visible and hides
 * the content. show() then compares before and after to tell the ViewStatusListener when loading
 * or content appears or disappears. Retry listeners given before or after the views exist are
 * applied to them.
 */
package com.ixrivex.common.widget.stateLayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.error.ErrorLayout;

/**
 * Frame that shows one of its states: the content (its own children), loading, empty, error, or
 * a message in the empty view. The state views are built on first use.
 */
public class StateLayout extends FrameLayout {
    private View contentView;
    private View loadingView;
    private View emptyView;
    private ErrorLayout errorView;
    private int emptyLayoutId = R.layout.view_common_empty;
    private OnClickListener errorRetryListener;
    private OnClickListener emptyRetryListener;
    private ViewStatusListener viewStatusListener;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first inflated child becomes the content only when no content view was set in code
        // before inflation finished.
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    /**
     * setContentView and setStateTargetView only change the reference. show never adds the content
     * view, so it must already be a child or be added by the caller.
     */
    public StateLayout setContentView(View view) {
        contentView = view;
        return this;
    }

    public StateLayout setStateTargetView(View view) {
        contentView = view;
        return this;
    }

    public StateLayout setLoadingView(View view) {
        // The old loading view is removed only if this frame is its parent; the new one is added
        // the next time loading is shown.
        if (loadingView != null && loadingView.getParent() == this) {
            removeView(loadingView);
        }
        loadingView = view;
        return this;
    }

    public StateLayout setEmptyView(int layoutId) {
        return setEmptyLayout(layoutId);
    }

    public StateLayout setEmptyLayout(int layoutId) {
        // Dropping the old empty view makes the next empty state inflate the new layout, and the
        // retry button is bound again at that point.
        if (emptyView != null) {
            removeView(emptyView);
            emptyView = null;
        }
        emptyLayoutId = layoutId;
        return this;
    }

    public StateLayout setErrorRetryClickListener(OnClickListener listener) {
        errorRetryListener = listener;
        if (errorView != null) {
            errorView.setRetryClickListener(listener);
        }
        return this;
    }

    public StateLayout setEmptyRetryClickListener(OnClickListener listener) {
        emptyRetryListener = listener;
        // An existing empty view is rebound at once; otherwise ensureEmptyView binds it when it is
        // first inflated.
        if (emptyView != null) {
            bindEmptyRetry();
        }
        return this;
    }

    public StateLayout setErrorAndEmptyRetryListener(OnClickListener listener) {
        setErrorRetryClickListener(listener);
        return setEmptyRetryClickListener(listener);
    }

    public StateLayout setViewStatusListener(ViewStatusListener listener) {
        viewStatusListener = listener;
        return this;
    }

    public void showContent() {
        show(contentView);
    }

    public void showLoading() {
        // A plain ProgressBar is made when no loading view was set, and show adds it at full frame
        // size.
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
        }
        show(loadingView);
    }

    public void showEmpty() {
        show(ensureEmptyView());
    }

    public void showEmpty(int textId) {
        showEmpty(getContext().getString(textId));
    }

    public void showEmpty(CharSequence text) {
        View view = ensureEmptyView();
        TextView textView = view.findViewById(R.id.empty_text);
        // A layout without empty_text, or a null or empty text, leaves the text already on the
        // view, so an earlier message can show again.
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        show(view);
    }

    /**
     * Both showMessage methods are the same as showEmpty; messages use the empty view.
     */
    public void showMessage(int textId) {
        showEmpty(textId);
    }

    public void showMessage(CharSequence text) {
        showEmpty(text);
    }

    public void showError() {
        show(ensureErrorView());
    }

    public void showError(CharSequence text) {
        ErrorLayout view = ensureErrorView();
        if (!TextUtils.isEmpty(text)) {
            view.setErrorText(text);
        }
        show(view);
    }

    private View ensureEmptyView() {
        if (emptyView == null) {
            // Inflating with this frame as parent gives the view frame layout params without
            // attaching it; show adds it.
            emptyView = LayoutInflater.from(getContext()).inflate(emptyLayoutId, this, false);
            bindEmptyRetry();
        }
        return emptyView;
    }

    private void bindEmptyRetry() {
        View retry = emptyView.findViewById(R.id.empty_retry);
        if (retry != null) {
            retry.setOnClickListener(emptyRetryListener);
            // The retry view is hidden while no listener is set and is shown again when a later
            // listener is bound here.
            retry.setVisibility(emptyRetryListener != null ? VISIBLE : GONE);
        }
    }

    private ErrorLayout ensureErrorView() {
        if (errorView == null) {
            errorView = new ErrorLayout(getContext());
            errorView.setGravity(Gravity.CENTER);
            errorView.setRetryClickListener(errorRetryListener);
        }
        return errorView;
    }

    // Shows the given view and hides every other state view; tells the listener what changed.
    private void show(View target) {
        // The "before" states are read before any visibility changes; loading counts as shown only
        // if it is visible and a child of this frame.
        boolean loadingWasShown = isShown(loadingView) && loadingView.getParent() == this;
        boolean contentWasShown = isShown(contentView);
        View[] states = {loadingView, emptyView, errorView};
        for (View view : states) {
            // The content view is skipped here and hidden below, including the case where it is
            // not one of the state views.
            if (view != null && view != target && view != contentView) {
                view.setVisibility(GONE);
            }
        }
        // A state view is added only while it has no parent, so after its first showing only its
        // visibility changes. A view held by another parent is never moved here.
        if (target != null && target != contentView && target.getParent() == null) {
            addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    Gravity.CENTER));
        }
        if (target != null) {
            target.setVisibility(VISIBLE);
        }
        // If showContent runs with no content view, target is null, so every state view is hidden
        // and nothing is made visible.
        if (contentView != null && target != contentView) {
            contentView.setVisibility(GONE);
        }
        if (viewStatusListener == null) {
            return;
        }
        // Going from loading to content fires onLoadingHidden and then onContentShown; calling
        // showLoading twice fires nothing the second time.
        boolean loadingShown = target != null && target == loadingView;
        boolean contentShown = target != null && target == contentView;
        if (loadingShown && !loadingWasShown) {
            viewStatusListener.onLoadingShown();
        } else if (!loadingShown && loadingWasShown) {
            viewStatusListener.onLoadingHidden();
        }
        if (contentShown && !contentWasShown) {
            viewStatusListener.onContentShown();
        } else if (!contentShown && contentWasShown) {
            viewStatusListener.onContentHidden();
        }
    }

    /**
     * Only the view's own visibility counts, not whether its parents are shown.
     */
    private static boolean isShown(View view) {
        return view != null && view.getVisibility() == VISIBLE;
    }
}
