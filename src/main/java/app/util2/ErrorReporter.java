package app.util2;

import android.util.Log;

/**
 * Records errors that were caught and handled, so they are not lost silently.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void reportError(Throwable error) {
        Log.e(TAG, "caught error", error);
    }

    public static void report(Throwable error) {
        reportError(error);
    }
}
