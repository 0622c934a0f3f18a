/*
 * Debounces clicks on the mute button and flips its selected state, which stands for muted. It
 * writes the new state to RoomManager and then reports it through the tool view's
 * RoomActionListener.
 */
package com.ixrivex.android.module.room.view;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.noober.background.view.BLImageView;

import app.argument.ViewClickKt;
import com.ixrivex.awoo.R;
import app.room.listener.RoomActionListener;
import app.room.chat.handlers.RoomManager;

public final class MuteClickListener implements View.OnClickListener {
    final View target;
    final long intervalMs;
    final RoomToolView toolView;

    public MuteClickListener(View view, long interval, RoomToolView roomToolView) {
        this.target = view;
        this.intervalMs = interval;
        this.toolView = roomToolView;
    }

    @Override
    public final void onClick(View view) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - ViewClickKt.getLastClickTime(target) > this.intervalMs) {
            ViewClickKt.setLastClickTime(target, elapsedRealtime);
            // All three lookups go through the tool view's id cache, so they reach the same
            // button; the selected state is toggled by XOR with true.
            ImageView imageView = (ImageView) this.toolView.findViewCached(R.id.iv_room_mute);
            BLImageView bLImageView2 = (BLImageView) this.toolView.findViewCached(R.id.iv_room_mute);
            imageView.setSelected(true ^ bLImageView2.isSelected());
            ImageView imageView2 = (ImageView) this.toolView.findViewCached(R.id.iv_room_mute);
            // The state is read back after the toggle, so selected true means muted and that value
            // feeds both RoomManager and the listener.
            boolean isSelected = imageView2.isSelected();
            // RoomManager is updated before the listener is told, so a listener that queries
            // RoomManager already sees the new mute state.
            RoomManager.INSTANCE.setMuted(isSelected);
            RoomActionListener listener = this.toolView.getListener();
            if (listener != null) {
                listener.onMicToggled(isSelected);
            }
        }
    }
}
