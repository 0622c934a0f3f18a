/*
 * ButterKnife binding that fills the exit dialog's three view fields from its window and clears
 * them on unbind.
 */
package com.ixrivex.android.module.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public final class RoomExitDialog_ViewBinding implements Unbinder {
    private RoomExitDialog target;

    @UiThread
    public RoomExitDialog_ViewBinding(RoomExitDialog roomExitDialog) {
        // The one-argument form searches the dialog window's decor view, so the content view must
        // already be set.
        this(roomExitDialog, roomExitDialog.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        RoomExitDialog roomExitDialog = this.target;
        if (roomExitDialog != null) {
            this.target = null;
            roomExitDialog.rootView = null;
            roomExitDialog.tvKeep = null;
            roomExitDialog.tvExit = null;
            return;
        }
        // A second unbind call throws, because the first one nulled target.
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public RoomExitDialog_ViewBinding(RoomExitDialog roomExitDialog, View view) {
        this.target = roomExitDialog;
        // Each lookup throws if the id is missing from the view tree, naming the field in the
        // message.
        roomExitDialog.rootView = Utils.findRequiredView(view, R.id.root_view, "field 'rootView'");
        roomExitDialog.tvKeep = Utils.findRequiredViewAsType(view, R.id.tv_keep, "field 'tvKeep'", TextView.class);
        roomExitDialog.tvExit = Utils.findRequiredViewAsType(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    }
}
