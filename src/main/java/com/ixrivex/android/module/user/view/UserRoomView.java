/*
 * Shows a user's room card, with name, notice, online count and avatar, or a create-room prompt
 * when there is no room. Owners call updateRoomDetail with the fetched RoomDetail. While the view
 * is attached to a window, it listens on the default EventBus for room, online-count and room-info
 * events, patches that same RoomDetail in place and then redraws. Clicks pass through
 * DebounceClickListener to clickRoomView, whose outcome depends on the myRoom flag, on whether any
 * detail has arrived and on whether that detail is null.
 */
package com.ixrivex.android.module.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;


import app.chat.room.RoomState;
import app.chat.room.HotUsersState;
import app.chat.room.PairState;
import com.ixrivex.android.im.message.room.RoomInfoChangeMessage;
import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.android.model.http.room.bean.RoomInfo;
import com.ixrivex.android.module.room.activity.CreateRoomActivity;
import app.room.entry.RoomEntry;
import app.session.UserManager;
import app.util.ImageLoader;
import com.ixrivex.awoo.R;
import app.util2.DimensionUtils;
import app.argument.ViewClickKt;

import kotlin.jvm.JvmOverloads;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserRoomView extends FrameLayout {

    /**
     * Set by the owner. When true, a click may open room creation or trigger a refresh instead of
     * only entering the room.
     */
    private boolean myRoom;
    /**
     * Becomes true on the first updateRoomDetail call, even when the detail is null, and is never
     * reset.
     */
    private boolean isInitData;

    @BindView(R.id.tv_room_title)
    public TextView tvRoomTitle;

    @BindView(R.id.tv_room_desc)
    public TextView tvRoomDesc;

    @BindView(R.id.tv_room_count)
    public TextView tvRoomCount;

    @BindView(R.id.iv_room_avatar)
    public ImageView ivRoomAvatar;

    @BindView(R.id.tv_create_room)
    public TextView tvCreateRoom;

    /**
     * Shared with the event handlers, which change it in place. Null means there is no room or
     * nothing has loaded yet.
     */
    private RoomDetail roomDetail;

    @JvmOverloads
    public UserRoomView(@NotNull Context context, @NotNull AttributeSet attr, int style) {
        super(context, attr, style);

        // Adds 16 dp of horizontal padding, converted to pixels for this device's density.
        setPadding(DimensionUtils.dpToPx(context, 16.0F), 0, DimensionUtils.dpToPx(context, 16.0F), 0);
        FrameLayout.inflate(context, R.layout.view_user_room, this);
        // Inflation must come before ButterKnife.bind, because binding looks the child views up by
        // id.
        ButterKnife.bind(this);
        // Uses a 500 ms window, and the listener stores its timestamp on this view.
        setOnClickListener(new DebounceClickListener(this, 500, this));
    }

    @JvmOverloads
    public UserRoomView(@NotNull Context context, @NotNull AttributeSet attr) {
        this(context, attr, 0);
    }

    // Lets the click listener reach the private click handler
    public static final void performClickRoomView(UserRoomView view) {
        view.clickRoomView();
    }

    private void clickRoomView() {
        // For someone else's room, entry is attempted even if roomDetail is still null.
        if (!myRoom) {
            RoomEntry.instance.enterRoom(ViewClickKt.getActivity(this), roomDetail);
        } else {
            // For the user's own room, a click before any update asks UserManager to refresh
            // instead. After an update, a null detail means the user has no room, so creation
            // opens.
            if (isInitData) {
                if (roomDetail == null) {
                    ViewClickKt.startActivity(this, CreateRoomActivity.class);
                } else {
                    RoomEntry.instance.enterRoom(ViewClickKt.getActivity(this), roomDetail);
                }
            } else {
                UserManager.refreshRoom();
            }
        }
    }

    /*
     * 设置用户的房间状态
     */
    @JvmOverloads
    public final void updateRoomDetail(@Nullable RoomDetail detail, boolean updateEmpty) {
        this.roomDetail = detail;
        isInitData = true;
        // A null detail with updateEmpty false leaves the widgets untouched, so the previous room
        // can stay visible while roomDetail is already null.
        if (detail != null) {
            applyRoomView(detail);
        } else if (updateEmpty) {
            applyEmptyStatus();
        }
    }

    @JvmOverloads
    public final void updateRoomDetail(@Nullable RoomDetail detail) {
        updateRoomDetail(detail, false);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering only while attached keeps detached views from getting events. MAIN_ORDERED
        // queues each delivery onto the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /*
     * 用户房间详情更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onEvent(@NotNull RoomState event) {
        RoomDetail entry = this.roomDetail;
        // Events for any other room are ignored, and so are all events that arrive before a detail
        // does.
        if (entry != null && entry.getRoomId() == event.getRoomId()) {
            entry.updateDetail(event.getRoomDetail());
            applyRoomView(entry);
        }
    }

    /*
     * 房间热门用户更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onEvent(@NotNull HotUsersState event) {
        RoomDetail entry = this.roomDetail;
        if (entry != null && entry.getRoomId() == event.getRoomId()) {
            entry.setOnLineNum(event.getTotal());
            // Only the count label changes, which avoids a full redraw and an avatar reload.
            tvRoomCount.setText(String.valueOf(entry.getOnLineNum()));
        }
    }

    /*
     * 房间在线人数更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onEvent(@NotNull PairState event) {
        RoomDetail entry = this.roomDetail;
        // In this pair the first value is the room id and the second is the online count.
        if (entry != null && entry.getRoomId() == event.getFirst()) {
            entry.setOnLineNum(event.getSecond());
            tvRoomCount.setText(String.valueOf(entry.getOnLineNum()));
        }
    }

    /*
     * 房间信息更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onEvent(@NotNull RoomInfoChangeMessage event) {
        RoomDetail entry = this.roomDetail;
        if (entry != null && entry.getRoomId() == event.getRoomId()) {
            RoomInfo info = entry.getRoom();
            // Without room info, the new name, avatar URL and notice are dropped, yet the view
            // still redraws.
            if (info != null) {
                info.setName(event.getName());
                info.setPicUrl(event.getPicUrl());
                info.setNotice(event.getNotice());
            }
            applyRoomView(entry);
        }
    }


    /*
     * 用户未创建房间
     */
    public final void applyEmptyStatus() {
        this.tvRoomTitle.setVisibility(View.GONE);
        this.tvRoomDesc.setVisibility(View.GONE);
        this.tvRoomCount.setVisibility(View.GONE);
        this.tvCreateRoom.setVisibility(View.VISIBLE);

        // Clears whatever ImageLoader put in the avatar before setting the static create-room
        // icon.
        ImageLoader.clearImage(this.ivRoomAvatar);
        this.ivRoomAvatar.setImageResource(R.drawable.ic_create_room);
    }

    /*
     * 用户已创建房间
     */
    private void applyRoomView(RoomDetail detail) {
        // Missing room info gives an empty title and notice, while the count and avatar come from
        // the detail itself.
        this.tvRoomTitle.setText(detail.getRoom() == null ? null : detail.getRoom().getName());
        this.tvRoomDesc.setText(detail.getRoom() == null ? null : detail.getRoom().getNotice());
        this.tvRoomCount.setText(String.valueOf(detail.getOnLineNum()));
        ImageLoader.loadColorPlaceholderRadius(this.ivRoomAvatar, detail.getRoomAvatar(), detail.getRoomAvatarPlaceholder());

        this.tvRoomTitle.setVisibility(View.VISIBLE);
        this.tvRoomDesc.setVisibility(View.VISIBLE);
        this.tvRoomCount.setVisibility(View.VISIBLE);
        this.tvCreateRoom.setVisibility(View.GONE);
    }

    /**
     * Accessors for the bound widgets. The binding class writes the public fields directly.
     */
    public final TextView getTvRoomTitle$app_productRelease() {
        return this.tvRoomTitle;
    }

    public final void setTvRoomTitle$app_productRelease(TextView textView) {
        this.tvRoomTitle = textView;
    }

    public final TextView getTvRoomDesc$app_productRelease() {
        return this.tvRoomDesc;
    }

    public final void setTvRoomDesc$app_productRelease(TextView textView) {
        this.tvRoomDesc = textView;
    }

    public final TextView getTvRoomCount$app_productRelease() {
        return this.tvRoomCount;
    }

    public final void setTvRoomCount$app_productRelease(TextView textView) {
        this.tvRoomCount = textView;
    }

    public final ImageView getIvRoomAvatar$app_productRelease() {
        return this.ivRoomAvatar;
    }

    public final void setIvRoomAvatar$app_productRelease(ImageView imageView) {
        this.ivRoomAvatar = imageView;
    }

    public final TextView getTvCreateRoom$app_productRelease() {
        return this.tvCreateRoom;
    }

    public final void setTvCreateRoom$app_productRelease(TextView textView) {
        this.tvCreateRoom = textView;
    }

    public final boolean getMyRoom() {
        return myRoom;
    }

    /**
     * Takes effect on the next click, and nothing is redrawn.
     */
    public final void setMyRoom(boolean myRoom) {
        this.myRoom = myRoom;
    }
}
