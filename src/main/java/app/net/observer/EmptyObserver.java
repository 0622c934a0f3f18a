package app.net.observer;

import g.a.i0;
import g.a.u0.c_2;

/**
 * <pre>
 * desc : 空实现 Observer 的适配
 * </pre>
 */
public abstract class EmptyObserver<T> implements i0<T> {
    @Override
    public void a(c_2 d) {
    }

    @Override
    public void a(T value) {
    }

    /**
     * Completion and error both end in onFinish, giving subclasses one finish hook.
     */
    @Override
    public void onComplete() {
        onFinish();
    }

    @Override
    public void a(Throwable throwable) {
        onFinish();
    }

    public void onFinish() {
    }
}
