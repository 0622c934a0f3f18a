/*
 * Gives every billing callback an empty default, so subclasses override only what they need, and
 * maps a failed result to the message resource shown to the user.
 */
package app.pay.google;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import com.ixrivex.awoo.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BillingListenerAdapter implements BillingListener {
    @Override
    public void onDisconnected() {
    }

    @Override
    public void onSetupFinished(@NotNull BillingResult result) {
        // Throws on a null result, even though the default does nothing else.
        Intrinsics.checkParameterIsNotNull(result, "result");
    }

    @Override
    public void onPurchaseUpdated(@NotNull Purchase purchase) {
        Intrinsics.checkParameterIsNotNull(purchase, "purchase");
    }

    @Override
    public void onPurchaseAcknowledged(@NotNull Purchase purchase) {
        Intrinsics.checkParameterIsNotNull(purchase, "purchase");
    }

    @Override
    public boolean isResultHandled(@Nullable BillingResult result) {
        // By default no result is treated as handled.
        return false;
    }

    /** The text that tells the user of a purchase that didn't go through: cancelled, or else failed. */
    protected static int failureText(@Nullable BillingResult result) {
        // A null result or any code other than USER_CANCELED, such as ERROR, yields pay_failed.
        return result != null && result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED ? R.string.pay_canceled : R.string.pay_failed;
    }
}
