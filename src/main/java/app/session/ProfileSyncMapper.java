/*
 * Rx map step that hands each ApiResp to TalkSessionManager.initFlashChatExpire for its side
 * effect and emits the same response object.
 */
package app.session;

import com.ixrivex.android.model.bean.ApiResp;

import io.reactivex.functions.Function;

public final class ProfileSyncMapper implements Function<ApiResp, ApiResp> {
    public static final ProfileSyncMapper INSTANCE = new ProfileSyncMapper();

    private ProfileSyncMapper() {
    }

    @Override
    public ApiResp apply(ApiResp result) throws Exception {
        TalkSessionManager.initFlashChatExpire(result);
        return result;
    }
}
