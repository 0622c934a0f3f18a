/*
 * Reacts to billing events: a disconnect queues processing of pending purchases, and each updated
 * purchase is sent to the server for verification. Once the server accepts a purchase, the user's
 * gold and profile are reloaded. Every result is reported as handled.
 */
package app.pay.google;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.session.UserManager;
import app.util2.RxUtils;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GooglePayListener extends BillingListenerAdapter {
    /**
     * Package-private; in the shown code only PayImplFactory constructs it.
     */
    GooglePayListener() {
    }

    @Override
    public void onDisconnected() {
        GooglePurchaseManager.INSTANCE.processPendingPurchases();
    }

    @Override
    public void onSetupFinished(@NotNull BillingResult result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
    }

    @Override
    public void onPurchaseUpdated(@NotNull Purchase purchase) {
        Intrinsics.checkParameterIsNotNull(purchase, "purchase");
        // The server checks the purchase token and credits the gold or the membership.
        ServiceLocator.getSearchService().verifyGooglePurchase(purchase.getSku(), purchase.getOrderId(), purchase.getPurchaseToken())
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResultObserver<Void>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Void value) {
                UserManager.refreshGoldInfo();
                UserManager.refreshUserInfo();
            }
        });
    }

    @Override
    public boolean isResultHandled(@Nullable BillingResult result) {
        // Overrides the adapter's false, so every result counts as handled.
        return true;
    }
}
