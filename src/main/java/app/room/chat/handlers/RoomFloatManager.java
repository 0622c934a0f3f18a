/*
 * Shows and hides the small floating room window through EasyFloat, keyed by TAG so hideFloat
 * dismisses the same window that showFloat created. showFloat wires up the helpers in this
 * package: FloatAnimationFactory for the fade, FloatEventListener for callbacks, and
 * FloatViewInitializer for binding. The initializer receives this manager, so a tap on the float
 * can open the room and call hideFloat.
 */
package app.room.chat.handlers;

import android.content.Context;
import android.view.Gravity;

import com.blankj.utilcode.util.Utils;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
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
        // A null context falls back to the application from Utils.getApp(), so the float can be
        // shown without an activity at hand.
        if (context == null) {
            context = Utils.getApp();
        }
        // The float sits in the bottom end corner with a y offset of -106 dp converted to pixels,
        // and is filtered out on the call and room chat screens.
        EasyFloat.with(context)
                .setTag(TAG)
                .setShowPattern(ShowPattern.FOREGROUND)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setGravity(Gravity.BOTTOM | Gravity.END, 0, DimensionUtils.dpToPx(-106f))
                .setAnimator(new FloatAnimationFactory())
                .setFilter(CallNewActivity.class, RoomChatActivity.class)
                .registerCallbacks(new FloatEventListener())
                .setLayout(R.layout.layout_room_chat_float, new FloatViewInitializer(this, roomDetail))
                .show();
    }

    /**
     * 隐藏浮窗
     */
    public final void hideFloat() {
        // Dismissal goes by TAG, so it affects only the float that showFloat created under that
        // tag.
        EasyFloat.dismiss(TAG);
    }

    public static final class RoomFloatCompanion {

        private RoomFloatCompanion() {
            super();
        }
    }
}
