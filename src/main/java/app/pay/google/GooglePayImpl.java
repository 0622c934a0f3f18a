package app.pay.google;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.blankj.utilcode.util.Utils;

import java.util.Collections;
import java.util.List;

/**
 * Google Play billing for gold and membership products: connects the billing client, launches
 * a purchase for a product id, and consumes bought purchases so that the listener hears of them.
 */
public final class GooglePayImpl implements PurchasesUpdatedListener, BillingClientStateListener {

    private final BillingListener listener;
    private final BillingClient client;
    /** The screen that asked for the current purchase: it hears whether it went through. */
    private BillingListener purchaseListener;

    public GooglePayImpl(BillingListener listener) {
        this.listener = listener;
        this.client = BillingClient.newBuilder(Utils.getApp())
                .setListener(this)
                .enablePendingPurchases()
                .build();
        client.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        listener.onSetupFinished(result);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            processPendingPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        listener.onDisconnected();
    }

    /**
     * Buys one in-app product. The outcome comes back through onPurchasesUpdated, and to
     * purchaseListener.
     */
    public void purchase(final Activity activity, String productId, BillingListener purchaseListener) {
        this.purchaseListener = purchaseListener;
        if (!client.isReady()) {
            client.startConnection(this);
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(productId))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        client.querySkuDetailsAsync(params, (result, details) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null || details.isEmpty()) {
                failed(result);
                return;
            }
            SkuDetails sku = details.get(0);
            client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(sku).build());
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, @Nullable List<Purchase> purchases) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            failed(result);
            return;
        }
        for (Purchase purchase : purchases) {
            listener.onPurchaseUpdated(purchase);
            if (purchaseListener != null) purchaseListener.onPurchaseUpdated(purchase);
            consume(purchase);
        }
    }

    /** A purchase that failed or was cancelled; the screen that asked for it says so. */
    private void failed(BillingResult result) {
        listener.isResultHandled(result);
        if (purchaseListener != null) purchaseListener.isResultHandled(result);
    }

    private void consume(final Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        client.consumeAsync(params, (result, token) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                listener.onPurchaseAcknowledged(purchase);
            }
        });
    }

    /**
     * Consumes purchases that were paid but not yet consumed (for example after a crash).
     */
    public void processPendingPurchases() {
        if (!client.isReady()) {
            return;
        }
        Purchase.PurchasesResult owned = client.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> list = owned.getPurchasesList();
        if (list != null) {
            for (Purchase purchase : list) {
                consume(purchase);
            }
        }
    }

    /**
     * Reconnects if needed and reports the purchases still owned.
     */
    public void refreshPendingPurchases() {
        if (!client.isReady()) {
            client.startConnection(this);
            return;
        }
        Purchase.PurchasesResult owned = client.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> list = owned.getPurchasesList();
        if (list != null) {
            for (Purchase purchase : list) {
                listener.onPurchaseUpdated(purchase);
            }
        }
    }
}
