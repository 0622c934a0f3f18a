/*
 * Holds one eagerly created shared instance with no state; the private constructor blocks other
 * instances.
 */
package app.common.holder;

public final class SharedInstanceHolder {
    public static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();

    private SharedInstanceHolder() {
    }
}
