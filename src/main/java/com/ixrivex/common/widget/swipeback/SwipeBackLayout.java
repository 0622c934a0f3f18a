/*
 * Wraps an Activity's window content in a FrameLayout so that a horizontal drag slides the content
 * off screen and then finishes the Activity, mirrored for right-to-left layouts. attachToActivity
 * must run first: it moves the decor's first child under this layout and remembers the previous
 * overlay-capable SwipeBackActivity. Touches pass through onInterceptTouchEvent and onTouchEvent
 * into DragHelper, whose SwipeCallback clamps the content, records progress and offset, and on
 * release settles the content back, settles it out, or defers the exit. A deferred exit waits
 * until ActivityScrollHelper reports through onSwipeFinished that preparation is done. onLayout
 * keeps the content at the dragged offset, drawChild paints a fading edge shadow, and the previous
 * activity's content moves in parallax with the swipe.
 */
package com.ixrivex.common.widget.swipeback;

import com.ixrivex.awoo.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import app.common.base.activity.SwipeBackActivity;
import app.manager.ActivityManager2;
import app.util2.ActivityStackUtils;
import app.util2.AnimationUtils2;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.ErrorReporter;
import app.util2.Logger;
import app.util2.view.LayoutDirectionUtils;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {

    /**
     * 是否只允许从边缘开始滑动
     */
    private boolean mEdgeOnly = false;

    /**
     * Stored as is; both call sites in SwipeCallback check for null, so passing null just turns
     * the callbacks off.
     */
    public void setOnSwipeBackListener(OnSwipeBackListener listener) {
        mListener = listener;
    }

    /**
     * onSwipeReleased fires after every release, whether the content settles out or back; onStart
     * fires from onSwipeFinished once the swipe preparation completes.
     */
    public interface OnSwipeBackListener {

        /**
         * 手指抬起时的回调
         */
        void onSwipeReleased();

        /**
         * 滑动动作开始时的回调
         */
        void onStart();
    }

    /**
     * Set by attachToActivity to the decor's former first child; it stays null until then, and the
     * checks in onLayout and onSwipeFinished skip work in that case.
     */
    private View mContentView;
    private DragHelper mDragHelper;
    private boolean mSwipeEnabled = true;

    private static final String LOG_TAG = "SwipeBackLayout";

    /**
     * 滑动退出位置，必须小于 1。值越小，需要滑动的距离越短。
     */
    private static final float SWIPE_PROGRESS_THRESHOLD = 0.27f;

    /**
     * 当手指抬起的时候，x 的速度如果大于 MIN_FLING_VELOCITY，方便关闭 Activity
     */
    private static final float MIN_FLING_VELOCITY = DimensionUtils.dpToPx(250.0F);

    /**
     * 支持滑动退出的范围
     */
    private static final int DEFAULT_EDGE_SIZE = DimensionUtils.dpToPx(200.0F);
    private Rect mHitRect = new Rect();

    private Drawable mShadowDrawable;
    private int mShadowWidth;
    private float mShadowAlpha;

    /**
     * Equals |left| / content width, so it is 0 at rest and 1 when fully off screen; for example,
     * width 1080 and left 540 give 0.5.
     */
    private float mSwipeProgress;
    /**
     * 标记是否处于 onLayout 中
     */
    private boolean mInLayout = true;

    /**
     * The slide-out target adds the shadow width, so the shadow leaves the screen too; for
     * example, width 1080 and shadow 20 give 1100, or -1100 in RTL.
     */
    private int mTargetLeft;
    /**
     * Once true, onViewPositionChanged stops moving the previous content, leaving it to the
     * animator started by startSlideOut.
     */
    private boolean mSlidingOut = false;

    private List<View> mNoSwipeViews;
    /**
     * Set only when the previous live activity is a SwipeBackActivity with swipe-back enabled and
     * overlay on; the weak reference does not keep that activity alive.
     */
    private WeakReference<SwipeBackActivity> mActivityRef;

    private Activity mActivity;

    /**
     * Written by onViewPositionChanged and read by onLayout, so a relayout during a drag keeps the
     * content where the drag left it.
     */
    private int mLeft;
    private ObjectAnimator mScrollAnimator;
    private OnSwipeBackListener mListener;

    /**
     * 标记滑动前的准备是否已经完成
     */
    private boolean mReleased = false;

    /**
     * 手指抬起时准备尚未完成，等准备完成后再关闭
     */
    private boolean mPendingFinish = false;

    private boolean mUnused = false;
    /**
     * Only the first move with a nonzero horizontal delta in each gesture decides who owns the
     * gesture; this is reset on ACTION_DOWN.
     */
    private boolean mHasMoved;
    /**
     * Once set, the rest of the gesture up to the next ACTION_DOWN is left to the children.
     */
    private boolean mChildHandlesScroll;
    /**
     * Passed to ActivityScrollHelper.startSwipe; onSwipeFinished clears it, so later swipes pass
     * false.
     */
    private boolean mAnimateOnFinish = true;
    private float mLastX;
    private float mLastY;
    /**
     * Cleared by finishActivity and reported through isActive.
     */
    private boolean mActive = true;

    /**
     * DragHelper tracks the leading edge only, accepts touches within 200dp of it, and allows up
     * to 400dp. If loading the shadow throws, the error is swallowed and mShadowDrawable stays
     * null, which drawChild checks before use.
     */
    private void initSwipeBack(Context context) {
        mDragHelper = DragHelper.create(this, new SwipeCallback());
        mDragHelper.setEdgeTrackingEnabled(getSwipeEdge());
        mDragHelper.setEdgeSize(DEFAULT_EDGE_SIZE);
        mDragHelper.setMaxEdgeSize(2 * DEFAULT_EDGE_SIZE);
        try {
            mShadowDrawable = context.getResources().getDrawable(isRtl() ? R.drawable.shadow_right : R.drawable.shadow_left);
            mShadowWidth = mShadowDrawable.getIntrinsicWidth();
        } catch (Exception e) {

        }
    }

    @Override
    public void computeScroll() {
        // The shadow fades linearly as the swipe progresses; for example, progress 0.25 gives
        // alpha 0.75.
        mShadowAlpha = 1f - mSwipeProgress;
        // continueSettling returns true while a settle is still moving, so reposting an invalidate
        // keeps computeScroll running on each frame until the view stops.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * True only when the down point lies within the edge size from the left side and the finger
     * moved right; for example, edge 200, lastX 50 and dx 3 give true.
     */
    private boolean isSwipeFromEdge(float lastX, float dx) {
        return lastX < mDragHelper.getEdgeSize() && dx > 0;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        try {
            final boolean drawContent = child == mContentView;
            // The shadow is drawn only around the content child, only while a drag or settle is
            // active (state not 0), and only while alpha is above 0.
            if (mShadowAlpha > 0 && mShadowDrawable != null && drawContent && mDragHelper.getViewDragState() != 0) {
                mContentView.getHitRect(mHitRect);
                mShadowWidth = mShadowDrawable.getIntrinsicWidth();
                if (isRtl()) {
                    // The shadow sits just outside the content's leading edge: right of it in RTL
                    // and left of it otherwise, spanning the content's full height.
                    mShadowDrawable.setBounds(mHitRect.right, mHitRect.top, mHitRect.right + mShadowWidth, mHitRect.bottom);
                } else {
                    mShadowDrawable.setBounds(mHitRect.left - mShadowWidth, mHitRect.top, mHitRect.left, mHitRect.bottom);
                }

                // Maps alpha 0..1 onto 0..255; for example, 0.5 gives 127.
                mShadowDrawable.setAlpha((int) (0xFF * mShadowAlpha));
                mShadowDrawable.draw(canvas);
            }
            return super.drawChild(canvas, child, drawingTime);
        } catch (Exception e) {
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    protected View getContentView() {
        return mContentView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnabled) {
            return false;
        }
        // While an exit is pending, every event is intercepted so the children cannot react to
        // touches during the closing animation.
        if (mPendingFinish) {
            return true;
        }

        // When swipes are not limited to the edge, the first horizontal move decides whether a
        // scrollable child under the finger should get the gesture instead of DragHelper.
        if (!mEdgeOnly) {
            int action = ev.getActionMasked();
            // 子控件已经接管滑动时，后续事件不再拦截
            if (action != MotionEvent.ACTION_DOWN && mChildHandlesScroll) {
                return false;
            }
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = ev.getX(0);
                    mLastY = ev.getY(0);
                    mHasMoved = false;
                    mChildHandlesScroll = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!mHasMoved) {
                        float x = ev.getX(0);
                        float y = ev.getY(0);
                        float dx = x - mLastX;

                        // Purely vertical moves (dx == 0) leave mHasMoved false, so the decision
                        // waits for a later move.
                        if (dx != 0) {
                            mHasMoved = true;
                            // 不是从边缘滑动且子控件能滚动时，交给子控件处理
                            if (!isSwipeFromEdge(mLastX, dx)
                                    && canChildScroll(SwipeBackLayout.this, false, (int) dx, (int) x, (int) y)) {
                                mLastX = x;
                                mLastY = y;
                                mChildHandlesScroll = true;
                                // The gesture is handed to the children; mChildHandlesScroll makes
                                // later events return false early.
                                return super.onInterceptTouchEvent(ev);
                            }
                        }
                        mLastX = x;
                        mLastY = y;
                    }
                    break;
            }
        }

        // Otherwise DragHelper decides; an ArrayIndexOutOfBoundsException from it falls back to
        // FrameLayout's default.
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * 判断子View能否滚动
     */
    protected boolean canChildScroll(View v, boolean checkV, int dx, int x, int y) {
        // Walks the children topmost first (reverse index) and shifts x and y into each child's
        // coordinates, including the parent's scroll. It returns true when a hit child is in the
        // no-swipe list or can itself scroll. The root call passes checkV false, so only
        // descendants are asked about scrolling, never this layout.
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();

            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                // The bounds test is half-open, so a point on a child's right or bottom edge
                // misses that child.
                if (x + scrollX >= child.getLeft()
                        && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop()
                        && y + scrollY < child.getBottom()
                        && (isIgnoredView(child) ||
                        canChildScroll(child, true, dx, x
                                + scrollX - child.getLeft(), y + scrollY
                                - child.getTop()))) {
                    return true;
                }
            }
        }

        // A rightward finger move (dx > 0) asks whether the view can scroll toward negative x; for
        // example, dx 12 tests canScrollHorizontally(-12).
        return checkV && v.canScrollHorizontally(-dx);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // With swiping off, this behaves as a plain FrameLayout layout.
        if (!mSwipeEnabled) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        try {
            // While this flag is true, requestLayout ignores requests triggered by laying out the
            // content below.
            mInLayout = true;
            if (mContentView != null) {
                // Only the content child is placed, with its left edge at mLeft; other children
                // are not laid out on this path.
                mContentView.layout(mLeft, top, mLeft
                        + mContentView.getMeasuredWidth(),
                        mContentView.getMeasuredHeight());
            }
            mInLayout = false;
        } catch (Exception e) {
            // On failure the flag is cleared so later requestLayout calls are not lost, the error
            // is logged and reported, and the default layout runs.
            mInLayout = false;
            e.printStackTrace();
            Logger.logThrowable(e);
            ErrorReporter.reportError(e);
            super.onLayout(changed, left, top, right, bottom);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnabled) {
            return false;
        }
        try {
            // Returning true keeps the rest of the gesture coming here once DragHelper has
            // captured it.
            mDragHelper.processTouchEvent(event);
            return true;
        } catch (Exception e) {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void requestLayout() {
        // Because mInLayout starts true, requests made before the first onLayout are also dropped
        // while swiping is enabled.
        if (!mInLayout || !mSwipeEnabled) {
            super.requestLayout();
        }
    }

    /**
     * mDragDx and mDragDy hold the deltas of the most recent clamp calls, normalised so that a
     * closing direction is positive; onViewReleased uses them to judge whether the last movement
     * was horizontal.
     */
    private class SwipeCallback extends DragHelper.DragCallback implements ActivityScrollHelper.SwipeStateListener {

        private int mDragDx;
        private int mDragDy;

        @Override
        public boolean tryCaptureView(View childView, int pointerId) {
            // Since && binds tighter than ||, the edge check applies only in edge-only mode.
            // Capture is also refused while an exit is pending, or when the activity stack holds
            // one activity or fewer.
            if (!mSwipeEnabled || mPendingFinish || mEdgeOnly && !mDragHelper.isEdgeTouched(getSwipeEdge(), pointerId)
                    || CollectionUtils.sizeOf(ActivityManager2.getActivityStack()) <= 1) {
                return false;
            }
            // Starts the preparation; ActivityScrollHelper later calls onSwipeFinished and reads
            // isSwipeReleased through this callback.
            ActivityScrollHelper.startSwipe(mActivity, this, mAnimateOnFinish);
            return true;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // RTL keeps left within [-width, 0] and negates dx. LTR keeps left within [0, width];
            // for example, width 1080 turns left -30 into 0 and 1200 into 1080.
            if (isRtl()) {
                mDragDx = -dx;
                return Math.min(0, Math.max(left, -child.getWidth()));
            }
            mDragDx = dx;
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            mDragDy = dy;
            return super.clampViewPositionVertical(child, top, dy);
        }


        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx,
                                          int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            if (changedView == mContentView) {
                mSwipeProgress = Math.abs((float) left / mContentView.getWidth());
                mLeft = left;

                // Parallax follows the drag unless a slide-out animation owns the previous
                // content.
                if (!mSlidingOut) {
                    updateContentTranslation();
                }
                invalidate();

                // Reaching full width finishes immediately, without waiting for the release.
                if (mSwipeProgress >= 1) {
                    finishActivity();
                }
            }
        }

        @Override
        public int getViewHorizontalDragRange(View childView) {
            // A zero range when disabled tells DragHelper that this view cannot be dragged
            // horizontally.
            return mSwipeEnabled ? childView.getWidth() : 0;
        }

        @Override
        public void onViewReleased(@NotNull View releasedChild, float xvel, float yvel) {
            // Normalised so that positive always means toward closing, in both directions.
            float vx = isRtl() ? -xvel : xvel;

            // The test reads as (fast AND horizontal) OR past 0.27. Horizontal means dx*2 >
            // |dy|*3; for example, dx 6 and dy 3 give 12 > 9. Progress 0.3 alone is enough to
            // slide out.
            if (vx > MIN_FLING_VELOCITY && mDragDx * 2 > Math.abs(mDragDy) * 3 || mSwipeProgress > SWIPE_PROGRESS_THRESHOLD) { // 滑出
                if (isRtl()) {
                    mTargetLeft = -releasedChild.getWidth() - mShadowWidth;
                } else {
                    mTargetLeft = releasedChild.getWidth() + mShadowWidth;
                }
                // If preparation is done, the content settles out now; otherwise onSwipeFinished
                // performs the exit once preparation completes.
                if (mReleased) {
                    mDragHelper.settleCapturedViewAt(mTargetLeft, 0);
                } else {
                    mPendingFinish = true;
                }
            } else { // 复原
                mDragHelper.settleCapturedViewAt(0, 0);
            }
            if (mListener != null) {
                mListener.onSwipeReleased();
            }
            // 刷新 SwipeBackLayout
            invalidate();
        }

        @Override
        public boolean isHorizontalFling(View releasedChild, float xvel, float yvel) {
            // Uses the same 3:2 ratio as onViewReleased, applied to velocities; for example, xvel
            // 300 and yvel 150 give 600 > 450.
            return (isRtl() ? -1 : 1) * xvel * 2 > Math.abs(yvel) * 3;
        }

        /**
         * Runs once preparation completes. If a release already asked to close, the content
         * animates to mTargetLeft over 250ms and then finishes the activity, while the previous
         * content slides back from a 30% offset.
         */
        @Override
        public void onSwipeFinished() {
            if (mListener != null) {
                mListener.onStart();
            }
            mAnimateOnFinish = false;
            mReleased = true;
            if (mPendingFinish && !mActivity.isFinishing()) {
                // Without content there is nothing to animate, so the activity finishes at once.
                if (mContentView == null) {
                    if (!mActivity.isFinishing()) {
                        mActivity.finish();
                    }
                } else {
                    AnimationUtils2.translateX(mContentView, 250L, mTargetLeft, new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mContentView.animate().setListener(null);
                            finishActivity();
                        }
                    });
                    if (mActivityRef != null && isActivityAlive(mActivityRef.get())) {
                        final View contentView = mActivityRef.get().getSwipeBackLayout().getContentView();
                        if (contentView != null) {
                            if (isRtl()) {
                                // Starts the previous content 30% of its width toward the leading
                                // side; for example, width 1000 gives -300 in LTR.
                                contentView.setTranslationX(contentView.getWidth() * 0.3f);
                            } else {
                                contentView.setTranslationX(-contentView.getWidth() * 0.3f);
                            }
                            AnimationUtils2.translateX(contentView, 250L, 0.0F, new AnimatorListenerAdapter() {

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    contentView.animate().setListener(null);
                                    contentView.setTranslationX(0);
                                }
                            });
                        }
                    }
                }
            }
        }

        @Override
        public boolean isSwipeReleased() {
            return isReleased();
        }
    }

    public boolean isReleased() {
        return mReleased;
    }

    /**
     * Views in this list count as scrollable in canChildScroll, so in non-edge mode a move
     * starting over them is left to the children.
     */
    private boolean isIgnoredView(View child) {
        if (CollectionUtils.isEmpty(mNoSwipeViews)) {
            return false;
        }
        return mNoSwipeViews.contains(child);
    }

    private int getSwipeEdge() {
        // 2: 右边缘，1: 左边缘
        return isRtl() ? 2 : 1;
    }

    /**
     * 将当前布局插入到 DecorView 与 Activity 内容之间
     */
    public void attachToActivity(Activity activity, int backDrawable) {
        // The decor's first child is detached here and re-added below as this layout's only child,
        // so this layout sits between the decor and the activity content.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) root.getChildAt(0);

        root.removeView(decorChild);

        // ViewGroup.addView rejects a child that already has a parent, so an earlier attachment to
        // the decor is undone first.
        if (getParent() != null) {
            root.removeView(this);
        }
        root.addView(this);

        try {
            // Points the decor's mContentRoot field at this layout; if the field is missing or
            // inaccessible, the exception is ignored.
            Field declaredField = root.getClass().getDeclaredField("mContentRoot");
            declaredField.setAccessible(true);
            declaredField.set(root, this);
        } catch (Exception ignore) {

        }
        removeAllViews();
        addView(decorChild);

        // The window background is cleared, and the opaque background is set on the content view
        // instead, so it moves with the swipe.
        activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        int defaultBackground = backDrawable;
        // A value of 0 or less falls back to the theme's windowBackground resource, or 0 if the
        // theme has none.
        if (defaultBackground <= 0) {
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{
                    android.R.attr.windowBackground});
            defaultBackground = a.getResourceId(0, 0);
            a.recycle();
        }
        mContentView = decorChild;
        mContentView.setBackgroundResource(defaultBackground);

        mActivity = activity;
        Activity previousActivity = ActivityStackUtils.getPreviousAliveActivity(mActivity);
        if (previousActivity instanceof SwipeBackActivity) {
            SwipeBackActivity lastActivity = (SwipeBackActivity) previousActivity;
            if (!lastActivity.isSwipeBackDisabled() && lastActivity.isSwipeBackOverlay()) {
                mActivityRef = new WeakReference<>((SwipeBackActivity) previousActivity);
            }
        }

    }

    public void setContentBackgroundResource(int contentBackgroundResId) {
        if (mContentView != null) {
            mContentView.setBackgroundResource(contentBackgroundResId);
        }
    }

    public SwipeBackLayout(Context context) {
        super(context);
        initSwipeBack(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSwipeBack(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSwipeBack(context);
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeEnabled = enable;
    }

    /**
     * Duplicates are kept; removeNoSwipeView removes one occurrence per call.
     */
    public void addNoSwipeView(View view) {
        if (mNoSwipeViews == null) {
            mNoSwipeViews = new ArrayList<>();
        }
        mNoSwipeViews.add(view);
    }

    /**
     * The isFinishing guard stops a second finish when both onViewPositionChanged and an animation
     * end arrive. The previous layout is invalidated, and overridePendingTransition(0, 0) drops
     * the system exit animation.
     */
    private void finishActivity() {
        if (!mActivity.isFinishing()) {
            if (mActivityRef != null && isActivityAlive(mActivityRef.get())) {
                mActivityRef.get().getSwipeBackLayout().invalidate();
            }
            mActive = false;
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        }
    }

    private boolean isRtl() {
        return LayoutDirectionUtils.getRealLayoutDirection(this) == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Returns false for null or non-Activity contexts; isDestroyed exists only from API 17, so
     * older devices check isFinishing alone.
     */
    public static boolean isActivityAlive(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        final Activity activity = (Activity) context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return !activity.isFinishing();
    }

    /**
     * The offset is width * 0.3 * max(0, alpha - 0.1), using mShadowAlpha as last set in
     * computeScroll. For example, width 1000 and alpha 0.6 give -150 in LTR, and any alpha at or
     * below 0.1 gives 0.
     */
    private void updateContentTranslation() {
        if (mActivityRef != null
                && isActivityAlive(mActivityRef.get())) {
            View previousContentView = mActivityRef.get().getSwipeBackLayout()
                    .getContentView();
            if (previousContentView != null) {
                int width = previousContentView.getWidth();
                if (isRtl()) {
                    previousContentView.setTranslationX(width * 0.3f * Math.max(0, mShadowAlpha - 0.1f));
                } else {
                    previousContentView.setTranslationX(-width * 0.3f * Math.max(0, mShadowAlpha - 0.1f));
                }
            }
        }
    }

    /**
     * Stops the per-drag parallax and animates the previous activity's content back to zero.
     */
    private void startSlideOut() {
        if (mActivityRef != null
                && isActivityAlive(mActivityRef.get())) {
            mSlidingOut = true;
            SwipeBackLayout swipeBackLayout = mActivityRef.get()
                    .getSwipeBackLayout();
            swipeBackLayout.settleContent();
        }
    }

    public void resetContentTranslation() {
        // Ending a running animator jumps it to its final value of 0; otherwise the translation is
        // reset directly.
        if (mScrollAnimator != null && mScrollAnimator.isRunning()) {
            mScrollAnimator.end();
        } else {
            mContentView.setTranslationX(0);
        }
    }

    private void settleContent() {
        if (mContentView != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mContentView, "TranslationX",
                    mContentView.getTranslationX(), 0);
            // The duration shrinks as the shadow fades, with 125ms at most; for example, alpha 0.8
            // gives 100ms.
            animator.setDuration((long) (mShadowAlpha * 125));
            mScrollAnimator = animator;
            mScrollAnimator.start();
        }
    }


    /**
     * 移除不响应滑动关闭的 View
     */
    public void removeNoSwipeView(View v) {
        // Does nothing if no view was ever added.
        if (mNoSwipeViews != null) {
            mNoSwipeViews.remove(v);
        }
    }

    public boolean isActive() {
        return mActive;
    }
}
