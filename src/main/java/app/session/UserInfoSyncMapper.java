package app.session;

import com.ixrivex.android.model.bean.ApiResp;

import g.a.x0.o_2;

/**
 * Routes responses through UserManager.checkApiResp, which returns them as given.
 */
public final class UserInfoSyncMapper implements o_2<ApiResp, ApiResp> {
    public static final UserInfoSyncMapper INSTANCE = new UserInfoSyncMapper();

    private UserInfoSyncMapper() {
    }

    @Override
    public ApiResp apply(ApiResp result) throws Exception {
        return UserManager.checkApiResp(result);
    }
}
