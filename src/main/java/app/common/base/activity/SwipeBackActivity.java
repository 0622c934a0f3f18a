/*
 * Adds swipe-to-go-back to BaseActivity through a SwipeBackLayout. onCreate optionally attaches
 * ActivityScrollHelper, builds the layout and enables swiping from isSwipeBackEnabled and the size
 * of ActivityManager2's activity stack. onPostCreate, which runs after BaseActivity.onCreate has
 * set the content view, attaches the layout to the activity and wires its listener to hideKeyboard
 * and onSwipeBackFinish. When isSwipeBackDisabled returns true, no layout is created and the
 * null-checked setters here do nothing.
 */
package app.common.base.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ixrivex.common.widget.swipeback.ActivityScrollHelper;
import com.ixrivex.common.widget.swipeback.SwipeBackLayout;

import com.ixrivex.awoo.R;
import app.manager.ActivityManager2;
import app.util2.CollectionUtils;

public abstract class SwipeBackActivity extends BaseActivity {
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivity() {
    }

    public void setSwipeBackEnable(boolean enable) {
        if (this.swipeBackLayout != null) {
            this.swipeBackLayout.setSwipeBackEnable(enable);
        }

    }

    public void finish() {
        super.finish();
        // super.finish runs first; the slide transition is applied only when the layout reports it
        // is both released and active.
        if (this.swipeBackLayout != null && this.swipeBackLayout.isReleased() && this.swipeBackLayout.isActive()) {
            this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }

    }

    protected void onSwipeBackFinish() {
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return this.swipeBackLayout;
    }

    protected void setSwipeBackBackground(int resId) {
        if (this.swipeBackLayout != null) {
            this.swipeBackLayout.setContentBackgroundResource(resId);
        }

    }

    protected int getBackgroundResId() {
        return 0;
    }

    public boolean isSwipeBackDisabled() {
        return false;
    }

    protected void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isSwipeBackDisabled is read again in onPostCreate and onWindowFocusChanged, which use
        // the layout without a null check, so it must return the same value for the activity's
        // whole life.
        if (!this.isSwipeBackDisabled()) {
            if (this.isScrollHelperEnabled()) {
                ActivityScrollHelper.attach(this);
            }

            this.swipeBackLayout = new SwipeBackLayout(this);
            // Swiping back is only enabled when another activity lies beneath this one
            this.swipeBackLayout.setSwipeBackEnable(this.isSwipeBackEnabled() && CollectionUtils.sizeOf(ActivityManager2.getActivityStack()) > 1);
        }

    }

    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!this.isSwipeBackDisabled()) {
            // getBackgroundResId is passed through as is, including its default 0.
            this.swipeBackLayout.attachToActivity(this, this.getBackgroundResId());
            this.swipeBackLayout.setOnSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
                public void onSwipeReleased() {
                    SwipeBackActivity.this.onSwipeBackFinish();
                }

                public void onStart() {
                    // The keyboard is hidden as soon as a swipe starts.
                    SwipeBackActivity.this.hideKeyboard();
                }
            });
        }

    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!this.isSwipeBackDisabled() && hasFocus) {
            // Each time the window regains focus, any content translation left by a swipe is
            // reset.
            this.getSwipeBackLayout().resetContentTranslation();
        }

    }

    public boolean isScrollHelperEnabled() {
        return true;
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    public boolean isSwipeBackOverlay() {
        return true;
    }
}
