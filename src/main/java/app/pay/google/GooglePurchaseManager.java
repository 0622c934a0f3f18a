/*
 * Owns one lazily created GooglePayImpl and schedules its pending-purchase work on AsyncTask's
 * thread pool, so callers never block. PayImplFactory builds the instance on first use; Kotlin's
 * default lazy is synchronized, so concurrent tasks share one instance.
 */
package app.pay.google;

import android.os.AsyncTask;

import app.util2.ViewUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class GooglePurchaseManager {
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GooglePurchaseManager.class), "googlePayImpl",
            "getGooglePayImpl()Lcom/ixrivex/android/pay/google/GooglePayImpl;"))};
    private static final Lazy<GooglePayImpl> payImplLazy = LazyKt.lazy(PayImplFactory.INSTANCE);
    private static final Lazy payImplLazyCopy = payImplLazy;
    private static boolean busy = false;
    public static final GooglePurchaseManager INSTANCE = new GooglePurchaseManager();

    private GooglePurchaseManager() {
    }

    // Static accessor used by the background tasks
    public static final GooglePayImpl payImplOf(GooglePurchaseManager manager) {
        return manager.getPayImpl();
    }

    private final GooglePayImpl getPayImpl() {
        Lazy lazy = payImplLazyCopy;
        KProperty kProperty = delegatedProperties[0];
        return (GooglePayImpl) lazy.getValue();
    }

    public final void refreshPendingPurchases() {
        // The refresh is queued only when isFastClickKeyWithInterval returns false for this
        // object's hash code and a 30000 ms interval.
        if (!ViewUtils.isFastClickKeyWithInterval(hashCode(), 30000L)) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(RefreshPendingTask.INSTANCE);
        }
    }

    public final void processPendingPurchases() {
        // Not throttled, unlike refreshPendingPurchases; each call queues a task.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(ProcessPendingTask.INSTANCE);
    }
}
