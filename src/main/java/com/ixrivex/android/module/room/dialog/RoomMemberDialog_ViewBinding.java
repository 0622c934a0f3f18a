/*
 * ButterKnife binding that assigns the member dialog's six view fields from its window tree and
 * nulls them again on unbind, so the dialog holds no view references afterwards.
 */
package com.ixrivex.android.module.room.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.noober.background.view.BLTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public final class RoomMemberDialog_ViewBinding implements Unbinder {
    private RoomMemberDialog target;

    @UiThread
    public RoomMemberDialog_ViewBinding(RoomMemberDialog roomMemberDialog) {
        // Delegates to the two-argument constructor with the decor view, so the dialog's content
        // must already be set for the ids to be found.
        this(roomMemberDialog, roomMemberDialog.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        RoomMemberDialog roomMemberDialog = this.target;
        if (roomMemberDialog != null) {
            // Clearing target first makes any later unbind reach the exception below instead of
            // nulling the fields twice.
            this.target = null;
            roomMemberDialog.tvOnlineUser = null;
            roomMemberDialog.ivClose = null;
            roomMemberDialog.maskView = null;
            roomMemberDialog.recyclerView = null;
            roomMemberDialog.refreshLayout = null;
            roomMemberDialog.stateLayout = null;
            return;
        }
        // This is reached only when unbind is called a second time on this binding.
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public RoomMemberDialog_ViewBinding(RoomMemberDialog roomMemberDialog, View view) {
        this.target = roomMemberDialog;
        // Typed lookups cast the found view to the given class and throw if the id is missing or
        // the view has another type.
        roomMemberDialog.tvOnlineUser = Utils.findRequiredViewAsType(view, R.id.tv_online_user, "field 'tvOnlineUser'", BLTextView.class);
        roomMemberDialog.ivClose = Utils.findRequiredViewAsType(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        // The mask view needs no particular type, so the untyped lookup is used.
        roomMemberDialog.maskView = Utils.findRequiredView(view, R.id.mask_view, "field 'maskView'");
        roomMemberDialog.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        roomMemberDialog.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        roomMemberDialog.stateLayout = Utils.findRequiredViewAsType(view, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    }
}
