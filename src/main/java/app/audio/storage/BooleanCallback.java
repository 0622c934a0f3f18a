/*
 * Callback contract that reports one boolean outcome through onResult.
 */
package app.audio.storage;

public interface BooleanCallback {
    void onResult(boolean isValid);
}
