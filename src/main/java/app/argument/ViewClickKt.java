/*
 * Extension-style helpers for views. Click throttling keeps each view's last accepted click time
 * in a view tag. The Activity found from the view's context is used to show or hide loading,
 * register Disposables and start activities. The BaseActivity helpers do nothing and return false
 * when that activity is not a BaseActivity. Layout-direction checks and a pressed background
 * effect are also included.
 */
package app.argument;

import com.ixrivex.awoo.R;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.View;

import androidx.core.view.ViewCompat;

import app.common.base.activity.BaseActivity;
import app.util2.ViewEffectUtils;
import app.util2.ViewUtils;

import com.blankj.utilcode.util.ActivityUtils;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 防快速点击的重点
 */

public final class ViewClickKt {

    /**
     * May return null when no Activity can be found from the context; callers treat null like a
     * non-BaseActivity host.
     */
    @Nullable
    public static final <T extends View> Activity getActivity(@NotNull T view) {
        Intrinsics.checkParameterIsNotNull(view, "$this$getActivity");
        return ViewUtils.findActivity(view.getContext());
    }

    public static final <T extends View> long getLastClickTime(@NotNull T $this$lastClickTime) {
        Intrinsics.checkParameterIsNotNull($this$lastClickTime, "$this$lastClickTime");
        // A missing tag, or a tag of another type, counts as 0. The first click therefore passes
        // whenever elapsedRealtime already exceeds the interval.
        Object tag = $this$lastClickTime.getTag(R.id.tag_last_click_time);
        if (!(tag instanceof Long)) {
            tag = null;
        }

        Long time = (Long) tag;
        return time != null ? time.longValue() : 0L;
    }

    public static final int getRealLayoutDirection(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "$this$getRealLayoutDirection");
        int layoutDirection;
        // Until the view has resolved its own direction, the value is taken from the resources
        // configuration instead of the view.
        if (ViewCompat.isLayoutDirectionResolved(view)) {
            layoutDirection = view.getLayoutDirection();
        } else {
            Resources resources = view.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            Configuration configuration = resources.getConfiguration();
            Intrinsics.checkExpressionValueIsNotNull(configuration, "resources.configuration");
            layoutDirection = configuration.getLayoutDirection();
        }

