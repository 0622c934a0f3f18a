/*
 * Adds touch and click behaviour to Android views: scale or alpha press feedback, pressed-state
 * backgrounds that fade or darken the current background, throttled click listeners and a
 * multi-click counter. Per-view settings live in view tags under small negative integer keys, and
 * one shared touch listener reads them on each press and release. Background variants are built as
 * state lists and cached in a tag per mode. Below API 21 the altered layer is wrapped in
 * FilterDrawable, which renders its content once into a bitmap. Throttling either shares one
 * static flag across global listeners or keeps a per-view timestamp tag.
 */
package app.util2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.StateSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.appcompat.graphics.drawable.DrawableWrapper;
import androidx.core.view.ViewCompat;

public class ViewEffectUtils {

    /**
     * Tag keys are negative and distinct from each other and from the per-mode background cache
     * keys, which are -4 and -5.
     */
    private static final int TAG_ALPHA_PRESSED = -2;
    private static final int TAG_ALPHA_RELEASED = -3;
    private static final float DEFAULT_ALPHA_PRESSED = 0.8F;
    private static final int TAG_SCALE = -1;

    private static final float DEFAULT_ALPHA_BACKGROUND = 0.9F;
    /**
     * Used as an offset added to 1 on press, so -0.06 shrinks the view to 0.94 of its size.
     */
    private static final float DEFAULT_SCALE_RELEASED = -0.06F;

    private static final float DEFAULT_COLOR_PRESSED = 0.9F;

    private static final int TAG_LAST_CLICK_TIME = -7;

    private static final int MODE_ALPHA = 4;
    private static final int MODE_COLOR = 5;

    private static final long DEFAULT_CLICK_INTERVAL = 200;

    private ViewEffectUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void applyAlphaTouchAll(View... views) {
        applyAlphaTouchAll(views, null);
    }

    /**
     * Alphas pair with views by index. Views past the end of alphas, or all views when alphas is
     * null, get the default 0.8.
     */
    public static void applyAlphaTouchAll(View[] views, float[] alphas) {
        if (views == null || views.length == 0) {
            return;
        }
        for (int i = 0; i < views.length; i++) {
            if (alphas != null && i < alphas.length) {
                applyAlphaTouch(views[i], alphas[i]);
            } else {
                applyAlphaTouch(views[i], DEFAULT_ALPHA_PRESSED);
            }
        }
    }

    public static void applyAlphaTouch(View v, float alpha) {
        if (v == null) {
            return;
        }
        v.setTag(TAG_ALPHA_PRESSED, alpha);
        // The released value is the view's alpha at this moment, so any later change to the view's
        // alpha is undone on the next release.
        v.setTag(TAG_ALPHA_RELEASED, v.getAlpha());
        // A clickable view consumes the down event in its own touch handling, so the shared
        // listener, which returns false, still receives the later up or cancel.
        v.setClickable(true);
        v.setOnTouchListener(ScaleTouchListener.getInstance());
    }

    public static void applyScaleTouchAll(View... views) {
        applyScaleTouchAll(views, null);
    }

    public static void applyScaleTouchAll(View[] views, float[] scales) {
        if (views == null || views.length == 0) {
            return;
        }

        for (int i = 0; i < views.length; i++) {
            if (scales != null && i < scales.length) {
                applyScaleTouch(views[i], scales[i]);
            } else {
                applyScaleTouch(views[i], DEFAULT_SCALE_RELEASED);
            }
        }
    }

    /**
     * Uses the same shared listener as applyAlphaTouch, so a view set up with both gets scale and
     * alpha feedback together; neither call clears the other's tags.
     */
    public static void applyScaleTouch(View v, float scale) {
        if (v == null) {
            return;
        }
        v.setTag(TAG_SCALE, scale);
        v.setClickable(true);
        v.setOnTouchListener(ScaleTouchListener.getInstance());
    }

    public static void setAlphaBackground(View view) {
        setAlphaBackground(view, DEFAULT_ALPHA_BACKGROUND);
    }

    public static void setAlphaBackground(View view, float alpha) {
        applyStateBackground(view, MODE_ALPHA, alpha);
    }

    public static void setColorBackground(View view) {
        setColorBackground(view, DEFAULT_COLOR_PRESSED);
    }

    public static void setColorBackground(View view, float brightness) {
        applyStateBackground(view, MODE_COLOR, brightness);
    }

