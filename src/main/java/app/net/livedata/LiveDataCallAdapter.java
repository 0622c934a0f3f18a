/*
 * Retrofit call adapter that turns a call returning an ApiResp envelope into a LiveData. The
 * request is enqueued only on the first activation, and every outcome is posted as an envelope,
 * real or built locally, so observers read success and failure the same way.
 */
package app.net.livedata;

import androidx.lifecycle.LiveData;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.Resp;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs the call once, when the LiveData first becomes active, and posts the envelope; a failed
 * call posts an envelope with code 500 and the error's message.
 */
final class LiveDataCallAdapter<T> implements CallAdapter<ApiResp<T>, LiveData<ApiResp<T>>> {
    /**
     * The body type that Retrofit converts the response into, given by whoever builds this
     * adapter.
     */
    private final Type responseType;

    LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<ApiResp<T>> adapt(final Call<ApiResp<T>> call) {
        return new LiveData<ApiResp<T>>() {
            private final AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                // compareAndSet lets only the first activation send the request; later activations
                // keep the value already posted.
                if (!started.compareAndSet(false, true)) return;
                call.enqueue(new Callback<ApiResp<T>>() {
                    @Override
                    public void onResponse(Call<ApiResp<T>> c, Response<ApiResp<T>> response) {
                        // postValue can be called from any thread; a missing body, as on an HTTP
                        // error, becomes a failure envelope carrying the HTTP status message.
                        postValue(response.body() != null ? response.body() : failure(response.message()));
                    }

                    @Override
                    public void onFailure(Call<ApiResp<T>> c, Throwable t) {
                        postValue(failure(t.getMessage()));
                    }
                });
            }
        };
    }

    private ApiResp<T> failure(String message) {
        ApiResp<T> resp = new ApiResp<>();
        resp.resp = new Resp();
        // Code 500 marks a call that failed locally or returned no body, for callers that check
        // the envelope's code.
        resp.resp.code = 500;
        resp.resp.msg = message;
        return resp;
    }
}
