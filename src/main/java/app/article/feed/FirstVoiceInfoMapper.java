/*
 * A shared, stateless map step that unwraps a response holding a list of VoiceInfo to its first
 * element.
 */
package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.VoiceInfo;

import app.util.ResponseChecker;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.List;

final class FirstVoiceInfoMapper<T, R> implements Function<ApiResp<List<VoiceInfo>>, VoiceInfo> {
    public static final FirstVoiceInfoMapper INSTANCE = new FirstVoiceInfoMapper();

    FirstVoiceInfoMapper() {
    }

    public final VoiceInfo apply(@NotNull ApiResp<List<VoiceInfo>> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // This check runs before any indexing. Only element 0 of the data is used, and any further
        // entries are dropped.
        ResponseChecker.checkDataNotEmpty(it);
        return it.data.get(0);
    }
}
