// Stand-in for BasePopup 2.x BasePopupWindow (2.x not served by Maven Central; the served 3.x lacks
// onCreateContentView()): a full-window PopupWindow with a mask that places the content view by gravity and
// offsets, relative to an anchor view when one is given, and plays the show and dismiss animations.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {
    public enum GravityMode {
        RELATIVE_TO_ANCHOR, ALIGN_TO_ANCHOR_SIDE
    }

    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    private final Activity mContext;
    private final PopupWindow mPopupWindow;
    private final Root mRoot;
    private View mContentView;
    private int mWidth;
    private int mHeight;
    private int mGravity = Gravity.NO_GRAVITY;
    private GravityMode mGravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private int mOffsetX;
    private int mOffsetY;
    private boolean mOutSideDismiss = true;
    private boolean mBackPressEnable = true;
    private View mAnchor;
    private Animation mShowAnimation;
    private Animation mDismissAnimation;
    private boolean mDismissing;
    private OnDismissListener mOnDismissListener;

    public BasePopupWindow(Context context) {
        this(context, WRAP_CONTENT, WRAP_CONTENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        mContext = findActivity(context);
        mWidth = width;
        mHeight = height;
        mRoot = new Root(context);
        mRoot.setBackgroundColor(Color.parseColor("#8f000000"));
        mPopupWindow = new PopupWindow(mRoot, MATCH_PARENT, MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(this);
        mContentView = onCreateContentView();
        if (mContentView != null) {
            ViewGroup.LayoutParams given = mContentView.getLayoutParams();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    given != null && width == WRAP_CONTENT ? given.width : width,
                    given != null && height == WRAP_CONTENT ? given.height : height);
            mRoot.addView(mContentView, lp);
            mContentView.setClickable(true);
            onViewCreated(mContentView);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public abstract View onCreateContentView();

    public void onViewCreated(@NonNull View contentView) {
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext != null ? mContext : mRoot.getContext()).inflate(layoutId, mRoot, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }

    // ---- showing ----

    public void showPopupWindow() {
        showPopupWindow((View) null);
    }

    public void showPopupWindow(View anchorView) {
        if (isShowing() || mContext == null || mContext.isFinishing()) return;
        mAnchor = anchorView;
        mDismissing = false;
        View parent = mContext.getWindow().getDecorView();
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        if (mShowAnimation == null) mShowAnimation = onCreateShowAnimation();
        if (mShowAnimation != null && mContentView != null) mContentView.startAnimation(mShowAnimation);
        onShowing();
    }

    /**
     * Here x and y only become the offsets added to the gravity placement, which is centred when
     * no gravity is set, whereas the library shows the popup at that point.
     */
    public void showPopupWindow(int x, int y) {
        mOffsetX = x;
        mOffsetY = y;
        showPopupWindow((View) null);
    }

    protected void onShowing() {
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean animateDismiss) {
        if (!isShowing() || mDismissing) return;
        if (!onBeforeDismiss()) return;
        if (mOnDismissListener != null && !mOnDismissListener.onBeforeDismiss()) return;
        if (mDismissAnimation == null) mDismissAnimation = onCreateDismissAnimation();
        if (animateDismiss && mDismissAnimation != null && mContentView != null) {
            mDismissing = true;
            mDismissAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mContentView.post(mPopupWindow::dismiss);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mContentView.startAnimation(mDismissAnimation);
        } else {
            mPopupWindow.dismiss();
        }
    }

    public boolean onBeforeDismiss() {
        return true;
    }

    public boolean onOutSideTouch() {
        if (mOutSideDismiss) dismiss();
        return false;
    }

    public boolean onBackPressed() {
        if (mBackPressEnable) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onDismiss() {
        mDismissing = false;
        if (mContentView != null) mContentView.clearAnimation();
        if (mOnDismissListener != null) mOnDismissListener.onDismiss();
    }

    // ---- settings ----

    public BasePopupWindow setPopupGravity(int popupGravity) {
        mGravity = popupGravity;
        return this;
    }

    public BasePopupWindow setPopupGravity(GravityMode mode, int popupGravity) {
        mGravityMode = mode;
        mGravity = popupGravity;
        return this;
    }

    public int getPopupGravity() {
        return mGravity;
    }

    public BasePopupWindow setOffsetX(int x) {
        mOffsetX = x;
        return this;
    }

    public BasePopupWindow setOffsetY(int y) {
        mOffsetY = y;
        return this;
    }

    public int getOffsetX() {
        return mOffsetX;
    }

    public int getOffsetY() {
        return mOffsetY;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
        return this;
    }

    public BasePopupWindow setBackground(int drawableResId) {
        return setBackground(drawableResId == 0 ? null : ContextCompat.getDrawable(mRoot.getContext(), drawableResId));
    }

    public BasePopupWindow setBackground(Drawable background) {
        mRoot.setBackground(background);
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
        return this;
    }

    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean dismissWhenTouchOutside) {
        return setOutSideDismiss(dismissWhenTouchOutside);
    }

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        mBackPressEnable = backPressEnable;
        return this;
    }

    public BasePopupWindow setOutSideTouchable(boolean touchable) {
        mPopupWindow.setOutsideTouchable(touchable);
        return this;
    }

    public BasePopupWindow setClipChildren(boolean clipChildren) {
        mRoot.setClipChildren(clipChildren);
        return this;
    }

    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        return this;
    }

    /**
     * Ignored: the mask here is always a flat colour, while the library blurs what lies behind the
     * popup when this is on.
     */
    public BasePopupWindow setBlurBackgroundEnable(boolean blurBackgroundEnable) {
        return this;
    }

    /**
     * Ignored: no fade is added here, while the library fades the popup in and out when this is
     * on.
     */
    public BasePopupWindow setPopupFadeEnable(boolean fadeEnable) {
        return this;
    }

    public BasePopupWindow setAdjustInputMethod(boolean adjustInputMethod) {
        mPopupWindow.setSoftInputMode(adjustInputMethod
                ? android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return this;
    }

    public BasePopupWindow setShowAnimation(Animation showAnimation) {
        mShowAnimation = showAnimation;
        return this;
    }

    public BasePopupWindow setDismissAnimation(Animation dismissAnimation) {
        mDismissAnimation = dismissAnimation;
        return this;
    }

    public BasePopupWindow setWidth(int width) {
        mWidth = width;
        if (mContentView != null) mContentView.getLayoutParams().width = width;
        return this;
    }

    public BasePopupWindow setHeight(int height) {
        mHeight = height;
        if (mContentView != null) mContentView.getLayoutParams().height = height;
        return this;
    }

    public int getWidth() {
        return mContentView == null ? mWidth : mContentView.getWidth();
    }

    public int getHeight() {
        return mContentView == null ? mHeight : mContentView.getHeight();
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    public Activity getContext() {
        return mContext;
    }

    public View getContentView() {
        return mContentView;
    }

    public View getDisplayAnimateView() {
        return mContentView;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void update() {
        mRoot.requestLayout();
    }

    public static abstract class OnDismissListener implements PopupWindow.OnDismissListener {
        public boolean onBeforeDismiss() {
            return true;
        }
    }

    /** The popup's full-window root: the mask, with the content placed by gravity, anchor and offsets. */
    private final class Root extends FrameLayout {
        Root(Context context) {
            super(context);
            setFocusableInTouchMode(true);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (mContentView == null) return;
            int w = mContentView.getMeasuredWidth();
            int h = mContentView.getMeasuredHeight();
            int gravity = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection());
            int hg = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vg = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int x, y;
            if (mAnchor != null && mAnchor.isAttachedToWindow()) {
                int[] loc = new int[2];
                int[] rootLoc = new int[2];
                mAnchor.getLocationOnScreen(loc);
                getLocationOnScreen(rootLoc);
                Rect a = new Rect(loc[0] - rootLoc[0], loc[1] - rootLoc[1], 0, 0);
                a.right = a.left + mAnchor.getWidth();
                a.bottom = a.top + mAnchor.getHeight();
                boolean side = mGravityMode == GravityMode.ALIGN_TO_ANCHOR_SIDE;
                switch (hg) {
                    case Gravity.LEFT: x = side ? a.left : a.left - w; break;
                    case Gravity.RIGHT: x = side ? a.right - w : a.right; break;
                    case Gravity.CENTER_HORIZONTAL: x = a.centerX() - w / 2; break;
                    default: x = a.left;
                }
                switch (vg) {
                    case Gravity.TOP: y = side ? a.top : a.top - h; break;
                    case Gravity.CENTER_VERTICAL: y = a.centerY() - h / 2; break;
                    case Gravity.BOTTOM: y = side ? a.bottom - h : a.bottom; break;
                    default: y = a.bottom;
                }
            } else {
                Rect out = new Rect();
                Gravity.apply(mGravity == Gravity.NO_GRAVITY ? Gravity.CENTER : gravity, w, h,
                        new Rect(0, 0, right - left, bottom - top), out);
                x = out.left;
                y = out.top;
            }
            // kept inside the window, as BasePopup clips a popup to the screen by default
            x = Math.max(0, Math.min(x + mOffsetX, right - left - w));
            y = Math.max(0, Math.min(y + mOffsetY, bottom - top - h));
            mContentView.layout(x, y, x + w, y + h);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) onOutSideTouch();
            return true;
        }

        @Override
        public boolean dispatchKeyEvent(android.view.KeyEvent event) {
            if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK
                    && event.getAction() == android.view.KeyEvent.ACTION_UP) {
                onBackPressed();
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
