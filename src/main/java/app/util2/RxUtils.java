/*
 * Supplies RxJava building blocks: a shared Observable that emits one placeholder object,
 * transformers that subscribe on the io scheduler and observe on the Android main thread, and a
 * wrapper that turns a Callable into a one-value Observable.
 */
package app.util2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * Rx 操作流程工具包。
 */
public class RxUtils {

    /**
     * Created on the first emptyObservable call and reused for every later one.
     */
    private static Observable<Object> cachedEmptyObservable;

    /**
     * 缓存一个只发射一个占位对象的Observable
     */
    public static <T> Observable<T> emptyObservable() {
        // Generics are erased, so the cast succeeds for any T; the emitted item is the plain token
        // Object, so subscribers should treat it only as a signal.
        return (Observable<T>) createEmptyObservable();
    }

    private static Observable<Object> createEmptyObservable() {
        if (cachedEmptyObservable == null) {
            cachedEmptyObservable = Observable.create(new ObservableOnSubscribe<Object>() {
                private Object token = new Object();

                @Override
                public void subscribe(ObservableEmitter<Object> emitter) {
                    // Each subscriber receives the same token through onNext, and no onComplete is
                    // sent here.
                    emitter.onNext(token);
                }
            });
        }
        return cachedEmptyObservable;
    }

    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> mainThreadTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Same scheduling as ioToMainTransformer: upstream work runs on io and results are
                // delivered on the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    public static <R> Observable<R> fromCallable(final Callable<R> callable) {
        return Observable.create(new ObservableOnSubscribe<R>() {
            @Override
            public void subscribe(ObservableEmitter<R> emitter) {
                try {
                    // The callable runs on whatever scheduler the subscription happens on.
                    R value = callable.call();
                    if (!emitter.isDisposed()) {
                        emitter.onNext(value);
                    }
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                } finally {

                    // After onError the emitter reports itself disposed, so this onComplete
                    // follows only a successful onNext.
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                }
            }
        });
    }


}
