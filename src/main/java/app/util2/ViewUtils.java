/*
 * Static helpers for Android views. They cover tinting, backgrounds, padding, margins and size,
 * and text and visibility helpers. Activity-aware calls unwrap a Context to its Activity and
 * forward loading and disposable handling to BaseActivity. Click throttling keeps elapsed-realtime
 * stamps in three places: a view tag per view, one static global stamp, and a static map keyed by
 * int that is capped at 500 entries. Layout-timing helpers chain a one-shot global-layout listener
 * into delayed polling, so a runnable runs once the view is laid out. The fade helpers drive the
 * view's ViewPropertyAnimator and set the final visibility when the animation ends. bindItems
 * reuses child views against a data list.
 */
package app.util2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import com.ixrivex.awoo.R;

import app.common.base.activity.BaseActivity;
import app.common.interfaces.ViewBinder;

import io.reactivex.disposables.Disposable;

import app.common.interfaces.VarargsConsumer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ViewUtils {

    /**
     * Default throttle window for every click check here. A second click within 500 ms of the last
     * accepted one counts as fast.
     */
    public static final long CLICK_INTERVAL_MS = 500L;

    /**
     * Stamp of the last accepted click for isGlobalFastClick, shared by all callers. It starts at
     * 0.
     */
    private static long lastGlobalClickTime;
    /**
     * Last accepted click time per int key. Insertion order lets isFastClickKeyWithInterval drop
     * the oldest key once the map passes 500 entries.
     */
    private static LinkedHashMap<Integer, Long> lastClickTimes = new LinkedHashMap<>();

    /**
     * Null parts become empty strings. For "ab" and "cde" the text is "abcde", with color1 over
     * [0,2) and color2 over [2,5). Both spans use the same flag value 18.
     */
    public static SpannableString buildTwoColorText(String str1, String str2, int color1, int color2) {
        CharSequence string1 = str1 != null ? str1 : "";
        CharSequence string2 = str2 != null ? str2 : "";
        String source = string1.toString() + string2;
        SpannableString spannableString = new SpannableString(source);
        spannableString.setSpan(new ForegroundColorSpan(color1), 0, string1.length(), 18);
        spannableString.setSpan(new ForegroundColorSpan(color2), string1.length(), source.length(), 18);
        return spannableString;
    }

    public static void tintImage(ImageView imageView, int color) {
        Drawable drawable = imageView.getDrawable();
        if(drawable == null) {
            return;
        }
        // mutate() gives the drawable its own state, so the tint does not reach other views that
        // share the same drawable resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        imageView.setImageDrawable(wrapped);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        if(drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable loadTintedDrawable(int drawableResId, int color) {
        // The drawable is loaded through the application context, so theme attributes resolve
        // against the app theme, not an activity theme.
        Drawable drawable = ContextCompat.getDrawable(Utils.getApp(), drawableResId);
        return tintDrawable(drawable, color);
    }

    public static void tintBackground(View v, int color) {
        Drawable background = v.getBackground();
        if(background == null) {
            return;
        }
        Drawable wrapped = DrawableCompat.wrap(background.mutate());
        DrawableCompat.setTint(wrapped, color);
        ViewCompat.setBackground(v, wrapped);
    }

    public static void applyDefaultElevation(View view) {
        // Applies a fixed 12 dp elevation, converted to pixels by DimensionUtils.dpToPx.
        ViewCompat.setElevation(view, DimensionUtils.dpToPx(12.0F));
    }

    public static int getSelectableBackgroundRes() {
        // The resolved id is cached in selectableBackgroundRes. A result of 0 is indistinguishable
        // from not yet resolved, so the lookup repeats on each call in that case.
        if(selectableBackgroundRes == 0) {
            TypedValue typedValue = new TypedValue();
            // Resolves the platform selectableItemBackground attribute against the application
            // theme. The `true` argument follows references down to a resource id.
            Utils.getApp().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            selectableBackgroundRes = typedValue.resourceId;
        }
        return selectableBackgroundRes;
    }

    public static void setSelectableBackground(View view) {
        view.setBackgroundResource(getSelectableBackgroundRes());
    }

    /**
     * Lazy cache for getSelectableBackgroundRes. 0 means unresolved.
     */
    private static int selectableBackgroundRes = 0;

    public static void setGroupVisibility(ViewGroup group) {
        if(group == null) {
            return;
        }
        // The group is GONE unless at least one direct child is VISIBLE. INVISIBLE and GONE
        // children both count as hidden.
        group.setVisibility(hasVisibleChild(group) ? View.VISIBLE : View.GONE);
    }

    public static void setBold(TextView textView) {
        TextPaint paint = textView.getPaint();
        paint.setFakeBoldText(true);
    }

    public static boolean hasVisibleChild(ViewGroup group) {
        int childCount = group.getChildCount();
        for(int i = 0; i < childCount; i++) {
            if(group.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    public static void enableMarquee(TextView view) {
        if(view == null) {
            return;
        }
        // A TextView marquee only scrolls while the view is selected or focused. Single-line mode,
        // selection and focusability are therefore set together with the ellipsize mode.
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setSingleLine(true);
        view.setSelected(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    public static int countVisibleChildren(ViewGroup parent) {
        int childCount = parent.getChildCount();
        int visibleCount = 0;
        for(int i = 0; i < childCount; i++) {
            if(parent.getChildAt(i).getVisibility() == View.VISIBLE) {
                visibleCount++;
            }
        }
        return visibleCount;
    }

    public static void setLayoutSizeOrCreate(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if(lp == null) {
            // Unlike setLayoutSize, this creates plain LayoutParams when the view has none, so the
            // size is kept even before the view is attached.
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    public static ViewGroup findWindowContentView(Window window) {
        if(window == null) {
            return null;
        }
        // android.R.id.content is the frame that holds the views passed to setContentView. A null
        // window yields null.
        return window.findViewById(android.R.id.content);
    }

    public static boolean isActivityAlive(Activity activity) {
        // Null, finishing or destroyed activities all count as not alive.
        return activity != null && !activity.isFinishing()
                && !activity.isDestroyed();
    }

    public static View getContentViewIfAlive(Activity activity) {
        if(!isActivityAlive(activity)) {
            return null;
        }
        return findContentView(activity);
    }

    public static ViewGroup findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public static void setActivityListener(Context context, Disposable disposable) {
        Activity activity = findActivity(context);
        if(activity instanceof BaseActivity) {
            // A non-null disposable is registered together with a progress indicator. null only
            // shows loading, which is how showLoading reuses this. Contexts that do not resolve to
            // a BaseActivity are ignored.
            if(disposable != null) {
                ((BaseActivity) activity).addDisposableAndShowProgress(disposable);
            } else {
                ((BaseActivity) activity).showLoading();
            }
        }
    }

    public static void addDisposable(Context context, Disposable disposable) {
        Activity activity = findActivity(context);
        if(activity instanceof BaseActivity) {
            ((BaseActivity) activity).addDisposable(disposable);
        }
    }

    public static void showLoading(Context context) {
        setActivityListener(context, null);
    }

    public static void hideLoading(Context context) {
        Activity activity = findActivity(context);
        if(activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }

    public static void dismissDialog(Context context) {
        Activity activity = findActivity(context);
        if(activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissDialog();
        }
    }

    @Nullable
    public static Activity findActivity(Context context) {
        // Walks down the chain of ContextWrapper base contexts until an Activity is found. A
        // context that is neither, including null, ends the walk with null.
        if(context instanceof Activity) {
            return (Activity) context;
        } else if(context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    public static Activity getActivityOrTop(Context context) {
        Activity activity = findActivity(context);
        // Falls back to the top activity known to the blankj ActivityUtils when the context does
        // not lead to an Activity.
        return activity != null ? activity : ActivityUtils.getTopActivity();
    }

    public static boolean isContextActivityAlive(Context context) {
        Activity activity = findActivity(context);
        return isActivityAlive(activity);
    }

    public static void setBottomMargin(View view, int bottomMarginPx) {
        // Only MarginLayoutParams carry margins, so other or missing params leave the view
        // untouched. Re-setting the params makes the view request a new layout.
        if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            mlp.bottomMargin = bottomMarginPx;
            view.setLayoutParams(mlp);
        }
    }

    public static void setTopMargin(View view, int topMarginPx) {
        if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            mlp.topMargin = topMarginPx;
            view.setLayoutParams(mlp);
        }
    }

    public static void setMarginEnd(View view, int marginEndPx) {
        if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            mlp.setMarginEnd(marginEndPx);
            view.setLayoutParams(mlp);
        }
    }

    public static void setLayoutSize(View view, int width, int height) {
        // Missing views or params make this a no-op, unlike setLayoutSizeOrCreate.
        if(view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public static void setLayoutWidth(View view, int width) {
        if(view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        view.setLayoutParams(lp);
    }

    public static void setLayoutHeight(View view, int height) {
        if(view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public static void setTextAndVisibility(TextView textView, CharSequence text) {
        setTextOrHide(textView, text, null);
    }

    public static void setTextOrHide(TextView textView, CharSequence text, TextView.BufferType type) {
        // A null type picks the single-argument setText, so the TextView keeps its own buffer
        // type.
        if(type == null) {
            textView.setText(text);
        } else {
            textView.setText(text, type);
        }
        // The text is set even when it will be hidden, so no stale text remains for the next time
        // the view is shown.
        textView.setVisibility(StringUtils2.isBlank(text) ? View.GONE : View.VISIBLE);
    }

    public static void setImageOrHide(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
        // A resId of 0 clears the image and hides the view.
        imageView.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
    }

    private View findTouchableAt(View root, int x, int y) {
        for(View next : root.getTouchables()) {
            if(isPointInView(next, x, y)) {
                return next;
            }
        }
        return null;
    }

    private boolean isPointInView(View view, int x, int y) {
        if(view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        // 点击点位于View的内部
        return x >= viewX && x <= viewX + view.getMeasuredWidth()
                && y >= viewY && y <= viewY + view.getMeasuredHeight();
    }

    public static void setWhiteTextShadow(TextView tv) {
        tv.setTextColor(Color.WHITE);
        // Black shadow with radius 2, offset 0 horizontally and 2 down.
        tv.setShadowLayer(2, 0, 2, Color.BLACK);
    }

    public static boolean isDoubleClickView(@Nullable View view, long threshold) {
        if(view == null) {
            return false;
        }
        // The tag keeps the time of the last accepted click. A missing tag is treated as time 0.
        Long lastClickTime = (Long) view.getTag(R.id.tag_last_click_time);
        long now = SystemClock.elapsedRealtime();
        boolean isFast = now - (lastClickTime != null ? lastClickTime : 0) <= threshold;
        // Fast clicks do not refresh the stamp, so the window is measured from the last accepted
        // click. Accepted at 1000 ms, a click at 1300 is fast and the stamp stays 1000; a click at
        // 1600 (600 > 500) is accepted and stored.
        if(!isFast) {
            view.setTag(R.id.tag_last_click_time, now);
        }
        return isFast;
    }

    public static boolean isDoubleClick(View view) {
        return isDoubleClickView(view, CLICK_INTERVAL_MS);
    }

    public static boolean isGlobalFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Same accept-and-stamp rule as isDoubleClickView, but one timestamp throttles every
        // caller of this method together.
        boolean isDoubleClick = now - lastGlobalClickTime <= CLICK_INTERVAL_MS;
        if(!isDoubleClick) {
            lastGlobalClickTime = now;
        }
        return isDoubleClick;
    }

    /**
     * 过快的点击事件
     *
     * @param key 因为不同view的相同点击事件控制，要用不同的key来区分，要保证唯一性
     */
    public static boolean isFastClickKey(int key) {
        // All keys share the static map, so callers must pick keys that do not collide with other
        // uses.
        return isFastClickKeyWithInterval(key, CLICK_INTERVAL_MS);
    }

    public static boolean isFastClickKeyWithInterval(int key, long interval) {
        Long lastClick = lastClickTimes.get(key);
        long now = SystemClock.elapsedRealtime();
        // A key never seen before compares against 0, the same way a missing view tag does.
        boolean isFast = now - (lastClick != null ? lastClick : 0) <= interval;
        if(!isFast) {
            lastClickTimes.put(key, now);
            // Re-putting an existing key keeps its insertion position. Once a new key pushes the
            // size to 501, the first-inserted key is removed, which holds the map at 500 entries.
            if(lastClickTimes.size() > 500) {
                Set<Integer> keys = lastClickTimes.keySet();
                lastClickTimes.remove(keys.iterator().next());
            }
        }
        return isFast;
    }

    /**
     * @param targets 目标对象用于做点击事件指定,若传入view,则表示仅该view生效
     * @param key     点击事件key,用于在相同view,目标对象内做区分,唯一性
     */
    public static boolean isFastClick(Object[] targets, Object target, int key) {
        return isFastClickByTargetLong(targets, target, key, CLICK_INTERVAL_MS);
    }

    public static boolean isFastClickByTargetInt(Object[] targets, Object target, int key, int interval) {
        // The int interval widens to long. The behavior is otherwise identical to
        // isFastClickByTargetLong.
        return isFastClickByTargetLong(targets, target, key, interval);
    }

    public static boolean isFastClickByTargetLong(Object[] targets, Object target, int key, long interval) {
        // targets must be non-null because its length is read. An empty array throttles by target
        // plus key.
        if(targets.length <= 0) {
            // The hash key combines target and click key. For example, hashCode 10 with key 2
            // gives 312. int overflow simply wraps.
            return isFastClickKeyWithInterval(target.hashCode() * 31 + key, interval);
        }
        Object targetView = targets[0];
        if(targetView instanceof View) {
            // A View as the first target switches to the per-view tag stamp, and key is ignored in
            // that branch.
            return isDoubleClickView((View) targetView, interval);
        }
        return isFastClickKeyWithInterval(target.hashCode() * 31 + key, interval);
    }

    public static boolean isTextNotEmpty(EditText editText, String warning) {
        String text = editText.getText().toString();
        return checkNotEmpty(text, warning);
    }

    public static boolean isTextNotEmptyRes(EditText editText, int resId) {
        String text = editText.getText().toString();
        return checkNotEmpty(text, ResourceUtils.getString2(resId));
    }

    public static boolean isSequenceNotEmptyRes(CharSequence text, int resId) {
        return checkNotEmpty(text, ResourceUtils.getString2(resId));
    }

    public static boolean checkNotEmpty(CharSequence str, String warning) {
        // A blank value shows the warning as a short toast and reports false, so callers can stop
        // on the first failing field.
        if(StringUtils2.isBlank(str)) {
            ToastUtils.showShort(warning);
            return false;
        }
        return true;
    }

    public static boolean hideKeyboardIfTouchedOutside(MotionEvent ev, View focusedView, Context context, View... excludeViews) {
        try {
            boolean isTouchInsideExcludeView = false;
            if(focusedView != null) {
                // A touch inside the focused field or inside any excluded view keeps the keyboard
                // open and the method returns false.
                isTouchInsideExcludeView = isTouchInside(focusedView, ev);
            }
            if(!isTouchInsideExcludeView && excludeViews != null && excludeViews.length > 0) {
                for(View excludeView : excludeViews) {
                    if(isTouchInside(excludeView, ev)) {
                        isTouchInsideExcludeView = true;
                        break;
                    }
                }
            }
            if(!isTouchInsideExcludeView) {
                InputMethodManager imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
                if(imm != null) {
                    // The focused view supplies the window token. When focusedView is null this
                    // call throws, and the catch turns that into a false result.
                    return imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 点是否在控件内
     */
    private static boolean isTouchInside(View view, MotionEvent ev) {
        // Compares the raw screen position of the event with the view's on-screen box, edges
        // inclusive. A 50x30 view at (100,200) accepts x in [100,150] and y in [200,230].
        int[] location = {0, 0};
        view.getLocationOnScreen(location);
        int left = location[0], top = location[1],
                right = left + view.getWidth(),
                bottom = top + view.getHeight();
        //判断点是否超出view的size区域
        return ev.getRawX() >= left && ev.getRawX() <= right &&
                ev.getRawY() >= top && ev.getRawY() <= bottom;
    }

    public static void removeFromParent(View view) {
        if(view == null) {
            return;
        }
        if(view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The child's bounds in group's coordinates (see getLocationInGroup). */
    public static Rect getLocationInView(ViewGroup group, View child) {
        // The rect spans the child's size from its offset in the group.
        int[] location = getLocationInGroup(group, child);
        return new Rect(location[0], location[1], location[0] + child.getWidth(), location[1] + child.getHeight());
    }

    public static int[] getLocationInGroup(ViewGroup group, View child) {
        // Starts from the child's position in its direct parent.
        int[] location = new int[]{child.getLeft(), child.getTop()};
        ViewParent parent = child.getParent();
        // Each intermediate ancestor below group adds its own left and top and subtracts its
        // scroll. Group's own scroll is never applied. Example: child left 10 in a parent at left
        // 20 scrolled by 5 gives 10 - 5 + 20 = 25. If group is not an ancestor, the sum runs to
        // the top of the hierarchy.
        while(parent instanceof ViewGroup && parent != group) {
            ViewGroup groupParent = (ViewGroup) parent;
            location[0] = location[0] - groupParent.getScrollX();
            location[1] = location[1] - groupParent.getScrollY();
            location[0] = location[0] + groupParent.getLeft();
            location[1] = location[1] + groupParent.getTop();
            parent = parent.getParent();
        }
        return location;
    }

    @NonNull
    public static Bundle getIntentExtras(Intent intent) {
        if(intent == null) {
            // Never returns null. A missing intent or missing extras yields an empty Bundle that
            // callers may read freely.
            return new Bundle();
        }
        Bundle bundle = intent.getExtras();
        if(bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    public static int getLayoutResAttr(Context context, AttributeSet attributeSet) {
        int layoutRes = 0;
        // Reads the namespaced android:layout attribute. Since it is the only requested attribute,
        // its value is at index 0, and 0 means unset.
        TypedArray array = context.obtainStyledAttributes(attributeSet,
                new int[]{android.R.attr.layout});
        layoutRes = array.getResourceId(0, 0);
        // TypedArray instances are pooled, so they must be recycled after reading.
        array.recycle();
        return layoutRes;
    }


    public static void replaceView(View target, View newView) {
        if(!(target.getParent() instanceof ViewGroup)) {
            return;
        }
        // addView rejects a child that already has a parent, so newView is detached from any old
        // parent first.
        removeFromParent(newView);
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        // Removing without requesting layout is enough here, because the following addView
        // requests one.
        parent.removeViewInLayout(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // newView takes target's slot and its LayoutParams, so it keeps the same position, size
        // and margins.
        if(lp != null) {
            parent.addView(newView, index, lp);
        } else {
            parent.addView(newView, index);
        }
    }

    public static void postUntilLaidOut(View view, Runnable runnable) {
        // Polls every 50 ms for up to 6 checks, then runs the runnable anyway, so it runs after
        // roughly 300 ms at the latest.
        postUntilLaidOutRetry(view, runnable, 50, 6);
    }

    public static void postUntilLaidOutRetry(View view, Runnable runnable, long intervalMs, int remainingRetry) {
        // The countdown ends here. With 6 retries, a view still not laid out after the sixth
        // delayed check reaches this branch with 0 and runs immediately. A first call with 0 or
        // less runs synchronously.
        if(remainingRetry <= 0) {
            runnable.run();
            return;
        }
        // Each delayed check either runs the runnable or schedules the next check with one retry
        // fewer, so the runnable runs exactly once.
        view.postDelayed(() -> {
            if(ViewCompat.isLaidOut(view)) {
                runnable.run();
            } else {
                postUntilLaidOutRetry(view, runnable, intervalMs, remainingRetry - 1);
            }
        }, intervalMs);
    }

    public static void runWhenLaidOut(View view, Runnable runnable) {
        if(view != null && runnable != null) {
            // An already laid-out view runs the runnable synchronously. Null view or runnable does
            // nothing.
            if(ViewCompat.isLaidOut(view)) {
                runnable.run();
            } else {
                // Waits for one global layout pass. If the view is still not laid out by then, it
                // falls back to the bounded polling of postUntilLaidOut.
                runOnGlobalLayout(view, args -> {
                    if(ViewCompat.isLaidOut(view)) {
                        runnable.run();
                    } else {
                        postUntilLaidOut(view, runnable);
                    }
                });
            }
        }
    }

    /**
     * The layout resource set by the view's plain "layout" attribute in XML, 0 when there is none.
     */
    public static int getLayoutId(Context context, AttributeSet attrs) {
        // Reads the attribute without a namespace, unlike getLayoutResAttr, which reads
        // android:layout.
        return attrs == null ? 0 : attrs.getAttributeResourceValue(null, "layout", 0);
    }

    public static void runOnGlobalLayout(View view, VarargsConsumer consumer) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before the consumer runs, so it fires only once. The
                // observer is fetched again from the view at that point.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if(consumer != null) {
                    consumer.accept();
                }
            }
        });
    }

    public static void runOnPreDraw(View view, VarargsConsumer consumer) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                if(consumer != null) {
                    consumer.accept();
                }
                // Returning true lets the current frame draw. The listener has already removed
                // itself, so this runs once.
                return true;
            }
        });
    }

    public static void setPaddingTopBottom(View view, int paddingVertical) {
        // Sets top and bottom to the same value and keeps the current left and right padding. The
        // other padding setters likewise keep every side they do not name.
        view.setPadding(view.getPaddingLeft(), paddingVertical,
                view.getPaddingRight(), paddingVertical);
    }

    public static void setPaddingHorizontal(View view, int paddingHorizontal) {
        view.setPadding(paddingHorizontal, view.getPaddingTop(),
                paddingHorizontal, view.getPaddingBottom());
    }

    public static void setPaddingTop(View view, int paddingTop) {
        view.setPadding(view.getPaddingLeft(), paddingTop,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setPaddingBottom(View view, int paddingBottom) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), paddingBottom);
    }

    public static void setPaddingRight(View view, int paddingRight) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                paddingRight, view.getPaddingBottom());
    }

    public static int getTopMargin(View view) {
        if(view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // Returns 0 both for a null view and for params without margins.
            return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
        }
        return 0;
    }

    public static void setBackgroundStroke(View view, int strokeWidth, int color) {
        if(view == null || view.getBackground() == null) {
            return;
        }
        // The background is mutated so that changing the stroke does not affect other users of the
        // same drawable. Non-GradientDrawable backgrounds are set back unchanged.
        Drawable drawable = view.getBackground().mutate();
        if(drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setStroke(strokeWidth, color);
        }
        ViewCompat.setBackground(view, drawable);

    }

    public static void setBackgroundFill(View view, int color) {
        if(view == null || view.getBackground() == null) {
            return;
        }
        Drawable drawable = view.getBackground().mutate();
        // Only a GradientDrawable fill is changed. Other drawable types are set back unchanged.
        if(drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        }
        ViewCompat.setBackground(view, drawable);
    }

    public static void performHapticFeedback(View view) {
        if(view == null) {
            return;
        }
        // Uses the long-press feedback constant. FLAG_IGNORE_GLOBAL_SETTING makes the view vibrate
        // even when the user has turned off haptic feedback system-wide.
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }

    public static void expandTouchArea(View view, int size) {
        expandTouchAreaXY(view, size, size);
    }

    public static void expandTouchAreaXY(View view, int xOffset, int yOffset) {
        if(view == null || !(view.getParent() instanceof ViewGroup)) {
            return;
        }

        ViewGroup parent = ((ViewGroup) view.getParent());
        // Posting defers the hit-rect read until after the pending layout, so the view's final
        // bounds are used.
        parent.post(new Runnable() {
            @Override
            public void run() {
                //创建一个新的Rect区域保存View的热区
                Rect rect = new Rect();
                //把View自己的范围矩形赋值给rect
                view.getHitRect(rect);
                //扩大上下左右的范围
                rect.left -= xOffset;
                // Example: a hit rect of (10,10,50,40) with x 8 and y 4 becomes (2,6,58,44).
                rect.right += xOffset;
                rect.top -= yOffset;
                rect.bottom += yOffset;
                //使用TouchDelegate将新的rect和View传进去，rect的范围是相对于父View的
                TouchDelegate touchDelegate = new TouchDelegate(rect, view);
                // A parent holds one TouchDelegate, so expanding a second child of the same parent
                // replaces the first child's delegate.
                parent.setTouchDelegate(touchDelegate);
            }
        });
    }

    public static Typeface getMediumTypeface() {
        // Uses the system font family "sans-serif-medium" in normal style.
        // createMediumTypefaceSpan applies the same family to a span of text.
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static TypefaceSpan createMediumTypefaceSpan() {
        return new TypefaceSpan("sans-serif-medium");
    }

    public static float getTextVerticalOffset(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so this equals -(ascent + descent) / 2. Adding it to a center y
        // gives the baseline that vertically centers the text. With ascent -20 and descent 6: 13 -
        // 6 = 7, so baseline = centerY + 7.
        return (fontMetrics.descent - fontMetrics.ascent) / 2f - fontMetrics.descent;
    }

    public static Drawable setCornerRadius2(Drawable shape, float radius) {
        if(shape instanceof GradientDrawable) {
            // mutate() keeps other drawables from the same resource from getting the new radius.
            // shape itself is returned, and any other drawable type passes through unchanged.
            GradientDrawable gradientDrawable = (GradientDrawable) shape.mutate();
            gradientDrawable.setCornerRadius(radius);
        }
        return shape;
    }

    public static Drawable setCornerRadii2(Drawable shape, float[] radii) {
        if(shape instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) shape.mutate();
            // GradientDrawable takes radii as eight values, an x and y radius for each of the four
            // corners.
            gradientDrawable.setCornerRadii(radii);
        }
        return shape;
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        if(view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setVisibleAnimated(View view, boolean visible) {
        if(view == null) {
            return;
        }
        if(visible) {
            // Already-visible views skip the fade in, and already-GONE views skip the fade out.
            fadeInIfHidden(view);
        } else {
            fadeOutIfVisible(view);
        }
    }

    public static void fadeInIfHidden(View view) {
        // The cancel comes before the visibility check, so the check sees the state left after any
        // running fade has stopped.
        view.animate().cancel();
        if(view.getVisibility() == View.VISIBLE) {
            return;
        }
        fadeIn(view);
    }

    public static void fadeIn(View view) {
        view.clearAnimation();
        view.animate().cancel();
        // The view is made visible at alpha 0 so the fade starts fully transparent.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.animate()
                .alpha(1f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // view.animate() returns the same animator for later calls, so the
                        // listener is cleared to keep it from firing on the view's next animation.
                        view.animate().setListener(null);
                        view.setAlpha(1f);
                        view.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    public static void fadeOutIfVisible(View view) {
        view.animate().cancel();
        // Unlike fadeInIfHidden, this skips only GONE views. An INVISIBLE view still fades and
        // then becomes GONE.
        if(view.getVisibility() == View.GONE) {
            return;
        }
        fadeOutGone(view);
    }

    public static void fadeOutGone(View v) {
        fadeOutGoneWithDuration(v, 300);
    }

    public static void fadeOutGoneWithDuration(View v, long duration) {
        v.clearAnimation();
        v.animate().cancel();
        v.animate()
                .alpha(0f)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        v.animate().setListener(null);
                        // Alpha goes back to 1 once the view is GONE, so a later plain
                        // setVisibility(VISIBLE) shows it fully opaque.
                        v.setAlpha(1f);
                        v.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    public static void fadeOutInvisibleIfVisible(View view) {
        // Unlike fadeOutIfVisible, no running animation is cancelled before the check.
        if(view.getVisibility() == View.INVISIBLE) {
            return;
        }
        fadeOutInvisible(view);
    }

    public static void fadeOutInvisible(View v) {
        fadeOutInvisibleWithDuration(v, 300);
    }

    public static void fadeOutInvisibleWithDuration(View v, long duration) {
        v.clearAnimation();
        v.animate().cancel();
        v.animate()
                .alpha(0f)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        v.animate().setListener(null);
                        v.setAlpha(1f);
                        // Ends INVISIBLE at alpha 1, so the view keeps its layout space and shows
                        // opaque when made visible again.
                        v.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    public static void setViewsAlpha(float alpha, View... views) {
        if(views == null) {
            return;
        }
        for(View view : views) {
            // Each view is handed to ViewEffectUtils.applyAlphaTouch with the same alpha. A null
            // array does nothing.
            ViewEffectUtils.applyAlphaTouch(view, alpha);
        }
    }

    public static void setWindowFlag8(Window window, boolean add) {
        if(window == null) {
            return;
        }
        if(add) {
            // When add is true, FLAG_NOT_FOCUSABLE is cleared, so the window can take focus. When
            // false, the flag is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public static void setChildrenClickable(ViewGroup viewGroup) {
        if(viewGroup == null || viewGroup.getChildCount() <= 0) {
            return;
        }
        for(int i = 0, size = viewGroup.getChildCount(); i < size; i++) {
            View child = viewGroup.getChildAt(i);
            // Only direct children are made clickable, not deeper descendants.
            if(!child.isClickable()) {
                child.setClickable(true);
            }
        }
    }

    public static <V extends View, D> void bindItems(
            ViewGroup viewGroup,
            int attachViewNum,
            int offsetIndex,
            List<D> data,
            ViewBinder<V, D> binder) {
        int dataSize = (data == null ? 0 : data.size());
        // attachViewNum counts the fixed children outside the managed range, and offsetIndex is
        // where the managed children start. childSize is the number of managed children.
        int childSize = viewGroup.getChildCount() - attachViewNum;
        // 补充新增的一些 Child View
        if(dataSize > childSize) {
            for(int i = childSize; i < dataSize; i++) {
                V childView = binder.createView(viewGroup, viewGroup.getContext());
                // New views go right after the last managed child. With header, one item and
                // footer (attach 2, offset 1) and 3 data items, views are added at index 2 and
                // then 3, giving header, item, new, new, footer.
                viewGroup.addView(childView, viewGroup.getChildCount() - attachViewNum + offsetIndex);
            }
        }
        // The end of the managed range. In that example it is 1 + 5 - 2 = 4, so i runs over 1..3
        // for data 0..2.
        final int endJ = offsetIndex + viewGroup.getChildCount() - attachViewNum;
        // 将 Child View 利用复用
        for(int i = offsetIndex; i < endJ; i++) {
            V v = (V) viewGroup.getChildAt(i);
            int dataIndex = (i - offsetIndex);
            // Surplus children are hidden rather than removed, so they can be reused when the data
            // grows again. Null data hides every managed child without calling bind.
            if(dataIndex >= dataSize) {
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);
                binder.bind(v, data.get(dataIndex));
            }
        }
    }
}
