/*
 * A map step that copies a response carrying no data with ApiResp.copyResp and sets the request
 * given at construction as the copy's data. The caller therefore receives the request it sent,
 * wrapped in the server's response.
 */
package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.request.VoiceInfoReq;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

final class VoiceInfoReqResponseMapper<T, R> implements Function<ApiResp<Void>, ApiResp<VoiceInfoReq>> {
    final VoiceInfoReq req;

    VoiceInfoReqResponseMapper(VoiceInfoReq voiceInfoReq) {
        this.req = voiceInfoReq;
    }

    public final ApiResp<VoiceInfoReq> apply(@NotNull ApiResp<Void> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        ApiResp resp = ApiResp.copyResp(it);
        resp.data = this.req;
        return resp;
    }
}
