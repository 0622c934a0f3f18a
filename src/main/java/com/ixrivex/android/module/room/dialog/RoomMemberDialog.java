/*
 * Shows the users of one room in a full-window bottom sheet, loaded 20 at a time from the room API
 * and kept current by room messages delivered over EventBus. onCreate binds the views and wires
 * the list, then starts a silent refresh. That refresh runs onRefresh, which calls firstLoadData
 * to reset to page 1 and then loadData; onLoadMore calls loadData for the next page. currentPage
 * is the shared state: onSuccess uses it to choose between replacing and appending rows, and it
 * advances only after a successful response. Tapping a row that is not the current user opens
 * RoomUserDialog, and sending a gift or closing that dialog also dismisses this sheet.
 */
package com.ixrivex.android.module.room.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import app.session.UiHelper;
import app.session.UserManager;
import app.net.observer.ResultObserver;
import app.chat.room.HotUsersState;
import com.ixrivex.android.im.message.room.BaseRoomAliasMessage;
import com.ixrivex.android.im.message.room.BaseRoomMessage;
import com.ixrivex.android.im.message.room.RoomKickOutMessage;
import com.ixrivex.android.im.message.room.RoomManagerAddMessage;
import com.ixrivex.android.im.message.room.RoomManagerRemoveMessage;
import com.ixrivex.android.im.message.room.RoomOutMessage;
import app.cache.PersonInfoCache;
import com.ixrivex.android.model.http.gift.bean.GiftInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.gold.dialog.GiveGiftDialog;
import com.ixrivex.android.module.room.adapter.RoomMemberAdapter;
import app.network.ServiceLocator;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseBottomSheetDialog;
import app.util2.CollectionUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class RoomMemberDialog extends BaseBottomSheetDialog implements android.view.View.OnClickListener, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
    @butterknife.BindView(R.id.recycler_view)
    public @org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView recyclerView;
    @butterknife.BindView(R.id.refresh_layout)
    public @org.jetbrains.annotations.NotNull()
    com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    @butterknife.BindView(R.id.state_layout)
    public @org.jetbrains.annotations.NotNull()
    com.ixrivex.common.widget.stateLayout.StateLayout stateLayout;
    @butterknife.BindView(R.id.iv_close)
    public @org.jetbrains.annotations.NotNull()
    android.widget.ImageView ivClose;
    @butterknife.BindView(R.id.mask_view)
    public @org.jetbrains.annotations.NotNull()
    android.view.View maskView;
    @butterknife.BindView(R.id.tv_online_user)
    public @org.jetbrains.annotations.NotNull()
    com.noober.background.view.BLTextView tvOnlineUser;
    /**
     * Supplies the room id for the API call and for filtering messages, and the online count shown
     * in the header.
     */
    private final com.ixrivex.android.model.http.room.bean.RoomDetail roomDetail;
    private final com.ixrivex.android.module.gold.dialog.GiveGiftDialog.OnSendGiftListener sendGiftListener;
    /**
     * May be null; it is only passed on to RoomUserDialog.
     */
    private com.ixrivex.android.module.room.interfaces.OnRoomUserListener roomUserListener;
    private final com.ixrivex.android.module.room.adapter.RoomMemberAdapter adapter = new RoomMemberAdapter();
    /**
     * The 1-based page that the next loadData call requests; firstLoadData resets it to 1 and each
     * successful response increments it.
     */
    private int currentPage = 1;
    
    public RoomMemberDialog(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    com.ixrivex.android.model.http.room.bean.RoomDetail roomDetail, @org.jetbrains.annotations.NotNull()
    com.ixrivex.android.module.gold.dialog.GiveGiftDialog.OnSendGiftListener sendGiftListener, @org.jetbrains.annotations.Nullable()
    com.ixrivex.android.module.room.interfaces.OnRoomUserListener roomUserListener) {
        super(context, R.style.DefDialogStyle);
        this.roomDetail = roomDetail;
        this.sendGiftListener = sendGiftListener;
        this.roomUserListener = roomUserListener;
    }
    
    @app.annotation.timed.Timeout()
    private final void clickItem(int position) {
        // Returns without action when no item is found at the position, or when the row is the
        // signed-in user, so no dialog opens for yourself.
        PersonInfo item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (UserManager.isSelf(item)) {
            return;
        }
        Context context = getContext();
        // Wraps the outer gift listener so that a gift sent from the user dialog is forwarded
        // first and then closes this member list.
        GiveGiftDialog.OnSendGiftListener giftListener = new GiveGiftDialog.OnSendGiftListener() {
            @Override
            public void onSendGift(GiftInfo gift, PersonInfo person) {
                sendGiftListener.onSendGift(gift, person);
                RoomMemberDialog.this.dismiss();
            }
        };
        // Passed to RoomUserDialog so that closing it through this callback also closes the member
        // list beneath it.
        Function0<Unit> onDismiss = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                RoomMemberDialog.this.dismiss();
                return Unit.INSTANCE;
            }
        };
        new RoomUserDialog(context, roomDetail, item, giftListener, roomUserListener, onDismiss).show();
    }
    
    private final void firstLoadData() {
        currentPage = 1;
        // Load-more stays off until page 1 answers, so a load-more cannot start while the first
        // page is still loading; onSuccess turns it back on when the page is non-empty.
        refreshLayout.setEnableLoadMore(false);
        loadData();
    }
    
    private final void initListener() {
        ivClose.setOnClickListener(this);
        maskView.setOnClickListener(this);
    }
    
    private final void initView() {
        // The initial count comes from roomDetail; a short first page may replace it later in
        // onSuccess.
        tvOnlineUser.setText(ResourceUtils.formatString(R.string.online_user_param,
                new Object[]{Long.valueOf(roomDetail.getOnLineNum())}));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Retry from the error or empty view goes through the refresh layout, so it runs onRefresh
        // and starts again from page 1.
        stateLayout.setErrorAndEmptyRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiHelper.autoRefreshSilently(RoomMemberDialog.this.getRefreshLayout());
            }
        });
        UiHelper.disableChangeAnimation(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setRoomDetail(roomDetail);
        // Both a tap on the row and a tap on any registered child view open the same user dialog.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                clickItem(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                clickItem(position);
            }
        });
    }
    
    private final void loadData() {
        // Requests page currentPage with a page size of 20 on an IO thread and delivers the result
        // on the main thread.
        ServiceLocator.getRoomApi().getRoomUsers(Long.valueOf(roomDetail.getRoomId()), currentPage, 20)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResultObserver<List<PersonInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Ties the subscription to the dialog's context so ViewUtils can dispose
                        // of it together with that context.
                        ViewUtils.addDisposable(RoomMemberDialog.this.getContext(), d);
                    }

                    @Override
                    public void onSuccess(List<PersonInfo> list) {
                        // A null body is treated as an empty page, so the empty state and the
                        // load-more logic below still apply.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        if (RoomMemberDialog.this.currentPage == 1) {
                            RoomMemberDialog.this.adapter.setNewData((List<PersonInfo>) list);
                            if (CollectionUtils.isEmpty(list)) {
                                RoomMemberDialog.this.getStateLayout().showEmpty();
                            } else {
                                RoomMemberDialog.this.getStateLayout().showContent();
                            }
                            // A non-empty first page shorter than 20 holds the whole room, so its
                            // size is the real online count. For example, with onLineNum 12 and 7
                            // users returned, the label shows 7 and a HotUsersState is posted with
                            // the first 5 users and a total of 7. A full page of 20, or a size
                            // equal to onLineNum, changes nothing.
                            if (!list.isEmpty() && list.size() < 20
                                    && RoomMemberDialog.this.roomDetail.getOnLineNum() != list.size()) {
                                RoomMemberDialog.this.getTvOnlineUser()
                                        .setText(ResourceUtils.formatString(R.string.online_user_param,
                                                new Object[]{Integer.valueOf(list.size())}));
                                // Share at most the first five members with the rest of the room screen
                                List<PersonInfo> topUsers = list.size() <= 5 ? list : list.subList(0, 5);
                                // toList copies the five-item subList, so the posted state does
                                // not stay a view into the adapter's list.
                                EventBus.getDefault().post(new HotUsersState(RoomMemberDialog.this.roomDetail.getRoomId(),
                                        kotlin.collections.CollectionsKt.toList(topUsers), list.size()));
                            }
                        } else {
                            RoomMemberDialog.this.adapter.addData(list);
                        }
                        // Only an empty page turns load-more off. A short non-empty page leaves it
                        // on, so one more request can follow and come back empty.
                        RoomMemberDialog.this.getRefreshLayout().setEnableLoadMore(!list.isEmpty());
                        // The page also advances after an empty result. On failure this line is
                        // never reached, so a retry requests the same page again.
                        RoomMemberDialog.this.currentPage++;
                        if (!list.isEmpty()) {
                            // Caches the loaded users so other screens can look them up.
                            PersonInfoCache.getInstance().putAll(list);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure and stops whichever refresh or load-more
                        // indicator is active.
                        UiHelper.finishRefreshOrLoad(RoomMemberDialog.this.getRefreshLayout());
                    }

                    @Override
                    protected void showError(String message) {
                        // A failure on page 1 replaces the list with the error view and its retry
                        // button. Later pages use the observer's default error display, so rows
                        // already loaded stay visible.
                        if (RoomMemberDialog.this.currentPage == 1) {
                            RoomMemberDialog.this.getStateLayout().showError(message);
                        } else {
                            super.showError(message);
                        }
                    }
                });
    }
    
    /**
     * These accessors expose the bound views; the observer and listener callbacks reach the views
     * through them.
     */
    @org.jetbrains.annotations.NotNull()
    public final androidx.recyclerview.widget.RecyclerView getRecyclerView() {
        return recyclerView;
    }
    
    public final void setRecyclerView(@org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
    
    public final void setRefreshLayout(@org.jetbrains.annotations.NotNull()
    com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.ixrivex.common.widget.stateLayout.StateLayout getStateLayout() {
        return stateLayout;
    }
    
    public final void setStateLayout(@org.jetbrains.annotations.NotNull()
    com.ixrivex.common.widget.stateLayout.StateLayout stateLayout) {
        this.stateLayout = stateLayout;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.ImageView getIvClose() {
        return ivClose;
    }
    
    public final void setIvClose(@org.jetbrains.annotations.NotNull()
    android.widget.ImageView ivClose) {
        this.ivClose = ivClose;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.view.View getMaskView() {
        return maskView;
    }
    
    public final void setMaskView(@org.jetbrains.annotations.NotNull()
    android.view.View maskView) {
        this.maskView = maskView;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.noober.background.view.BLTextView getTvOnlineUser() {
        return tvOnlineUser;
    }
    
    public final void setTvOnlineUser(@org.jetbrains.annotations.NotNull()
    com.noober.background.view.BLTextView tvOnlineUser) {
        this.tvOnlineUser = tvOnlineUser;
    }
    
    @java.lang.Override()
    @app.annotation.timed.Timeout()
    public void onClick(@org.jetbrains.annotations.Nullable()
    android.view.View view) {
        // A null view yields no id, so the click is ignored; the close icon and the mask both
        // dismiss.
        Integer id = view != null ? Integer.valueOf(view.getId()) : null;
        if (id != null && id.intValue() == R.id.iv_close
                || id != null && id.intValue() == R.id.mask_view) {
            dismiss();
        }
    }
    
    @java.lang.Override()
    protected void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_member);
        Window window = getWindow();
        if (window != null) {
            // The window fills the screen without a dim. mask_view covers the area outside the
            // sheet, so a tap there reaches onClick and dismisses.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.windowAnimations = R.style.BottomInOutWindowAnimStyle;
            window.setAttributes(attributes);
        }
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        initView();
        initListener();
        // Hiding the sheet cancels the dialog and collapsing it dismisses it. Because the peek
        // height is 0, a collapsed sheet would show nothing, so any drag down closes the dialog.
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 5: hidden, 4: collapsed
                if (newState == 5) {
                    RoomMemberDialog.this.cancel();
                } else if (newState == 4) {
                    RoomMemberDialog.this.dismiss();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
        behavior.setPeekHeight(0);
        // The first load runs through the refresh layout, which calls onRefresh and then
        // firstLoadData.
        UiHelper.autoRefreshSilently(refreshLayout);
    }
    
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN_ORDERED)
    public final void onEvent(@org.jetbrains.annotations.NotNull()
    app.chat.room.RoomMessageEvent event) {
        // Messages for any other room are dropped by comparing room ids.
        if (isMsgInvalid(event.getContent())) {
            return;
        }
        BaseRoomMessage message = event.getContent();
        // A leave or kick message removes the first row whose alias matches. If no loaded row
        // matches, nothing changes, and the header again shows the count from roomDetail.
        if (message instanceof RoomOutMessage || message instanceof RoomKickOutMessage) {
            String alias = ((BaseRoomAliasMessage) message).getAlias();
            List<PersonInfo> data = adapter.getData();
            int index = -1;
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(data.get(i).getAlias(), alias)) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                adapter.remove(index);
                tvOnlineUser.setText(ResourceUtils.formatString(R.string.online_user_param,
                        new Object[]{Long.valueOf(roomDetail.getOnLineNum())}));
            }
            return;
        }
        // Manager add and remove messages only rebind the matching row.
        if (message instanceof RoomManagerAddMessage || message instanceof RoomManagerRemoveMessage) {
            userChange(((BaseRoomAliasMessage) message).getAlias());
        }
    }
    
    @java.lang.Override()
    public void onRefresh(@org.jetbrains.annotations.NotNull()
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        firstLoadData();
    }
    
    @java.lang.Override()
    public void onLoadMore(@org.jetbrains.annotations.NotNull()
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        loadData();
    }
    
    @java.lang.Override()
    protected void onStart() {
        super.onStart();
        // Opens the sheet fully expanded each time it starts, because with a peek height of 0 the
        // collapsed state would show nothing.
        if (behavior != null) {
            // 3: expanded
            behavior.setState(3);
        }
        // The check prevents registering twice, which EventBus rejects with an exception. Events
        // are received only between onStart and onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    @java.lang.Override()
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    
    /**
     * Finds the first loaded row with this alias and refreshes only that row. An alias that is not
     * loaded is ignored.
     */
    private final void userChange(java.lang.String alias) {
        List<PersonInfo> data = adapter.getData();
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getAlias(), alias)) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            adapter.refreshNotifyItemChanged(index);
        }
    }
    
    /**
     * Handles manager-add messages posted on their own rather than wrapped in a RoomMessageEvent;
     * both paths end in userChange.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN_ORDERED)
    public final void onEvent(@org.jetbrains.annotations.NotNull()
    com.ixrivex.android.im.message.room.RoomManagerAddMessage event) {
        if (isMsgInvalid(event)) {
            return;
        }
        userChange(event.getAlias());
    }
    
    private final boolean isMsgInvalid(com.ixrivex.android.im.message.room.BaseRoomMessage msg) {
        // True when the message belongs to a different room than the one this dialog lists.
        return msg.getRoomId() != roomDetail.getRoomId();
    }
    
    /**
     * Handles a manager-remove message posted on its own in the same way as the wrapped form in
     * the RoomMessageEvent handler.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN_ORDERED)
    public final void onEvent(@org.jetbrains.annotations.NotNull()
    com.ixrivex.android.im.message.room.RoomManagerRemoveMessage event) {
        if (isMsgInvalid(event)) {
            return;
        }
        userChange(event.getAlias());
    }
}
