package app.common.interfaces;

/**
 * Callback that receives one result.
 */
public interface ICallbackT<T> {
    void accept(T t);
}
