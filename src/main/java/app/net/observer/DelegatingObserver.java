/*
 * Observer that runs EmptyObserver's hooks and then forwards each callback unchanged to an
 * optional downstream observer. Each override calls super first, so onFinish fires before the
 * downstream sees onComplete or onError.
 */
package app.net.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * <pre>
 * desc : EmptyObserver 的加强版，把回调转发给传入的观察者。
 * </pre>
 */
public abstract class DelegatingObserver<T> extends EmptyObserver<T> {
    /**
     * May be null. Every forward is guarded, so with a null downstream this behaves like
     * EmptyObserver.
     */
    private Observer<T> downstream;

    public DelegatingObserver(Observer<T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if (downstream != null) {
            downstream.onSubscribe(d);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (downstream != null) {
            downstream.onComplete();
        }
    }

    @Override
    public void onNext(T value) {
        super.onNext(value);
        if (downstream != null) {
            downstream.onNext(value);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        if (downstream != null) {
            downstream.onError(throwable);
        }
    }
}
