/*
 * Processes pending purchases in the background, and only for a logged-in user.
 */
package app.pay.google;

import app.session.UserManager;
import app.util2.ErrorReporter;

final class ProcessPendingTask implements Runnable {
    public static final ProcessPendingTask INSTANCE = new ProcessPendingTask();

    public final void run() {
        if (UserManager.isLoggedIn()) {
            try {
                GooglePurchaseManager.payImplOf(GooglePurchaseManager.INSTANCE).processPendingPurchases();
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.reportError(e);
            }
        }
    }
}
