package app.pay.google;

import android.os.AsyncTask;

import app.util2.ViewUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

@Metadata(bv = {1, 0, 3}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\r\u001a\u00020\u000eJ\u0006\u0010\u000f\u001a\u00020\u000eR\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006R\u0014\u0010\t\u001a\b\u0012\u0004\u0012\u00020\u00040\nX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0010", d2 = {"Lcom/ixrivex/android/pay/google/GooglePurchaseManager;",
        "", "()V", "googlePayImpl", "Lcom/ixrivex/android/pay/google/GooglePayImpl;", "getGooglePayImpl",
        "()Lcom/ixrivex/android/pay/google/GooglePayImpl;", "googlePayImpl$delegate", "Lkotlin/Lazy;",
        "googlePayImplLazy", "Lkotlin/Lazy;", "handling", "", "handleLocalPendingPurchases", "",
        "handlePendingPurchases", "app_productRelease"}, k = 1, mv = {1, 1, 15})
public final class GooglePurchaseManager {
    static final KProperty[] delegatedProperties = {Reflection.a(new PropertyReference1Impl(Reflection.b(GooglePurchaseManager.class), "googlePayImpl",
            "getGooglePayImpl()Lcom/ixrivex/android/pay/google/GooglePayImpl;"))};
    private static final Lazy<GooglePayImpl> payImplLazy = LazyKt.a(PayImplFactory.INSTANCE);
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
        if (!ViewUtils.isFastClickKeyWithInterval(hashCode(), 30000L)) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(RefreshPendingTask.INSTANCE);
        }
    }

    public final void processPendingPurchases() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(ProcessPendingTask.INSTANCE);
    }
}
