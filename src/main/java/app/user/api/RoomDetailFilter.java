package app.user.api;

import com.ixrivex.android.model.bean.ApiResp;

import g.a.x0.o_2;

/**
 * Holds no state, so one shared instance serves every room-detail request.
 */
public final class RoomDetailFilter implements o_2 {
    public static final RoomDetailFilter INSTANCE = new RoomDetailFilter();

    private RoomDetailFilter() {
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return UserService.clearEmptyRoom((ApiResp) obj);
    }
}
