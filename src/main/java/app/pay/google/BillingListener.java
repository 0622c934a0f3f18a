package app.pay.google;

import com.android.billingclient.api.g_2;
import com.android.billingclient.api.n_2;

import m.d.a.NotNull;
import m.d.a.Nullable;

public interface BillingListener {

    void onDisconnected();

    void onSetupFinished(@NotNull g_2 result);

    void onPurchaseUpdated(@NotNull n_2 purchase);

    void onPurchaseAcknowledged(@NotNull n_2 purchase);

    /**
     * Must accept a null result. The adapter answers false and GooglePayListener answers true.
     */
    boolean isResultHandled(@Nullable g_2 result);
}
