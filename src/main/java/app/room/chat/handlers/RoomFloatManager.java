package app.room.chat.handlers;

import android.content.Context;
import android.view.Gravity;

import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.android.module.chat.activity.CallNewActivity;
import com.ixrivex.android.module.room.activity.RoomChatActivity;
import com.ixrivex.awoo.R;

import app.util2.DimensionUtils;

import org.jetbrains.annotations.Nullable;

/**
 * 房间浮窗
 */
public final class RoomFloatManager {
    /**
     * hideFloat uses this same tag to find the float that showFloat created.
     */
    public static final java.lang.String TAG = "RoomFloat";
    public static final app.room.chat.handlers.RoomFloatManager.RoomFloatCompanion companion = new RoomFloatCompanion();

    /**
     * 显示房间浮窗
     *
     * @param context    上下文对象
     * @param roomDetail 房间数据
     */
    public final void showFloat(@Nullable
    android.content.Context context, @Nullable
    com.ixrivex.android.model.http.room.bean.RoomDetail roomDetail) {
        e.q.a.c_2.b_2 floatManager = e.q.a.c_2.d;
        // A null context falls back to the application context.
        if (context == null) {
            context = Utils.getApp();
        }
        // The initializer receives this manager so that a tap on the float can hide it. The -106
        // dp offset is converted to pixels for the current screen density.
        floatManager.a(context)
                .a(TAG)
                .a(e.q.a.h.a.FOREGROUND)
                .a(e.q.a.h.b_2.RESULT_HORIZONTAL)
                .a(Gravity.BOTTOM | Gravity.END, 0, DimensionUtils.dpToPx(-106f))
                .a(new FloatAnimationFactory())
                .a(new Class[]{CallNewActivity.class, RoomChatActivity.class})
                .a(new FloatEventListener())
                .a(R.layout.layout_room_chat_float, new FloatViewInitializer(this, roomDetail))
                .a();
    }

    /**
     * 隐藏浮窗
     */
    public final void hideFloat() {
        // Only the float registered under TAG is affected.
        e.q.a.c_2.d.c(TAG);
    }

    public static final class RoomFloatCompanion {

        private RoomFloatCompanion() {
            super();
        }
    }
}
