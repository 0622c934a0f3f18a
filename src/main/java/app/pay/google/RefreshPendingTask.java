/*
 * Refreshes pending purchases in the background, and only when a user is logged in.
 */
package app.pay.google;

import app.session.UserManager;

final class RefreshPendingTask implements Runnable {
    public static final RefreshPendingTask INSTANCE = new RefreshPendingTask();

    public final void run() {
        if (UserManager.isLoggedIn()) {
            GooglePurchaseManager.payImplOf(GooglePurchaseManager.INSTANCE).refreshPendingPurchases();
        }
    }
}
