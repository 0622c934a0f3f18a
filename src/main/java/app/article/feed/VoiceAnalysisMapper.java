/*
 * A flatMap step used after audio conversion. It builds multipart parts from the file at the given
 * path and uploads them together with the parameter map kept at construction. It returns the
 * upload Observable after passing it through RxUtils.mainThreadTransformer.
 */
package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.VoiceInfo;

import app.network.ServiceLocator;
import app.util2.RxUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

final class VoiceAnalysisMapper<T, R> implements Function<String, Observable<? extends ApiResp<VoiceInfo>>> {
    /**
     * These form parameters go with every upload made by this instance. The same map object is
     * reused, so any change to it after construction affects later calls.
     */
    final HashMap map;

    VoiceAnalysisMapper(HashMap hashMap) {
        this.map = hashMap;
    }

    public final Observable<ApiResp<VoiceInfo>> apply(@NotNull String path) {
        Intrinsics.checkParameterIsNotNull(path, "s");
        List<MultipartBody.Part> parts = MediaUploader.buildMultipart(new File(path));
        // Each path opens a separate upload, so flatMap turns the converted path into the analysis
        // response.
        return ServiceLocator.getApiService().uploadVoicePitch(parts, this.map).compose(RxUtils.mainThreadTransformer());
    }
}
