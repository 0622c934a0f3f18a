package app.pay.google;

import com.android.billingclient.api.g_2;
import com.android.billingclient.api.n_2;

import i.q2.t.Intrinsics;

import m.d.a.NotNull;
import m.d.a.Nullable;

public final class GooglePayListener extends BillingListenerAdapter {
    GooglePayListener() {
    }

    @Override
    public void onDisconnected() {
        // A lost billing connection starts pending-purchase processing on a background executor.
        GooglePurchaseManager.INSTANCE.processPendingPurchases();
    }

    @Override
    public void onSetupFinished(@NotNull g_2 result) {
        Intrinsics.f(result, "result");
    }

    @Override
    public void onPurchaseUpdated(@NotNull n_2 purchase) {
        Intrinsics.f(purchase, "purchase");
    }

    @Override
    public boolean isResultHandled(@Nullable g_2 result) {
        // Every result counts as handled, including null.
        return true;
    }
}
