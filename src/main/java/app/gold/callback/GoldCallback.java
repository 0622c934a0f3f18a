package app.gold.callback;

/**
 * Result of an asynchronous call: onSuccess with the data, or onError, which does nothing unless
 * overridden.
 */
public abstract class GoldCallback<T> {
    public abstract void onSuccess(T data);

    public void onError(Throwable e) {
    }
}
