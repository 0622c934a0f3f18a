/*
 * Renders room seats in a list, drawing each seat as locked, empty with its number, or occupied by
 * a user with avatar, name and an optional mute badge. convert does the full bind, while
 * convertPayload handles only the ANIMATE payload and pulses the ripple without touching the rest
 * of the row. findAndUpdateItem merges incoming seat info into the list, locating the seat by
 * position first and then by seat number. ownerAlias is shared state that convert reads at bind
 * time, so a new value appears only on rows bound after it is set.
 */
package com.ixrivex.android.module.room.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;
import com.ixrivex.android.model.http.room.bean.RoomSeatInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.awoo.R;

import app.room.chat.handlers.RoomManager;
import app.session.UserManager;

import java.util.List;
import java.util.Objects;

public final class RoomSeatAdapter extends BaseAdapter<RoomSeatInfo, RoomSeatAdapter.ViewHolder> {
    /**
     * Compared with the occupant's alias to mark the owner's name as selected.
     */
    private String ownerAlias;
    
    public RoomSeatAdapter() {
        super(R.layout.item_room_seat);
    }
    
    public final String getOwnerAlias() {
        return ownerAlias;
    }
    
    public final void setOwnerAlias(String p0) {
        ownerAlias = p0;
    }
    
    @Override
    protected ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new ViewHolder(itemView);
    }
    
    @Override
    protected void convertPayload(ViewHolder helper, RoomSeatInfo item, Object payload) {
        // Any payload other than ANIMATE leaves the row exactly as it was.
        if (payload.equals(Payload.ANIMATE)) {
            // A ripple that is not yet running is started with 3000L, and one already running is
            // restarted with 2000L.
            if (!helper.getRippleView().isStarted()) {
                helper.getRippleView().startRipple(3000L);
            } else {
                helper.getRippleView().restartRipple(2000L);
            }
        }
    }
    
    @Override
    protected void convert(ViewHolder helper, RoomSeatInfo item) {
        // Locked takes precedence over occupancy, so any user on a locked seat is not shown and
        // the row shows only the lock and the seat number.
        if (item.getLocked()) {
            helper.getIvSeatLock().setVisibility(View.VISIBLE);
            helper.getContainerSeatEmpty().setVisibility(View.GONE);
            helper.getContainerSeatUser().setVisibility(View.GONE);
            helper.getTvSeatDesc().setText(String.valueOf(item.getN()));
            // Each branch resets the selected state and the ripple, so a recycled row cannot keep
            // the owner highlight or animation from its previous seat.
            helper.getTvSeatDesc().setSelected(false);
            helper.getRippleView().stopRipple();
            return;
        }
        // The lock icon is hidden in both the empty and the occupied branch.
        helper.getIvSeatLock().setVisibility(View.GONE);
        PersonInfo user = item.getUser();
        if (user == null) {
            helper.getContainerSeatEmpty().setVisibility(View.VISIBLE);
            helper.getContainerSeatUser().setVisibility(View.GONE);
            helper.getTvSeatDesc().setText(String.valueOf(item.getN()));
            helper.getTvSeatDesc().setSelected(false);
            // tvSeatNumber is written only in the empty state, since its container is hidden
            // otherwise.
            helper.getTvSeatNumber().setText(String.valueOf(item.getN()));
            helper.getRippleView().stopRipple();
        } else {
            helper.getContainerSeatEmpty().setVisibility(View.GONE);
            helper.getContainerSeatUser().setVisibility(View.VISIBLE);
            helper.getTvSeatDesc().setText(user.getRemarkOrNick());
            // The room owner's seat is highlighted
            helper.getTvSeatDesc().setSelected(Objects.equals(ownerAlias, user.getAlias()));
            helper.getIvUserAvatar().updateAvatar(user);
            // Because && binds tighter than ||, the badge shows when this user is self and locally
            // muted, or when the room manager reports this alias as muted, whoever the user is.
            if (UserManager.isSelf(user) && RoomManager.INSTANCE.isLocalMuted() || RoomManager.INSTANCE.isMuted(user.getAlias())) {
                helper.getIvUserStatus().setVisibility(View.VISIBLE);
                helper.getIvUserStatus().setImageResource(R.drawable.ic_room_user_status_mute_off);
            } else {
                helper.getIvUserStatus().setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Refreshes the row for seatInfo. If the item at position equals it, only that row is
     * refreshed. Otherwise the list is scanned for the first seat with the same number, which
     * takes the new info through updateInfo. For example, seat 3 arriving with position 0 while
     * seat 1 sits there is found at index 2, updated and refreshed there.
     */
    public final void findAndUpdateItem(RoomSeatInfo seatInfo, int position) {
        if (Objects.equals(getItem(position), seatInfo)) {
            refreshNotifyItemChanged(position);
            return;
        }
        // Look the seat up by its number when it is not at the given position
        List<RoomSeatInfo> data = getData();
        int index = 0;
        int found = -1;
        for (RoomSeatInfo info : data) {
            if (info.getN() == seatInfo.getN()) {
                found = index;
                break;
            }
            index++;
        }
        // found stays -1 only when no seat number matched.
        if (found > -1) {
            getData().get(found).updateInfo(seatInfo);
            refreshNotifyItemChanged(found);
            return;
        }
        // With no matching seat the whole list is redrawn, and seatInfo is not added to the data.
        notifyDataSetChanged();
    }
    
    /**
     * ANIMATE is matched with equals in convertPayload, so any payload equal to the string
     * "Animate" triggers the ripple, and Companion exposes the same value.
     */
    public interface Payload {
        String ANIMATE = "Animate";
        
        Companion Companion = new Companion();
        
        final class Companion {
            public static final String ANIMATE = "Animate";
            
            private Companion() {
            }
        }
    }
    
    /**
     * Fields are filled by ButterKnife in the constructor and read through the getters in convert
     * and convertPayload.
     */
    public static final class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ripple_view)
        public ShapeRipple rippleView;
        @BindView(R.id.iv_seat_lock)
        public ImageView ivSeatLock;
        @BindView(R.id.tv_seat_number)
        public TextView tvSeatNumber;
        @BindView(R.id.container_seat_empty)
        public FrameLayout containerSeatEmpty;
        @BindView(R.id.iv_user_avatar)
        public AvatarView ivUserAvatar;
        @BindView(R.id.iv_user_status)
        public ImageView ivUserStatus;
        @BindView(R.id.container_seat_user)
        public FrameLayout containerSeatUser;
        @BindView(R.id.tv_seat_desc)
        public TextView tvSeatDesc;
        
        public final ShapeRipple getRippleView() {
            return rippleView;
        }
        
        public final void setRippleView(ShapeRipple p0) {
            rippleView = p0;
        }
        
        public final ImageView getIvSeatLock() {
            return ivSeatLock;
        }
        
        public final void setIvSeatLock(ImageView p0) {
            ivSeatLock = p0;
        }
        
        public final TextView getTvSeatNumber() {
            return tvSeatNumber;
        }
        
        public final void setTvSeatNumber(TextView p0) {
            tvSeatNumber = p0;
        }
        
        public final FrameLayout getContainerSeatEmpty() {
            return containerSeatEmpty;
        }
        
        public final void setContainerSeatEmpty(FrameLayout p0) {
            containerSeatEmpty = p0;
        }
        
        public final AvatarView getIvUserAvatar() {
            return ivUserAvatar;
        }
        
        public final void setIvUserAvatar(AvatarView p0) {
            ivUserAvatar = p0;
        }
        
        public final ImageView getIvUserStatus() {
            return ivUserStatus;
        }
        
        public final void setIvUserStatus(ImageView p0) {
            ivUserStatus = p0;
        }
        
        public final FrameLayout getContainerSeatUser() {
            return containerSeatUser;
        }
        
        public final void setContainerSeatUser(FrameLayout p0) {
            containerSeatUser = p0;
        }
        
        public final TextView getTvSeatDesc() {
            return tvSeatDesc;
        }
        
        public final void setTvSeatDesc(TextView p0) {
            tvSeatDesc = p0;
        }
        
        public ViewHolder(View view) {
            super(view);
            // Binding runs here, before the adapter's convert calls can reach the getters.
            ButterKnife.bind(this, view);
        }
    }
}
