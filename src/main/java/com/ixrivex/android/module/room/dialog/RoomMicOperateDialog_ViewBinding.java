/*
 * ButterKnife binding that fills the mic operation dialog's two text view fields from its window
 * and clears them on unbind.
 */
package com.ixrivex.android.module.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public final class RoomMicOperateDialog_ViewBinding implements Unbinder {
    private RoomMicOperateDialog target;

    @UiThread
    public RoomMicOperateDialog_ViewBinding(RoomMicOperateDialog roomMicOperateDialog) {
        // Uses the dialog window's decor view as the search root for both ids.
        this(roomMicOperateDialog, roomMicOperateDialog.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        RoomMicOperateDialog roomMicOperateDialog = this.target;
        if (roomMicOperateDialog != null) {
            // Nulling target makes the binding single-use, so a repeat unbind throws
            // IllegalStateException.
            this.target = null;
            roomMicOperateDialog.tvTakeMic = null;
            roomMicOperateDialog.tvLockMic = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public RoomMicOperateDialog_ViewBinding(RoomMicOperateDialog roomMicOperateDialog, View view) {
        this.target = roomMicOperateDialog;
        // Both lookups throw if the id is absent or the view is not a TextView, naming the field
        // in the message.
        roomMicOperateDialog.tvTakeMic = Utils.findRequiredViewAsType(view, R.id.tv_take_mic, "field 'tvTakeMic'", TextView.class);
        roomMicOperateDialog.tvLockMic = Utils.findRequiredViewAsType(view, R.id.tv_lock_mic, "field 'tvLockMic'", TextView.class);
    }
}
