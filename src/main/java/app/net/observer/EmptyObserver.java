/*
 * No-op Observer base whose only behaviour is calling the onFinish hook when the stream completes
 * or fails. Subclasses override just the callbacks they need.
 */
package app.net.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * <pre>
 * desc : 空实现 Observer 的适配
 * </pre>
 */
public abstract class EmptyObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T value) {
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    @Override
    public void onError(Throwable throwable) {
        onFinish();
    }

    public void onFinish() {
    }
}
