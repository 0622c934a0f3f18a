/*
 * Rx map step that passes each ApiResp through UserManager.checkApiResp, which as shown returns
 * its argument unchanged.
 */
package app.session;

import com.ixrivex.android.model.bean.ApiResp;

import io.reactivex.functions.Function;

public final class UserInfoSyncMapper implements Function<ApiResp, ApiResp> {
    public static final UserInfoSyncMapper INSTANCE = new UserInfoSyncMapper();

    private UserInfoSyncMapper() {
    }

    @Override
    public ApiResp apply(ApiResp result) throws Exception {
        return UserManager.checkApiResp(result);
    }
}
