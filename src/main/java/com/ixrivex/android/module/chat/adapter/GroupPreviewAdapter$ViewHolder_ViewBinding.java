/*
 * Wires the views of one group preview row into its ViewHolder fields and clears them again. The
 * constructor looks up each view by id in the row's root view and stores it on the holder, and
 * unbind nulls those fields and drops the holder reference.
 */
package com.ixrivex.android.module.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;

public final class GroupPreviewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GroupPreviewAdapter.ViewHolder target;

    /**
     * All five lookups are required, so a layout missing one of these ids fails here, with the
     * quoted field name in the message.
     */
    @UiThread
    public GroupPreviewAdapter$ViewHolder_ViewBinding(GroupPreviewAdapter.ViewHolder holder, View view) {
        this.target = holder;
        holder.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        holder.ivAvatar = Utils.findRequiredViewAsType(view, R.id.iv_avatar, "field 'ivAvatar'", AvatarImageView.class);
        holder.ivPlanet = Utils.findRequiredViewAsType(view, R.id.iv_planet, "field 'ivPlanet'", ImageView.class);
        holder.tvOnlineNum = Utils.findRequiredViewAsType(view, R.id.tv_online_num, "field 'tvOnlineNum'", TextView.class);
        holder.tvDesc = Utils.findRequiredViewAsType(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupPreviewAdapter.ViewHolder holder = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (holder != null) {
            this.target = null;
            holder.tvName = null;
            holder.ivAvatar = null;
            holder.ivPlanet = null;
            holder.tvOnlineNum = null;
            holder.tvDesc = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