    /**
     * The first call for a mode builds a state list from the current background and caches it
     * under key -mode (-4 for alpha, -5 for color). Later calls for that mode reinstall the cached
     * drawable and ignore both the current background and the new value.
     */
    private static void applyStateBackground(View view, int mode, float value) {
        if (view == null) {
            return;
        }

        Drawable background = view.getBackground();

        // 为每个模式维护一个独立的缓存 Key
        int cacheKey = -mode;
        Object cachedTag = view.getTag(cacheKey);

        if (cachedTag instanceof Drawable) {
            ViewCompat.setBackground(view, (Drawable) cachedTag);
        } else {
            Drawable variantDrawable = createStateDrawable(background, mode, value);
            ViewCompat.setBackground(view, variantDrawable);
            view.setTag(cacheKey, variantDrawable); // 使用不同的key缓存
        }
    }

    private static Drawable createStateDrawable(Drawable background, int mode, float value) {
        Drawable base = (background == null) ? new ColorDrawable(Color.TRANSPARENT) : background;
        // A null background becomes a transparent ColorDrawable. Without a constant state the
        // drawable cannot be copied, so it is returned unchanged and the view gets no pressed
        // variant.
        if (base.getConstantState() == null) {
            return base;
        }

        // newDrawable().mutate() gives an independent copy, so the alpha or color filter set on it
        // does not reach the base drawable or others sharing its constant state.
        Drawable stateDrawable = base.getConstantState().newDrawable().mutate();
        Drawable activeDrawable;
        if (mode == MODE_ALPHA) {
            activeDrawable = setDrawableAlpha(stateDrawable, value);
        } else if (mode == MODE_COLOR) {
            activeDrawable = tintDrawable(stateDrawable, value);
        } else {
            activeDrawable = stateDrawable;
        }

        Drawable normalDrawable = setDrawableAlpha(base.getConstantState().newDrawable().mutate(), 1.0F);

        // A state list uses the first entry that matches, so pressed wins over disabled. The
        // wildcard entry with the unchanged base covers every other state, and the disabled entry
        // is a copy at full alpha.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, activeDrawable);
        drawable.addState(new int[]{-android.R.attr.state_enabled}, normalDrawable);
        drawable.addState(StateSet.WILD_CARD, base);
        return drawable;
    }

