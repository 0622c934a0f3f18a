/*
 * A stateless map step that hands each room-detail response to UserService.clearEmptyRoom. One
 * shared INSTANCE serves every stream.
 */
package app.user.api;

import com.ixrivex.android.model.bean.ApiResp;

import io.reactivex.functions.Function;

public final class RoomDetailFilter implements Function {
    public static final RoomDetailFilter INSTANCE = new RoomDetailFilter();

    private RoomDetailFilter() {
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return UserService.clearEmptyRoom((ApiResp) obj);
    }
}
