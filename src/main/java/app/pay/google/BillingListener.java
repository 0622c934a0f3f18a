/*
 * Callbacks for a billing connection's lifecycle and its purchases; GooglePayListener, through the
 * adapter, is the implementation handed to GooglePayImpl.
 */
package app.pay.google;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BillingListener {

    void onDisconnected();

    void onSetupFinished(@NotNull BillingResult result);

    void onPurchaseUpdated(@NotNull Purchase purchase);

    void onPurchaseAcknowledged(@NotNull Purchase purchase);

    /**
     * Returns whether the listener has dealt with the given result.
     */
    boolean isResultHandled(@Nullable BillingResult result);
}
