/*
 * Debounces clicks on the sound button, flips its selected state and writes the new value to
 * RoomManager as sound on or off. Unlike the mute button, it does not notify any
 * RoomActionListener.
 */
package com.ixrivex.android.module.room.view;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.noober.background.view.BLImageView;

import app.argument.ViewClickKt;
import com.ixrivex.awoo.R;
import app.room.chat.handlers.RoomManager;

public final class SoundClickListener implements View.OnClickListener {
    final View target;
    final long intervalMs;
    final RoomToolView toolView;

    public SoundClickListener(View view, long interval, RoomToolView roomToolView) {
        this.target = view;
        this.intervalMs = interval;
        this.toolView = roomToolView;
    }

    @Override
    public final void onClick(View view) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - ViewClickKt.getLastClickTime(target) > this.intervalMs) {
            ViewClickKt.setLastClickTime(target, elapsedRealtime);
            // All three lookups use the tool view's cache and reach the same button; the XOR with
            // true inverts its selected state.
            ImageView imageView = (ImageView) this.toolView.findViewCached(R.id.iv_room_sound);
            BLImageView bLImageView2 = (BLImageView) this.toolView.findViewCached(R.id.iv_room_sound);
            imageView.setSelected(true ^ bLImageView2.isSelected());
            RoomManager roomManager = RoomManager.INSTANCE;
            // The state is read back after the toggle, so selected true is written as sound on.
            // This matches applyStatus, which sets selected from isSoundOn.
            ImageView imageView2 = (ImageView) this.toolView.findViewCached(R.id.iv_room_sound);
            roomManager.setSoundOn(imageView2.isSelected());
        }
    }
}
