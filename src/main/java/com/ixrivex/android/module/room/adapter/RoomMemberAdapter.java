/*
 * Lists room members with a role tag taken from the RoomDetail passed to setRoomDetail; until that
 * is set, no tag appears.
 */
package com.ixrivex.android.module.room.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;

/**
 * Online members of a room: avatar, name and the owner or manager tag.
 */
public final class RoomMemberAdapter extends BaseQuickAdapter<PersonInfo, BaseViewHolder> {

    /**
     * Source of the owner and manager roles; rows read it when they are bound, so set it before
     * the list is shown or refreshed.
     */
    private RoomDetail roomDetail;

    public RoomMemberAdapter() {
        super(R.layout.item_room_member);
    }

    public void setRoomDetail(RoomDetail roomDetail) {
        this.roomDetail = roomDetail;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonInfo item) {
        ((AvatarImageView) helper.getView(R.id.iv_avatar)).setPersonInfo(item);
        helper.setText(R.id.tv_nickname, item.getRemarkOrNick());
        boolean owner = roomDetail != null && roomDetail.isOwner(item.getAlias());
        boolean manager = roomDetail != null && roomDetail.isManager(item.getAlias());
        // setGone shows the tag only for the owner or a manager; when both checks hold, the owner
        // label wins.
        helper.setGone(R.id.tv_role, owner || manager);
        helper.setText(R.id.tv_role, owner ? R.string.room_owner : R.string.manager);
        // Taps on the avatar go to the adapter's item child click listener rather than to the row
        // click.
        helper.addOnClickListener(R.id.iv_avatar);
    }
}
