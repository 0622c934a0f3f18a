package app.net.observer;

import g.a.i0;
import g.a.u0.c_2;

/**
 * <pre>
 * desc : EmptyObserver 的加强版，把回调转发给传入的观察者。
 * </pre>
 */
public abstract class DelegatingObserver<T> extends EmptyObserver<T> {
    /**
     * Every callback runs this class's own handling first, then forwards to downstream. With a
     * null downstream it behaves like EmptyObserver.
     */
    private i0<T> downstream;

    public DelegatingObserver(i0<T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void a(c_2 d) {
        super.a(d);
        if (downstream != null) {
            downstream.a(d);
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
    public void a(T value) {
        super.a(value);
        if (downstream != null) {
            downstream.a(value);
        }
    }

    @Override
    public void a(Throwable throwable) {
        super.a(throwable);
        if (downstream != null) {
            downstream.a(throwable);
        }
    }
}
