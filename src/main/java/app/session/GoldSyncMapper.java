/*
 * Rx map step that hands each ApiResp to TalkSessionManager.initTalkListExpire for its side effect
 * and emits the same response object.
 */
package app.session;

import com.ixrivex.android.model.bean.ApiResp;

import io.reactivex.functions.Function;

public final class GoldSyncMapper implements Function<ApiResp, ApiResp> {
    public static final GoldSyncMapper INSTANCE = new GoldSyncMapper();

    private GoldSyncMapper() {
    }

    @Override
    public ApiResp apply(ApiResp result) throws Exception {
        TalkSessionManager.initTalkListExpire(result);
        return result;
    }
}
