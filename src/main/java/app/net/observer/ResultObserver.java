/*
 * Unwraps ApiResp values. A resp.code of zero passes data to onSuccess; any other code becomes an
 * ApiException and goes through BaseObserver's error handling.
 */
package app.net.observer;

import com.ixrivex.android.model.bean.ApiResp;

import app.exception.ApiException;

import io.reactivex.disposables.Disposable;

/**
 * <pre>
 * desc : 结果观察者
 * </pre>
 */
public abstract class ResultObserver<T> extends BaseObserver<ApiResp<T>> {
    @Override
    public void onNext(ApiResp<T> value) {
        // code 为 0 表示成功
        if (value.resp.code != 0) {
            // Calls handleError directly, not onError, so onFinish does not run here and waits for
            // onComplete. For example, code 7 reaches handleUnauthorized.
            handleError(new ApiException(value));
        } else {
            onSuccess(value.data);
        }
    }

    public void onSuccess(T value) {
    }

    /**
     * Redeclared abstract, so each subclass must supply its own subscription handling.
     */
    @Override
    public abstract void onSubscribe(Disposable d);
}
