/*
 * Downloads files over HTTP into a given directory using one shared OkHttpClient. download runs
 * the call asynchronously and reports start, progress, success or error through a
 * DownloadListener, posting each callback to the main thread. downloadObservable performs a
 * blocking call inside an Observable. downloadAll zips one such Observable per URL into a single
 * list. Both paths create the target directory when needed and overwrite any file with the same
 * name.
 */
package app.util;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;

import app.util2.MainThreadHandler;
import app.util2.RxUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    /**
     * Created lazily by getInstance. It holds the client, so all downloads share its connection
     * pool and 30-second connect timeout.
     */
    private static FileDownloader instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .build();

    private FileDownloader() {
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * The listener may be null, in which case every callback is skipped. onStart is posted before
     * the request is enqueued.
     */
    public void download(String url, String fileDir, String fileName, DownloadListener listener) {
        if (listener != null) {
            MainThreadHandler.runOnMainThread(listener::onStart);
        }
        //创建请求
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                if (listener != null) {
                    MainThreadHandler.runOnMainThread(() -> listener.onError(e));
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                // 储存下载文件的目录
                File dir = new File(fileDir);
                if (!dir.exists()) {
                    boolean mkdirs = dir.mkdirs();
                }
                File file = new File(dir, fileName);
                // The body stream is taken before the status check, so the finally block also
                // closes it on HTTP errors.
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException carrying the code and is
                        // reported through onError, the same way as network failures.
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    long current = 0;
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        current += len;
                        fos.write(buf, 0, len);
                        // Progress is a fraction of contentLength: with total 4096, the first
                        // 2048-byte read gives 0.5. If the server sends no length, contentLength
                        // is -1 and the value comes out negative.
                        float progress = current * 1.0f / total;
                        if (listener != null) {
                            MainThreadHandler.runOnMainThread(() -> listener.onProgress(progress, total));
                        }
                    }
                    fos.flush();
                    //file文件就是下载好的文件
                    if (listener != null) {
                        MainThreadHandler.runOnMainThread(() -> listener.onSuccess(file));
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        MainThreadHandler.runOnMainThread(() -> listener.onError(e));
                    }
                } finally {
                    // Close failures are swallowed so they cannot replace the outcome already
                    // reported.
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Each file is named by FileUtils.getFileName(url). zip emits one list, in URL order, once
     * every download has emitted, and the first error ends the whole result. An empty URL list
     * completes without emitting anything.
     */
    public Observable<List<File>> downloadAll(List<String> urls, String fileDir) {
        List<Observable<File>> downloads = new ArrayList<>();
        for (String url : urls) {
            String fileName = FileUtils.getFileName(url);
            downloads.add(downloadObservable(url, fileDir, fileName));
        }
        return Observable.zip(downloads, objects -> {
            List<File> files = new ArrayList<>();
            for (Object o : objects) {
                files.add((File) o);
            }
            return files;
        }).compose(RxUtils.mainThreadTransformer());
    }

    /**
     * execute runs the request synchronously and blocks the subscribing thread. That thread is
     * decided by mainThreadTransformer.
     */
    public Observable<File> downloadObservable(String url, String fileDir, String fileName) {
        return Observable.create((ObservableOnSubscribe<File>) emitter -> {
            InputStream is = null;
            byte[] buf = new byte[2048];
            int len = 0;
            FileOutputStream fos = null;
            // 储存下载文件的目录
            File dir = new File(fileDir);
            if (!dir.exists()) {
                boolean mkdirs = dir.mkdirs();
            }
            File file = new File(dir, fileName);
            try {
                //创建请求
                Request request = new Request.Builder().url(url).build();
                Response response = client.newCall(request).execute();
                is = response.body().byteStream();
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                long total = response.body().contentLength();
                fos = new FileOutputStream(file);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                //file文件就是下载好的文件
                emitter.onNext(file);
            } catch (Exception e) {
                // Skipped when the subscriber has already disposed.
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            } finally {
                try {
                    if (is != null) is.close();
                } catch (IOException e) {
                }
                try {
                    if (fos != null) fos.close();
                } catch (IOException e) {
                }
            }
            // Runs after both success and failure. After onError the emitter is already
            // terminated, so this call has no effect.
            emitter.onComplete();
        }).compose(RxUtils.mainThreadTransformer());
    }

    /**
     * Callbacks from download arrive on the main thread. progress is bytes so far divided by
     * total, and total is the response's content length.
     */
    public interface DownloadListener {

        void onStart();

        void onProgress(float progress, long total);

        void onSuccess(@NonNull File file);

        void onError(@NonNull Throwable e);
    }
}
