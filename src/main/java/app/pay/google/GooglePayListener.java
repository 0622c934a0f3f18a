package app.pay.google;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GooglePayListener extends BillingListenerAdapter {
    GooglePayListener() {
    }

    @Override
    public void onDisconnected() {
        // A lost billing connection starts pending-purchase processing on a background executor.
        GooglePurchaseManager.INSTANCE.processPendingPurchases();
    }

    @Override
    public void onSetupFinished(@NotNull BillingResult result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
    }

    @Override
    public void onPurchaseUpdated(@NotNull Purchase purchase) {
        Intrinsics.checkParameterIsNotNull(purchase, "purchase");
    }

    @Override
    public boolean isResultHandled(@Nullable BillingResult result) {
        // Every result counts as handled, including null.
        return true;
    }
}
