package app.pay.google;

import com.android.billingclient.api.g_2;
import com.android.billingclient.api.n_2;

import i.q2.t.Intrinsics;

import m.d.a.NotNull;
import m.d.a.Nullable;

/**
 * Every callback is a no-op, so subclasses override only the ones they need.
 */
public abstract class BillingListenerAdapter implements BillingListener {
    @Override
    public void onDisconnected() {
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
    public void onPurchaseAcknowledged(@NotNull n_2 purchase) {
        Intrinsics.f(purchase, "purchase");
    }

    @Override
    public boolean isResultHandled(@Nullable g_2 result) {
        // False by default, so results count as unhandled unless a subclass overrides this.
        return false;
    }
}