    /**
     * Below API 21 the filter goes through a FilterDrawable wrapper; from API 21 it is set
     * directly on the copy.
     */
    private static Drawable tintDrawable(Drawable drawable, float brightness) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            FilterDrawable mutateDrawable = new FilterDrawable(drawable);
            ColorFilter filter = createDarkenFilter(brightness);
            mutateDrawable.applyColorFilter(filter);
            return mutateDrawable;
        } else {
            ColorFilter filter = createDarkenFilter(brightness);
            drawable.setColorFilter(filter);
            return drawable;
        }
    }

    private static Drawable setDrawableAlpha(Drawable drawable, float alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            FilterDrawable mutateDrawable = new FilterDrawable(drawable);
            mutateDrawable.applyAlpha((int) (alpha * 255.0F));
            return mutateDrawable;
        } else {
            drawable.setAlpha((int) (alpha * 255.0F));
            return drawable;
        }
    }

    /**
     * 创建压暗颜色过滤器。
     *
     * @param brightness 亮度值，范围 0.0~1.0，值越低越黑
     * @return 对应亮度的 ColorMatrixColorFilter
     */
    private static ColorMatrixColorFilter createDarkenFilter(float brightness) {
        // Row by row the matrix multiplies red, green and blue by brightness and keeps alpha, with
        // no offsets, so brightness 0.9 turns a red channel of 200 into 180.
        ColorMatrix cm = new ColorMatrix(new float[]{brightness, 0, 0, 0, 0, 0, brightness, 0, 0, 0, 0, 0, brightness, 0, 0, 0, 0, 0, 1, 0});
        // 创建颜色过滤器
        return new ColorMatrixColorFilter(cm);
    }

    /**
     * Converts using the system display density, rounding half up: 10 dp at density 2.75 gives
     * 27.5 plus 0.5, truncated to 28.
     */
    private static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static void setViewThrottleClick(View view, View.OnClickListener listener) {
        setViewThrottleClick(new View[]{view}, listener);
    }

    public static void setViewThrottleClick(View view, @IntRange(from = 0) long millis, View.OnClickListener listener) {
        setViewThrottleClick(new View[]{view}, millis, listener);
    }

    public static void setViewThrottleClick(View[] views, View.OnClickListener listener) {
        setViewThrottleClick(views, DEFAULT_CLICK_INTERVAL, listener);
    }

    public static void setViewThrottleClick(View[] views, @IntRange(from = 0) long millis, View.OnClickListener listener) {
        setThrottleClick(views, false, millis, listener);
    }

    public static void setGlobalThrottleClick(View view, View.OnClickListener listener) {
        setGlobalThrottleClick(new View[]{view}, listener);
    }

    public static void setGlobalThrottleClick(View view, @IntRange(from = 0) long millis, View.OnClickListener listener) {
        setGlobalThrottleClick(new View[]{view,}, millis, listener);
    }

    public static void setGlobalThrottleClick(View[] views, View.OnClickListener listener) {
        setGlobalThrottleClick(views, DEFAULT_CLICK_INTERVAL, listener);
    }

    public static void setGlobalThrottleClick(View[] views, @IntRange(from = 0) long millis, View.OnClickListener listener) {
        setThrottleClick(views, true, millis, listener);
    }

    /**
     * Returns without changes for a null or empty array or a null listener, and skips null
     * entries. Each view gets its own wrapper instance, but with relatedGlobal set they all share
     * the static throttle flag in DebouncedClickListener.
     */
    private static void setThrottleClick(View[] views, boolean relatedGlobal, @IntRange(from = 0) long millis, View.OnClickListener listener) {
        if (views == null || views.length == 0 || listener == null) {
            return;
        }

        for (View view : views) {
            if (view == null) {
                continue;
            }

            view.setOnClickListener(new DebouncedClickListener(relatedGlobal, millis) {
                @Override
                public void onSafeClick(View v) {
                    listener.onClick(v);
                }
            });
        }
    }

    private static class ScaleTouchListener implements View.OnTouchListener {

        private static class SingletonHolder {
            private static final ScaleTouchListener INSTANCE = new ScaleTouchListener();
        }

        public static ScaleTouchListener getInstance() {
            return ViewEffectUtils.ScaleTouchListener.SingletonHolder.INSTANCE;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                applyScale(v, true);
                applyAlpha(v, true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                applyScale(v, false);
                applyAlpha(v, false);
            }
            // Returning false leaves the event to the view, so its click handling and pressed
            // state still work.
            return false;
        }

        private void applyScale(View view, boolean isPressed) {
            Object scaleTag = view.getTag(TAG_SCALE);
            if (!(scaleTag instanceof Float)) {
                return;
            }

            // The pressed target is 1 plus the stored offset, and release always returns to 1.0,
            // each animated over 200 ms. Views without a Float scale tag are left alone.
            float targetScale = isPressed ? (1 + (float) scaleTag) : 1.0F;
            view.animate().scaleX(targetScale).scaleY(targetScale).setDuration(200).start();
        }

        private void applyAlpha(View view, boolean isPressed) {
            // A press sets the stored pressed alpha and a release restores the alpha captured when
            // the effect was applied; both changes are immediate, not animated.
            Object alphaTag = view.getTag(isPressed ? TAG_ALPHA_PRESSED : TAG_ALPHA_RELEASED);
            if (!(alphaTag instanceof Float)) {
                return;
            }
            float targetAlpha = ((Float) alphaTag).floatValue();
            view.setAlpha(targetAlpha);
        }
    }

    /**
     * Wraps a drawable so that alpha and color filter can be set only through applyAlpha and
     * applyColorFilter, and draws the result from a bitmap made on the first draw.
     */
    public static class FilterDrawable extends DrawableWrapper {
        private BitmapDrawable cachedBitmapDrawable = null;
        private Paint colorPaint = null;

        public FilterDrawable(Drawable drawable) {
            super(drawable);

            // 针对 ColorDrawable 做特殊初始化
            if (drawable instanceof ColorDrawable) {
                // For a ColorDrawable, draw paints a rectangle with this paint instead of drawing
                // the wrapped drawable, so the color filter can be attached to the paint.
                colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                colorPaint.setColor(((ColorDrawable) drawable).getColor());
            }
        }

        /**
         * Left empty so alpha set from outside through setAlpha has no effect; only applyAlpha
         * changes it.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        public void applyAlpha(int alpha) {
            // The alpha goes to the wrapped drawable. For a ColorDrawable that modulates its
            // color, so the paint color is read back to carry the new alpha.
            super.setAlpha(alpha);
            if (colorPaint != null) {
                colorPaint.setColor(((ColorDrawable) getWrappedDrawable()).getColor());
            }
        }

        /**
         * 应用颜色过滤器；如果是 ColorDrawable，同时作用于绘制用的 Paint
         */
        public void applyColorFilter(ColorFilter colorFilter) {
            super.setColorFilter(colorFilter);
            if (colorPaint != null) {
                colorPaint.setColorFilter(colorFilter);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public void draw(Canvas canvas) {
            // The bitmap is rendered once at the current bounds size and reused on every later
            // draw, so alpha, filter or bounds changes made after the first draw are not shown.
            if (cachedBitmapDrawable == null) {
                Bitmap filterBitmap = Bitmap.createBitmap(getBounds().width(), getBounds().height(), Bitmap.Config.ARGB_8888);
                Canvas canvasTemp = new Canvas(filterBitmap);
                if (colorPaint != null) {
                    canvasTemp.drawRect(getBounds(), colorPaint);
                } else {
                    super.draw(canvasTemp);
                }
                cachedBitmapDrawable = new BitmapDrawable(Resources.getSystem(), filterBitmap);
                cachedBitmapDrawable.setBounds(getBounds());
            }
            cachedBitmapDrawable.draw(canvas);
        }
    }


    /**
     * Counts clicks that follow each other within the interval and reports each click of a run
     * through onCountClick. The click that reaches the required count fires onFinalClick instead.
     */
    public static abstract class CountClickListener implements View.OnClickListener {
        private static final long DEFAULT_INTERVAL = 666L;

        private final int requiredCount;
        private final long intervalMillis;

        private int clickCount;
        private long lastClickTime;

        public CountClickListener(int requiredCount) {
            this(requiredCount, DEFAULT_INTERVAL);
        }

        public CountClickListener(int requiredCount, long intervalMillis) {
            this.requiredCount = requiredCount;
            this.intervalMillis = intervalMillis;
        }

        @Override
        public void onClick(View v) {
            // With a required count of one or less, every click is final and no timing is kept.
            if (requiredCount <= 1) {
                onFinalClick(v);
                return;
            }
            // Example with 3 required and 666 ms, clicks 300 ms apart: onCountClick 1,
            // onCountClick 2, then onFinalClick; a fourth click makes the count 4 and restarts the
            // run at 1. A gap of 666 ms or more also restarts at 1, and the first click sees
            // lastClickTime 0, so it starts a run.
            long now = System.currentTimeMillis();
            // 判断是否在连续点击的有效时间窗口内
            if (now - lastClickTime < intervalMillis) {
                clickCount++;
                if (clickCount == requiredCount) {
                    // 连续点击达到目标次数
                    onFinalClick(v);
                } else if (clickCount < requiredCount) {
                    // 在连续点击过程中
                    onCountClick(v, clickCount);
                } else {
                    // 超过了预期连击数，重置
                    clickCount = 1;
                    onCountClick(v, clickCount);
                }
            } else {
                // 超出连续点击的时间窗口，当前是一次新的点击序列的开始
                clickCount = 1;
                onCountClick(v, clickCount);
            }
            // Updated on every click, so the window is measured from the previous click, not from
            // the start of the run.
            lastClickTime = now;
        }

        public abstract void onFinalClick(View v);

        public abstract void onCountClick(View v, int totalCount);
    }


    /**
     * 处理快速点击问题，防抖动
     */
    public static abstract class DebouncedClickListener implements View.OnClickListener {

        // 点击判断标识
        private static boolean canClick = true;
        // 重置可点击的任务
        private static final Runnable RESET_CLICK = new Runnable() {
            @Override
            public void run() {
                canClick = true;
            }
        };

        // 是否使用全局点击标识
        private boolean sharedThrottle;
        /**
         * Minimum gap in milliseconds: the reset delay in shared mode and the compared gap in
         * per-view mode.
         */
        private long intervalMillis;

        public DebouncedClickListener() {
            this(true);
        }

        public DebouncedClickListener(boolean relateGlobal) {
            this(relateGlobal, DEFAULT_CLICK_INTERVAL);
        }

        public DebouncedClickListener(long millis) {
            this(true, millis);
        }

        public DebouncedClickListener(boolean relateGlobal, long millis) {
            this.sharedThrottle = relateGlobal;
            this.intervalMillis = millis;
        }

        @Override
        public final void onClick(View v) {
            // In shared mode canClick is static, so one accepted click blocks every shared-mode
            // listener on any view until the reset task runs on the clicked view's message queue
            // after the interval.
            if (sharedThrottle) {
                if (canClick) {
                    canClick = false;
                    // 延迟恢复点击状态
                    v.postDelayed(RESET_CLICK, intervalMillis);
                    // 触发点击
                    onSafeClick(v);
                }
            } else {
                // Per-view mode keys the timestamp on the view itself, so clicks on other views
                // are not affected.
                if (isIntervalElapsed(v, intervalMillis)) {
                    onSafeClick(v);
                }
            }
        }

        private static boolean isIntervalElapsed(@NonNull View view, long intervalMillis) {
            long now = System.currentTimeMillis();
            Object lastClickTag = view.getTag(TAG_LAST_CLICK_TIME);
            // 如果从未点击过，则初始化并允许点击
            if (!(lastClickTag instanceof Long)) {
                view.setTag(TAG_LAST_CLICK_TIME, now);
                return true;
            }
            long lastClickTime = (long) lastClickTag;
            // 判断当前时间与上次点击时间的差值是否大于我们的间隔
            if (now - lastClickTime > intervalMillis) {
                view.setTag(TAG_LAST_CLICK_TIME, now);
                return true;
            }
            return false;
        }

        public abstract void onSafeClick(View v);
    }
}
