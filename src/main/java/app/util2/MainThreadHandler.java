package app.util2;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper; runs work there now when already on the main thread.
 */
public final class MainThreadHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadHandler() {
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    public static void post(Runnable action) {
        HANDLER.post(action);
    }

    public static void runOnMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            HANDLER.post(action);
        }
    }

    public static void runOnMain(Runnable action) {
        runOnMainThread(action);
    }

    public static void runOnUiThread(Runnable action) {
        runOnMainThread(action);
    }
}
