/*
 * Serves the update library's two network needs. A version check runs the session service's
 * version request on an IO thread and returns its data as a JSON string on the main thread. An APK
 * download streams the URL into path/fileName on an IO thread, reporting start, progress, the file
 * or an error through the library's callback.
 */
package app.update.ui;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import app.network.ServiceLocator;
import app.util2.GsonUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The update library's network: the version check goes to the app's backend (v1/product/version),
 * whatever key the check names; the APK is downloaded with the app's OkHttp client.
 */
public final class UpdateDialogConfig implements IUpdateHttpService {

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callback) {
        ServiceLocator.getSessionService().getVersionInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> callback.onSuccess(GsonUtils2.toJson(resp.data)), callback::onError);
    }

    /**
     * Posts are answered the same way as gets, so the check gives one result whichever method the
     * library picks.
     */
    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callback) {
        asyncGet(url, params, callback);
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull DownloadCallback callback) {
        callback.onStart();
        // Everything after onStart runs on an RxJava IO thread, so onProgress, onSuccess and
        // onError are called off the main thread.
        Schedulers.io().scheduleDirect(() -> {
            File file = new File(path, fileName);
            try (Response response = ServiceLocator.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                 InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file)) {
                // A non-2xx status becomes an IOException, so the catch below reports it through
                // onError instead of copying the response body into the file.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                long total = response.body().contentLength(), done = 0;
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; done += n) {
                    out.write(buffer, 0, n);
                    // Progress is reported only when the server gives a length, because OkHttp's
                    // contentLength is -1 when the length is unknown.
                    if (total > 0) callback.onProgress(done / (float) total, total);
                }
                callback.onSuccess(file);
            } catch (Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void cancelDownload(@NonNull String url) {
    }
}
