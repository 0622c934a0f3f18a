/*
 * Binds the float layout once EasyFloat has created it. When room data exists it loads the room
 * avatar into iv_room_avatar. It then attaches a 500 ms debounced click listener, which reaches
 * back to the owning RoomFloatManager through this object.
 */
package app.room.chat.handlers;

import android.view.View;
import android.widget.ImageView;

import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.awoo.R;

import app.util.ImageLoader;

import org.jetbrains.annotations.NotNull;

final class FloatViewInitializer implements com.lzf.easyfloat.interfaces.OnInvokeView {
    final RoomFloatManager roomFloatManager;
    final RoomDetail roomDetail;

    FloatViewInitializer(RoomFloatManager roomFloatManager, RoomDetail roomDetail) {
        this.roomFloatManager = roomFloatManager;
        this.roomDetail = roomDetail;
    }

    @Override
    public final void invoke(@NotNull View view) {
        RoomDetail detail = roomDetail;
        // With null room data the avatar keeps whatever the layout defines, but the click handler
        // below is still attached.
        if (detail != null) {
            ImageLoader.loadColorPlaceholderRadius((ImageView) view.findViewById(R.id.iv_room_avatar), detail.getRoomAvatar(), detail.getRoomAvatarPlaceholder());
        }

        view.setOnClickListener(new FloatClickListener(view, 500L, this));
    }
}
