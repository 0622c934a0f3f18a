/*
 * Click handler for the floating room window that debounces taps and then reopens the room screen.
 * A tap counts only if more than the interval has passed since the last accepted tap, which
 * ViewClickKt tracks per view. An accepted tap starts RoomChatActivity with a fade-in and asks the
 * owning RoomFloatManager to dismiss the float.
 */
package app.room.chat.handlers;

import android.os.SystemClock;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrivex.android.module.room.activity.RoomChatActivity;
import com.ixrivex.awoo.R;

import app.argument.ViewClickKt;

public final class FloatClickListener implements View.OnClickListener {
    final View targetView;
    final long interval;
    final FloatViewInitializer initializer;

    public FloatClickListener(View targetView, long interval, FloatViewInitializer initializer) {
        this.targetView = targetView;
        this.interval = interval;
        this.initializer = initializer;
    }

    @Override
    public final void onClick(View it) {
        long now = SystemClock.elapsedRealtime();
        // Ignore clicks that come within the interval of the last accepted one
        if (now - ViewClickKt.getLastClickTime(targetView) > interval) {
            // The time is stored before navigating, so a second tap during the transition is
            // dropped; with 500 ms, if a tap at 1000 is accepted, a tap at 1400 gives 400, which
            // is not above 500, so nothing happens.
            ViewClickKt.setLastClickTime(targetView, now);
            ActivityUtils.startActivity(RoomChatActivity.class, R.anim.fade_in, 0);
            initializer.roomFloatManager.hideFloat();
        }
    }
}
