/*
 * Hosts the room chat screen as a single RoomChatFragment in a dark, translucent window that
 * cannot be swiped back. It works out which room to show before the fragment is created. onCreate
 * takes the room from the intent's RoomDetail, from RoomManager's current room, or fetches it by
 * alias through RoomApi, and each path ends in initRoomFromDetail, which creates or reuses the
 * fragment. Back-key releases go to the fragment first, and the raw position of each touch-down is
 * recorded for callers.
 */
package com.ixrivex.android.module.room.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.activity.BaseUIActivity;
import com.ixrivex.android.module.room.fragment.RoomChatFragment;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.EmptyPresenter;

import app.util2.RxUtils;
import app.util2.StatusBarUtils;
import app.room.chat.handlers.RoomManager;
import app.net.observer.ResultObserver;
import app.net.api.room.RoomApi;
import app.network.ServiceLocator;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RoomChatActivity extends BaseUIActivity<EmptyPresenter> {

    private RoomChatFragment fragment;

    /**
     * These static accessors let other code in this package read and replace the private fragment
     * field.
     */
    static RoomChatFragment getFragment(RoomChatActivity activity) {
        return activity.fragment;
    }

    static void setFragment(RoomChatActivity activity, RoomChatFragment fragment) {
        activity.fragment = fragment;
    }

    private String roomAlias;
    private RoomDetail roomDetail;
    private long roomId;
    /**
     * These hold the screen coordinates of the latest ACTION_DOWN. They are set before the event
     * reaches child views, so handlers in the same gesture read the down position.
     */
    private float touchRawX;
    private float touchRawY;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_chat;
    }

    @Override
    protected int getThemeId() {
        return R.style.TranslucentTheme_Window_Dark_NoTitle;
    }

    @Override
    public boolean isSwipeBackDisableForever() {
        return true;
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.makeStatusBarTranslucent(this);
    }

    @Override
    public boolean dispatchKeyEvent(@NotNull KeyEvent event) {
        // Only the key release is offered to the fragment. When handleBackKeyEvent returns true,
        // the event is consumed and the default back handling is skipped.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (fragment != null) {
                    if (fragment.handleBackKeyEvent()) {
                        return true;
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(@NotNull MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchRawX = ev.getRawX();
            touchRawY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public float getTouchRawX() {
        return touchRawX;
    }

    public float getTouchRawY() {
        return touchRawY;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This runs before super.onCreate so it acts on the saved state before the base class uses
        // it.
        removeFragmentState(savedInstanceState);
        super.onCreate(savedInstanceState);

        String roomAlias = getIntent().getStringExtra("RoomAlias");
        RoomDetail roomDetail = (RoomDetail) getIntent().getSerializableExtra("RoomDetail");
        PersonInfo roomUser = roomDetail != null ? roomDetail.getRoomUser() : null;
        // The activity finishes when nothing identifies a room: the passed detail has no room
        // user, the alias is null or empty, and RoomManager has no current room.
        if (roomUser == null && TextUtils.isEmpty(roomAlias) &&
                RoomManager.INSTANCE.getCurrentRoom() == null) {
            finish();
            return;
        }

        // Order of choice: a RoomDetail with a room user wins, then RoomManager's current room
        // (the intent alias is then ignored), then a fetch by alias. For example, an intent with
        // only alias "abc" and no current room leads to roomInfo.
        if (roomUser == null) {
            roomDetail = RoomManager.INSTANCE.getCurrentRoom();
            if (roomDetail == null) {
                this.roomAlias = roomAlias;
                roomInfo();
            } else {
                this.roomDetail = roomDetail;
                // A null owner alias is stored as an empty string.
                this.roomAlias = roomDetail.getOwnerAlias() != null ? roomDetail.getOwnerAlias() : "";
                initRoomFromDetail(true);
            }
        } else {
            this.roomDetail = roomDetail;
            this.roomAlias = roomUser.getAlias();
            initRoomFromDetail(true);
        }
    }

    private void initRoomFromDetail(boolean reloadDetail) {
        initContentView();
    }

    private void initContentView() {
        initFragment(roomDetail);
    }

    private void roomInfo() {
        RoomApi roomApi = ServiceLocator.getRoomApi();
        // On subscribe, the request is added to the activity's disposables and a loading dialog is
        // shown. An error or a non-null result dismisses the dialog.
        roomApi.getRoomByAlias(roomAlias)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<RoomDetail>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        RoomChatActivity.this.addDisposable(d);
                        RoomChatActivity.this.showLoading();
                    }

                    @Override
                    protected void handleError(@NotNull Throwable e) {
                        super.handleError(e);
                        RoomChatActivity.this.dismissDialog();
                    }

                    @Override
                    public void onSuccess(@Nullable RoomDetail result) {
                        if (result == null) {
                            // A null result goes to handleEmptyData; this branch does not call
                            // dismissDialog itself.
                            handleEmptyData();
                        } else {
                            RoomChatActivity.this.dismissDialog();
                            roomDetail = result;
                            initRoomFromDetail(false);
                        }
                    }
                });
    }

    private void initFragment(RoomDetail item) {
        RoomChatFragment fragment =
                findFragment(RoomChatFragment.class);
        // A RoomChatFragment already returned by findFragment is reused, so a second one is not
        // loaded into container_frag. Only a newly created fragment is loaded.
        if (fragment == null) {
            fragment = RoomChatFragment.Companion.newInstance(item, 0);
            loadFragmentAtContainer(R.id.container_frag, fragment);
        }
        // Storing the fragment here means back-key handling and the static accessors reach the
        // same instance.
        this.fragment = fragment;
    }
}
