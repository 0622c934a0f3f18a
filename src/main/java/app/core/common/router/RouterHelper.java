package app.core.common.router;

/**
 * Entry point for filling a screen's fields from its launch extras. The app's screens read their
 * extras themselves, so there is nothing to fill in.
 */
public final class RouterHelper {
    private RouterHelper() {
    }

    public static void inject(Object target) {
    }
}
