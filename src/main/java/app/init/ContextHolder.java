/*
 * Process-wide singleton holding the application context and a ComponentInitializer; both getters
 * return null until init has been called.
 */
package app.init;

import android.content.Context;

/**
 * Holds the application context and the initializer that gates features on being ready.
 */
public final class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();
    private Context context;
    private ComponentInitializer initializer;

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ComponentInitializer initializer) {
        // Stores the application context, not the one passed in, so a short-lived context such as
        // an Activity is not held.
        this.context = context.getApplicationContext();
        this.initializer = initializer;
    }

    public Context getContext() {
        return context;
    }

    public ComponentInitializer getInitializer() {
        return initializer;
    }
}
