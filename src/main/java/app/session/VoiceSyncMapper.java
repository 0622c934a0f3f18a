/*
 * Rx map step that hands each ApiResp to FastMatchManager.passThrough for its side effect and
 * emits the same response object.
 */
package app.session;

import com.ixrivex.android.model.bean.ApiResp;

import io.reactivex.functions.Function;

public final class VoiceSyncMapper implements Function<ApiResp, ApiResp> {
    public static final VoiceSyncMapper INSTANCE = new VoiceSyncMapper();

    private VoiceSyncMapper() {
    }

    @Override
    public ApiResp apply(ApiResp result) throws Exception {
        FastMatchManager.passThrough(result);
        return result;
    }
}
