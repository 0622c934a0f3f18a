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

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 防快速点击的重点
 */

@Metadata(bv = {1, 0, 3}, d1 = {"\0P\n\0\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\u001a!\u0010\t\u001a\u00020\n\"\b\b\0\u0010\u0003*\u00020\u0004*\u0002H\u00032\u0006\u0010\u000b\u001a\u00020\f\u00a2\u0006\u0002\u0010\r\u001a\u0019\u0010\u000e\u001a\u00020\u000f\"\b\b\0\u0010\u0003*\u00020\u0004*\u0002H\u0003\u00a2\u0006\u0002\u0010\u0010\u001a\u001b\u0010\u0011\u001a\u0004\u0018\u00010\u0012\"\b\b\0\u0010\u0003*\u00020\u0004*\u0002H\u0003\u00a2\u0006\u0002\u0010\u0013\u001a\n\u0010\u0014\u001a\u00020\u0015*\u00020\u0004\u001a\u0019\u0010\u0016\u001a\u00020\n\"\b\b\0\u0010\u0003*\u00020\u0004*\u0002H\u0003\u00a2\u0006\u0002\u0010\u0017\u001a\n\u0010\u0018\u001a\u00020\n*\u00020\u0004\u001a#\u0010\u0019\u001a\u00020\u000f\"\b\b\0\u0010\u0003*\u00020\u0004*\u0002H\u00032\b\u0010\u001a\u001a\u0004\u0018\u00010\u001b\u00a2\u0006\u0002\u0010\u001c\u001a<\u0010\u0019\u001a\u00020\u000f\"\b\b\0\u0010\u0003*\u00020\u0004*\u0002H\u00032\b\b\u0002\u0010\u001d\u001a\u00020\u00012\u0014\b\u0004\u0010\u001e\u001a\u000e\u0012\u0004\u0012\u0002H\u0003\u0012\u0004\u0012\u00020\u000f0\u001fH\u0086\b\u00a2\u0006\u0002\u0010 \u001a%\u0010!\u001a\u00020\n\"\b\b\0\u0010\u0003*\u00020\u0004*\u0002H\u00032\n\b\u0002\u0010\u000b\u001a\u0004\u0018\u00010\f\u00a2\u0006\u0002\u0010\r\u001a)\u0010\"\u001a\u00020\u000f\"\b\b\0\u0010\u0003*\u00020\u0004*\u0002H\u00032\u000e\u0010#\u001a\n\u0012\u0006\b\u0001\u0012\u00020\u00120$\u00a2\u0006\u0002\u0010%\"2\u0010\u0002\u001a\u00020\u0001\"\b\b\0\u0010\u0003*\u00020\u0004*\u0002H\u00032\u0006\u0010\0\u001a\u00020\u00018F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006&"}, d2 = {"value", "", "lastClickTime", "T", "Landroid/view/View;", "getLastClickTime", "(Landroid/view/View;)J", "setLastClickTime", "(Landroid/view/View;J)V", "addDisposable", "", "d", "Lio/reactivex/disposables/Disposable;", "(Landroid/view/View;Lio/reactivex/disposables/Disposable;)Z", "applyPressedBgDark", "", "(Landroid/view/View;)V", "getActivity", "Landroid/app/Activity;", "(Landroid/view/View;)Landroid/app/Activity;", "getRealLayoutDirection", "", "hideProgressIndicator", "(Landroid/view/View;)Z", "isRtlDirection", "setOnFastClickListener", "listener", "Landroid/view/View$OnClickListener;", "(Landroid/view/View;Landroid/view/View$OnClickListener;)V", "time", "block", "Lkotlin/Function1;", "(Landroid/view/View;JLkotlin/jvm/functions/Function1;)V", "showProgressIndicator", "startActivity", "clz", "Ljava/lang/Class;", "(Landroid/view/View;Ljava/lang/Class;)V", "common_release"}, k = 2, mv = {1, 1, 15})
public final class ViewClickKt {

    @Nullable
    public static final <T extends View> Activity getActivity(@NotNull T view) {
        Intrinsics.checkParameterIsNotNull(view, "$this$getActivity");
        return ViewUtils.findActivity(view.getContext());
    }

    public static final <T extends View> long getLastClickTime(@NotNull T $this$lastClickTime) {
        Intrinsics.checkParameterIsNotNull($this$lastClickTime, "$this$lastClickTime");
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
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissDialog();
            result = true;
        }
        return result;
    }

    public static final boolean isRtlDirection(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "$this$isRtlDirection");
        boolean rtl;
        if (getRealLayoutDirection(view) == 1) {
            rtl = true;
        } else {
            rtl = false;
        }
        return rtl;
    }

    public static final <T extends View> void setLastClickTime(@NotNull T $this$lastClickTime, long value) {
        Intrinsics.checkParameterIsNotNull($this$lastClickTime, "$this$lastClickTime");
        $this$lastClickTime.setTag(R.id.tag_last_click_time, value);
    }

    public static final <T extends View> boolean showProgressIndicator(@NotNull T view, @Nullable Disposable d) {
        Intrinsics.checkParameterIsNotNull(view, "$this$showProgressIndicator");
        Activity activity = getActivity(view);
        boolean result = false;

        if(activity instanceof BaseActivity){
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
        if ((mask & 1) != 0) {
            time = 500L;
        }

        Intrinsics.checkParameterIsNotNull(view, "$this$setOnFastClickListener");
        Intrinsics.checkParameterIsNotNull(block, "block");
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
        if(listener==null){
            view.setOnClickListener(null);
        }else{
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View onClickView) {
                    long now = SystemClock.elapsedRealtime();
                    if (now - ViewClickKt.getLastClickTime(view) > 500L) {
                        ViewClickKt.setLastClickTime(view, now);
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
        if (activity != null) {
            ActivityUtils.startActivity(activity, clz);
        }
    }

    public static final <T extends View> void applyPressedBgDark(@NotNull T $this$applyPressedBgDark) {
        Intrinsics.checkParameterIsNotNull($this$applyPressedBgDark, "$this$applyPressedBgDark");
        if ($this$applyPressedBgDark.getBackground() != null) {
            ViewEffectUtils.setColorBackground((View) $this$applyPressedBgDark);
        }
    }

    public static final <T extends View> boolean addDisposable(@NotNull T $this$addDisposable, @NotNull Disposable d) {
        Intrinsics.checkParameterIsNotNull($this$addDisposable, "$this$addDisposable");
        Intrinsics.checkParameterIsNotNull(d, "d");
        boolean result = false;
        Activity activity = getActivity($this$addDisposable);
        if(activity instanceof BaseActivity){
            ((BaseActivity)activity).addDisposable(d);
            result = true;
        }
        return result;
    }

    // Default-argument variant of showProgressIndicator: bit 0 of mask passes no disposable
    public static boolean addDisposable(View view, Disposable d, int mask, Object marker) {
        if ((mask & 1) != 0) {
            d = null;
        }

        return showProgressIndicator(view, d);
    }
}