        return layoutDirection;
    }

    public static final <T extends View> boolean hideProgressIndicator(@NotNull T view) {
        Intrinsics.checkParameterIsNotNull(view, "$this$hideProgressIndicator");
        Activity activity = getActivity(view);
        boolean result = false;
        // Only a BaseActivity host can dismiss the dialog; any other host leaves the result false.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissDialog();
            result = true;
        }
        return result;
    }

    public static final boolean isRtlDirection(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "$this$isRtlDirection");
        boolean rtl;
        // 1 is Android's right-to-left layout direction constant, so every other value, including
        // left-to-right, yields false.
        if (getRealLayoutDirection(view) == 1) {
            rtl = true;
        } else {
            rtl = false;
        }
        return rtl;
    }

    public static final <T extends View> void setLastClickTime(@NotNull T $this$lastClickTime, long value) {
        Intrinsics.checkParameterIsNotNull($this$lastClickTime, "$this$lastClickTime");
        // The long is boxed to a Long, which is the only type getLastClickTime accepts back.
        $this$lastClickTime.setTag(R.id.tag_last_click_time, value);
    }

    public static final <T extends View> boolean showProgressIndicator(@NotNull T view, @Nullable Disposable d) {
        Intrinsics.checkParameterIsNotNull(view, "$this$showProgressIndicator");
        Activity activity = getActivity(view);
        boolean result = false;

        if(activity instanceof BaseActivity){
            // A null disposable shows plain loading; otherwise the disposable is registered and
            // progress is shown in one call.
            if(d == null){
                ((BaseActivity)activity).showLoading();
            }else{
                ((BaseActivity)activity).addDisposableAndShowProgress(d);
            }
            result = true;
        }
        return result;
    }

    // Default-argument variant: bit 0 of mask selects the default interval of 500 ms
    public static void setOnFastClickListener(View view, long time, Function1 block, int mask, Object marker) {
        // Bit 0 means the caller left time out. For example, mask 1 with time 0 gives a 500 ms
        // interval. marker is never read.
        if ((mask & 1) != 0) {
            time = 500L;
        }

        Intrinsics.checkParameterIsNotNull(view, "$this$setOnFastClickListener");
        Intrinsics.checkParameterIsNotNull(block, "block");
        // Replaces any click listener already set on the view.
        view.setOnClickListener((View.OnClickListener)(new FastClickListener(view, time, block)));
    }

    public static final <T extends View> void setOnFastClickListener(@NotNull T $this$setOnFastClickListener,
                                                                     long time, @NotNull Function1<? super T, Unit> block)
    {
        Intrinsics.checkParameterIsNotNull($this$setOnFastClickListener, "$this$setOnFastClickListener");
        Intrinsics.checkParameterIsNotNull(block, "block");
        $this$setOnFastClickListener.setOnClickListener((View.OnClickListener)(new FastClickListener($this$setOnFastClickListener, time, block)));
    }

    public static final <T extends View> void setOnFastClickListener(@NotNull T view, @Nullable final View.OnClickListener listener) {
        Intrinsics.checkParameterIsNotNull(view, "$this$setOnFastClickListener");
        // A null listener clears the view's click handling instead of wrapping it.
        if(listener==null){
            view.setOnClickListener(null);
        }else{
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View onClickView) {
                    long now = SystemClock.elapsedRealtime();
                    // The comparison is strict with a fixed 500 ms gap. Accepted clicks at 1000
                    // ms, then 1400 (gap 400) rejected, 1500 (gap 500) rejected, 1501 accepted.
                    // Rejected clicks do not update the tag, so the gap is always measured from
                    // the last accepted click.
                    if (now - ViewClickKt.getLastClickTime(view) > 500L) {
                        ViewClickKt.setLastClickTime(view, now);
                        // The captured view is passed, not onClickView, matching what
                        // FastClickListener hands to its block.
                        listener.onClick(view);
                    }
                }
            });
        }

    }

    public static final <T extends View> void startActivity(@NotNull T $this$startActivity, @NotNull Class<? extends Activity> clz) {
        Intrinsics.checkParameterIsNotNull($this$startActivity, "$this$startActivity");
        Intrinsics.checkParameterIsNotNull(clz, "clz");
        Activity activity = ViewUtils.findActivity($this$startActivity.getContext());
        // With no Activity found, the call is silently skipped.
        if (activity != null) {
            ActivityUtils.startActivity(activity, clz);
        }
    }

    public static final <T extends View> void applyPressedBgDark(@NotNull T $this$applyPressedBgDark) {
        Intrinsics.checkParameterIsNotNull($this$applyPressedBgDark, "$this$applyPressedBgDark");
        // Views without a background are left unchanged.
        if ($this$applyPressedBgDark.getBackground() != null) {
            ViewEffectUtils.setColorBackground((View) $this$applyPressedBgDark);
        }
    }

    public static final <T extends View> boolean addDisposable(@NotNull T $this$addDisposable, @NotNull Disposable d) {
        Intrinsics.checkParameterIsNotNull($this$addDisposable, "$this$addDisposable");
        Intrinsics.checkParameterIsNotNull(d, "d");
        boolean result = false;
        Activity activity = getActivity($this$addDisposable);
        // When the host is not a BaseActivity, the disposable is not registered anywhere and false
        // is returned.
        if(activity instanceof BaseActivity){
            ((BaseActivity)activity).addDisposable(d);
            result = true;
        }
        return result;
    }

    // Default-argument variant of showProgressIndicator: bit 0 of mask passes no disposable
    public static boolean addDisposable(View view, Disposable d, int mask, Object marker) {
        // With mask 1, the passed disposable is dropped, so showProgressIndicator takes its
        // showLoading path.
        if ((mask & 1) != 0) {
            d = null;
        }

        return showProgressIndicator(view, d);
    }
}
