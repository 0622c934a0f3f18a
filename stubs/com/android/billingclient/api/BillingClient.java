// Stand-in for Google Play Billing 3.x com.android.billingclient.api.BillingClient: no store on this machine, so no
// product can be bought (ITEM_UNAVAILABLE) unless a test's own call sets a purchase with setTestPurchase; that
// purchase then goes through the billing flow, is owned until consumed, and is consumed once.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** sku -> the purchase the next billing flow for it makes (set by tests). */
    private static final Map<String, Purchase> testPurchases = new LinkedHashMap<>();
    /** Bought and not yet consumed. */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    /** Every purchase a billing flow made, by token: what Google Play answers the backend's purchase check. */
    private static final Map<String, Purchase> issued = new LinkedHashMap<>();
    private static int nextOrder = 1;

    /** The purchase a billing flow made with this token, or null: the stand-in server checks a purchase with it. */
    public static synchronized Purchase issuedPurchase(String purchaseToken) {
        return issued.get(purchaseToken);
    }

    /** Test only: the next billing flow for this product succeeds with this purchase token. */
    public static synchronized void setTestPurchase(String sku, String purchaseToken) {
        testPurchases.put(sku, new Purchase(sku, "GPA.TEST-" + nextOrder++, purchaseToken, System.currentTimeMillis()));
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.skus) if (testPurchases.containsKey(sku)) found.add(new SkuDetails(sku, params.type));
        }
        post(() -> {
            if (found.isEmpty()) responseListener.onSkuDetailsResponse(result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase"), found);
            else responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found);
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase purchase;
        synchronized (BillingClient.class) {
            purchase = params.skuDetails == null ? null : testPurchases.remove(params.skuDetails.getSku());
            if (purchase != null) {
                owned.put(purchase.getPurchaseToken(), purchase);
                issued.put(purchase.getPurchaseToken(), purchase);
            }
        }
        if (purchase == null) {
            post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null));
            return result(BillingResponseCode.OK, "");
        }
        post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        final boolean consumed;
        synchronized (BillingClient.class) {
            consumed = owned.remove(params.getPurchaseToken()) != null;
        }
        post(() -> responseListener.onConsumeResponse(result(consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, ""),
                params.getPurchaseToken()));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), new ArrayList<>(owned.values()));
        }
    }
}
