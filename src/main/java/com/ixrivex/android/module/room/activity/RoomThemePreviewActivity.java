package com.ixrivex.android.module.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.android.model.http.room.bean.RoomInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.recharge.dialog.RechargeDialog;
import com.ixrivex.android.module.room.adapter.RoomSeatAdapter;
import app.net.observer.ResultObserver;
import app.article.feed.MediaUploader;
import app.room.chat.handlers.RoomManager;
import app.session.UiHelper;
import app.session.UserManager;
import app.util.ImageLoader;
import com.ixrivex.app.widget.span.CenterImageSpan;
import com.ixrivex.app.widget.span.SpaceSpan;
import com.ixrivex.awoo.R;
import app.ui.event.StatusBarUtils;
import app.util2.GsonUtils2;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;
import app.argument.ArgumentBindingsKt;
import app.argument.ViewClickKt;
import com.ixrivex.common.widget.span.SpanBuilder;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

@kotlin.Metadata(bv = {1, 0, 3}, d1 = "\0z\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\t\n\u0002\b\f\n\u0002\u0018\u0002\n\u0002\b\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u000e\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010M\u001a\u00020NH\u0014J\b\u0010O\u001a\u00020NH\u0014J\b\u0010P\u001a\u00020QH\u0002J\b\u0010R\u001a\u00020QH\u0002J\b\u0010S\u001a\u00020QH\u0002J\b\u0010T\u001a\u00020QH\u0014J\b\u0010U\u001a\u00020QH\u0002J\b\u0010V\u001a\u00020WH\u0014J\b\u0010X\u001a\u00020QH\u0002J\u0012\u0010Y\u001a\u00020Q2\b\u0010Z\u001a\u0004\u0018\u00010[H\u0016J\u0010\u0010\\\u001a\u00020Q2\u0006\u0010]\u001a\u00020\u0005H\u0007J\b\u0010^\u001a\u00020QH\u0002J\b\u0010_\u001a\u00020QH\u0002R\u001e\u0010\u0004\u001a\u00020\u00058\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR+\u0010\f\u001a\u00020\u000b2\u0006\u0010\n\u001a\u00020\u000b8B@BX\u0082\u008e\u0002\u00a2\u0006\u0012\n\u0004\b\u0011\u0010\u0012\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R+\u0010\u0013\u001a\u00020\u000b2\u0006\u0010\n\u001a\u00020\u000b8B@BX\u0082\u008e\u0002\u00a2\u0006\u0012\n\u0004\b\u0016\u0010\u0012\u001a\u0004\b\u0014\u0010\u000e\"\u0004\b\u0015\u0010\u0010R\u001e\u0010\u0017\u001a\u00020\u00188\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u001a\"\u0004\b\u001b\u0010\u001cR\u001e\u0010\u001d\u001a\u00020\u00188\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001e\u0010\u001a\"\u0004\b\u001f\u0010\u001cR\u001e\u0010 \u001a\u00020\u00188\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b!\u0010\u001a\"\u0004\b\"\u0010\u001cR\u001e\u0010#\u001a\u00020\u00188\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b$\u0010\u001a\"\u0004\b%\u0010\u001cR\u000e\u0010&\u001a\u00020'X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010(\u001a\u00020)X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010*\u001a\u00020+8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b,\u0010-\"\u0004\b.\u0010/R\u000e\u00100\u001a\u000201X\u0082.\u00a2\u0006\u0002\n\0R\u001e\u00102\u001a\u0002038\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b4\u00105\"\u0004\b6\u00107R\u001e\u00108\u001a\u0002098\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b:\u0010;\"\u0004\b<\u0010=R\u001e\u0010>\u001a\u0002098\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b?\u0010;\"\u0004\b@\u0010=R\u001e\u0010A\u001a\u0002098\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\bB\u0010;\"\u0004\bC\u0010=R\u001e\u0010D\u001a\u0002098\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\bE\u0010;\"\u0004\bF\u0010=R\u001e\u0010G\u001a\u00020H8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\bI\u0010J\"\u0004\bK\u0010L\u00a8\u0006`", d2 = {"Lcom/ixrivex/android/module/room/activity/RoomThemePreviewActivity;",
        "Lcom/ixrivex/android/module/common/activity/BaseUIActivity;",
        "Lcom/ixrivex/common/base/presenter/NonePresenter;", "()V", "containerRoomInfo", "Landroid/view/View;",
        "getContainerRoomInfo", "()Landroid/view/View;", "setContainerRoomInfo", "(Landroid/view/View;)V", "<set-?>",
        "", "diyBackgroundDays", "getDiyBackgroundDays", "()J", "setDiyBackgroundDays", "(J)V",
        "diyBackgroundDays$delegate", "Lcom/ixrivex/common/utils/extension/Extra;", "diyBackgroundGoldNum",
        "getDiyBackgroundGoldNum", "setDiyBackgroundGoldNum", "diyBackgroundGoldNum$delegate", "ivFollow",
        "Landroid/widget/ImageView;", "getIvFollow", "()Landroid/widget/ImageView;", "setIvFollow",
        "(Landroid/widget/ImageView;)V", "ivRoomAction", "getIvRoomAction", "setIvRoomAction", "ivRoomAvatar",
        "getIvRoomAvatar", "setIvRoomAvatar", "ivRoomBg", "getIvRoomBg$app_productRelease",
        "setIvRoomBg$app_productRelease", "roomDetail", "Lcom/ixrivex/android/model/http/room/bean/RoomDetail;",
        "roomPath", "", "rvSeat", "Landroidx/recyclerview/widget/RecyclerView;", "getRvSeat",
        "()Landroidx/recyclerview/widget/RecyclerView;", "setRvSeat", "(Landroidx/recyclerview/widget/RecyclerView;)V",
        "seatAdapter", "Lcom/ixrivex/android/module/room/adapter/RoomSeatAdapter;", "toolView",
        "Lcom/ixrivex/android/module/room/view/RoomToolView;", "getToolView",
        "()Lcom/ixrivex/android/module/room/view/RoomToolView;", "setToolView",
        "(Lcom/ixrivex/android/module/room/view/RoomToolView;)V", "tvCancel", "Landroid/widget/TextView;",
        "getTvCancel$app_productRelease", "()Landroid/widget/TextView;", "setTvCancel$app_productRelease",
        "(Landroid/widget/TextView;)V", "tvConfirm", "getTvConfirm$app_productRelease",
        "setTvConfirm$app_productRelease", "tvRoomId", "getTvRoomId", "setTvRoomId", "tvRoomTitle", "getTvRoomTitle",
        "setTvRoomTitle", "userThumbnailView", "Lcom/ixrivex/android/module/chat/view/ChatUserThumbnailView;",
        "getUserThumbnailView", "()Lcom/ixrivex/android/module/chat/view/ChatUserThumbnailView;",
        "setUserThumbnailView", "(Lcom/ixrivex/android/module/chat/view/ChatUserThumbnailView;)V", "getLayoutId", "",
        "getThemeId", "initPreview", "", "initRoomDetail", "initRvSeat", "initStatusBar", "initView", "isDarkTheme", "",
        "loadDataFromRoomDetail", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onViewClicked", "view",
        "updateTitleAndAvatar", "uploadRoomBackgroundDiy", "app_productRelease"}, k = 1, mv = {1, 1, 15})
public final class RoomThemePreviewActivity extends com.ixrivex.android.module.common.activity.BaseUIActivity<com.ixrivex.common.base.presenter.NonePresenter> {
    @butterknife.BindView(value = R.id.container_room_info)
    @org.jetbrains.annotations.NotNull()
    public android.view.View containerRoomInfo;
    @butterknife.BindView(value = R.id.iv_follow)
    @org.jetbrains.annotations.NotNull()
    public android.widget.ImageView ivFollow;
    @butterknife.BindView(value = R.id.iv_room_action)
    @org.jetbrains.annotations.NotNull()
    public android.widget.ImageView ivRoomAction;
    @butterknife.BindView(value = R.id.iv_room_avatar)
    @org.jetbrains.annotations.NotNull()
    public android.widget.ImageView ivRoomAvatar;
    @butterknife.BindView(value = R.id.iv_room_bg)
    @org.jetbrains.annotations.NotNull()
    public android.widget.ImageView ivRoomBg;
    @butterknife.BindView(value = R.id.rv_seat)
    @org.jetbrains.annotations.NotNull()
    public androidx.recyclerview.widget.RecyclerView rvSeat;
    @butterknife.BindView(value = R.id.tool_view)
    @org.jetbrains.annotations.NotNull()
    public com.ixrivex.android.module.room.view.RoomToolView toolView;
    @butterknife.BindView(value = R.id.tv_cancel)
    @org.jetbrains.annotations.NotNull()
    public android.widget.TextView tvCancel;
    @butterknife.BindView(value = R.id.tv_confirm)
    @org.jetbrains.annotations.NotNull()
    public android.widget.TextView tvConfirm;
    @butterknife.BindView(value = R.id.tv_room_id)
    @org.jetbrains.annotations.NotNull()
    public android.widget.TextView tvRoomId;
    @butterknife.BindView(value = R.id.tv_room_title)
    @org.jetbrains.annotations.NotNull()
    public android.widget.TextView tvRoomTitle;
    @butterknife.BindView(value = R.id.user_thumbnail_view)
    @org.jetbrains.annotations.NotNull()
    public com.ixrivex.android.module.chat.view.ChatUserThumbnailView userThumbnailView;
    private com.ixrivex.android.model.http.room.bean.RoomDetail roomDetail;
    private com.ixrivex.android.module.room.adapter.RoomSeatAdapter seatAdapter;
    private java.lang.String roomPath = "";
    private final com.ixrivex.common.utils.extension.Extra diyBackgroundGoldNum$delegate = ArgumentBindingsKt.extra(this, "DiyBackgroundGoldNum", Long.valueOf(500L));
    private final com.ixrivex.common.utils.extension.Extra diyBackgroundDays$delegate = ArgumentBindingsKt.extra(this, "DiyBackgroundDays", Long.valueOf(30L));
    private java.util.HashMap viewCache21;
    static final kotlin.reflect.KProperty[] $$delegatedProperties = {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoomThemePreviewActivity.class),
                    "diyBackgroundGoldNum", "getDiyBackgroundGoldNum()J")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoomThemePreviewActivity.class),
                    "diyBackgroundDays", "getDiyBackgroundDays()J"))};
    
    @org.jetbrains.annotations.NotNull()
    public final android.view.View getContainerRoomInfo() {
        return containerRoomInfo;
    }
    
    public final void setContainerRoomInfo(@org.jetbrains.annotations.NotNull()
    android.view.View containerRoomInfo) {
        this.containerRoomInfo = containerRoomInfo;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.ImageView getIvFollow() {
        return ivFollow;
    }
    
    public final void setIvFollow(@org.jetbrains.annotations.NotNull()
    android.widget.ImageView ivFollow) {
        this.ivFollow = ivFollow;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.ImageView getIvRoomAction() {
        return ivRoomAction;
    }
    
    public final void setIvRoomAction(@org.jetbrains.annotations.NotNull()
    android.widget.ImageView ivRoomAction) {
        this.ivRoomAction = ivRoomAction;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.ImageView getIvRoomAvatar() {
        return ivRoomAvatar;
    }
    
    public final void setIvRoomAvatar(@org.jetbrains.annotations.NotNull()
    android.widget.ImageView ivRoomAvatar) {
        this.ivRoomAvatar = ivRoomAvatar;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.ImageView getIvRoomBg() {
        return ivRoomBg;
    }
    
    public final void setIvRoomBg(@org.jetbrains.annotations.NotNull()
    android.widget.ImageView ivRoomBg) {
        this.ivRoomBg = ivRoomBg;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.recyclerview.widget.RecyclerView getRvSeat() {
        return rvSeat;
    }
    
    public final void setRvSeat(@org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView rvSeat) {
        this.rvSeat = rvSeat;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.ixrivex.android.module.room.view.RoomToolView getToolView() {
        return toolView;
    }
    
    public final void setToolView(@org.jetbrains.annotations.NotNull()
    com.ixrivex.android.module.room.view.RoomToolView toolView) {
        this.toolView = toolView;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getTvCancel() {
        return tvCancel;
    }
    
    public final void setTvCancel(@org.jetbrains.annotations.NotNull()
    android.widget.TextView tvCancel) {
        this.tvCancel = tvCancel;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getTvConfirm() {
        return tvConfirm;
    }
    
    public final void setTvConfirm(@org.jetbrains.annotations.NotNull()
    android.widget.TextView tvConfirm) {
        this.tvConfirm = tvConfirm;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getTvRoomId() {
        return tvRoomId;
    }
    
    public final void setTvRoomId(@org.jetbrains.annotations.NotNull()
    android.widget.TextView tvRoomId) {
        this.tvRoomId = tvRoomId;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getTvRoomTitle() {
        return tvRoomTitle;
    }
    
    public final void setTvRoomTitle(@org.jetbrains.annotations.NotNull()
    android.widget.TextView tvRoomTitle) {
        this.tvRoomTitle = tvRoomTitle;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.ixrivex.android.module.chat.view.ChatUserThumbnailView getUserThumbnailView() {
        return userThumbnailView;
    }
    
    public final void setUserThumbnailView(@org.jetbrains.annotations.NotNull()
    com.ixrivex.android.module.chat.view.ChatUserThumbnailView userThumbnailView) {
        this.userThumbnailView = userThumbnailView;
    }
    
    private final long getDiyBackgroundGoldNum() {
        return ((Number) diyBackgroundGoldNum$delegate.getValue(this, $$delegatedProperties[0])).longValue();
    }
    
    private final void setDiyBackgroundGoldNum(long goldNum) {
        diyBackgroundGoldNum$delegate.setValue(this, $$delegatedProperties[0], Long.valueOf(goldNum));
    }
    
    private final long getDiyBackgroundDays() {
        return ((Number) diyBackgroundDays$delegate.getValue(this, $$delegatedProperties[1])).longValue();
    }
    
    private final void setDiyBackgroundDays(long days) {
        diyBackgroundDays$delegate.setValue(this, $$delegatedProperties[1], Long.valueOf(days));
    }
    
    @java.lang.Override()
    protected boolean isDarkTheme() {
        return true;
    }
    
    @java.lang.Override()
    protected int getLayoutId() {
        return R.layout.activity_room_theme_preview;
    }
    
    @java.lang.Override()
    protected int getThemeId() {
        return R.style.TranslucentTheme_Window_Dark_NoTitle;
    }
    
    @java.lang.Override()
    protected void initStatusBar() {
        StatusBarUtils.setTranslucent(this);
    }
    
    @java.lang.Override()
    public void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("RoomPath");
        if (path == null || path.length() == 0) {
            finish();
            return;
        }
        roomPath = path;
        ImageLoader.load(ivRoomBg, path, R.color.img_def_placeholder_color, R.drawable.ic_room_def_bg);
        initPreview();
        initView();
    }
    
    private final void initView() {
        initRoomDetail();
        // Keep the room info below the status bar
        ViewUtils.setTopMargin(containerRoomInfo, StatusBarUtils.getStatusBarHeight() + dp2px(16.0F));
        initRvSeat();
        loadDataFromRoomDetail();
    }
    
    private final void initPreview() {
        ViewClickKt.applyClickEffect(tvConfirm);
        ViewClickKt.applyClickEffect(tvCancel);
        tvConfirm.setText(new SpanBuilder().appendWithSpan("", new CenterImageSpan(ResourceUtils.getDrawable(R.drawable.ic_coin_12)))
                .appendWithSpan(" ", new SpaceSpan(dp2px(2.0F)))
                .append(ResourceUtils.getString(R.string.theme_price_param, Long.valueOf(getDiyBackgroundGoldNum()), Long.valueOf(getDiyBackgroundDays()))));
    }
    
    private final void initRoomDetail() {
        RoomDetail detail = RoomManager.INSTANCE.getRoomDetail();
        if (detail == null) {
            detail = UserManager.getMyRoomDetail();
        }
        if (detail != null) {
            // Work on a copy made through JSON
            detail = GsonUtils2.fromJson(GsonUtils2.toJson(detail), RoomDetail.class);
        }
        if (detail == null) {
            PersonInfo userInfo = UserManager.getSafeUserInfo();
            RoomDetail placeholderDetail = new RoomDetail();
            placeholderDetail.setRoomUser(userInfo);
            placeholderDetail.setSeatNum(8);
            RoomInfo roomInfo = new RoomInfo();
            roomInfo.setUuid(userInfo.getInviteCode());
            roomInfo.setName(userInfo.getNick());
            roomInfo.setAlias(userInfo.getAlias());
            roomInfo.setPicUrl(userInfo.getIcon());
            placeholderDetail.setRoom(roomInfo);
            roomDetail = placeholderDetail;
        } else {
            roomDetail = detail;
        }
    }
    
    private final void initRvSeat() {
        UiHelper.setupRecyclerView(rvSeat);
        rvSeat.setLayoutManager(new GridLayoutManager(activity, 4));
        seatAdapter = new RoomSeatAdapter();
        rvSeat.setAdapter(seatAdapter);
    }
    
    private final void loadDataFromRoomDetail() {
        seatAdapter.setOwnerAlias(roomDetail.getOwnerAlias());
        updateTitleAndAvatar();
        tvRoomId.setText(ResourceUtils.getString(R.string.room_id_param, new Object[]{roomDetail.getRoomUuid()}));
        if (roomDetail.isOwner()) {
            ivFollow.setVisibility(View.GONE);
            ivRoomAction.setVisibility(View.VISIBLE);
        } else {
            ivFollow.setVisibility(View.VISIBLE);
            ivFollow.setSelected(roomDetail.isFollowed());
            ivRoomAction.setVisibility(View.GONE);
        }
        userThumbnailView.setUsers(roomDetail.getOnLineUsersNotEmpty());
        userThumbnailView.setOnlineNum(roomDetail.getOnLineNum());
        seatAdapter.setNewData(roomDetail.getRoomSeats());
    }
    
    private final void updateTitleAndAvatar() {
        ImageLoader.load(ivRoomAvatar, roomDetail.getRoomAvatar(), roomDetail.getRoomAvatarPlaceholder());
        RoomInfo room = roomDetail.getRoom();
        tvRoomTitle.setText(room != null ? room.getName() : null);
    }
    
    @butterknife.OnClick(value = {2131297321, 2131297295, 2131296901})
    public final void onViewClicked(@org.jetbrains.annotations.NotNull()
    android.view.View view) {
        // Ignore clicks the shared click interceptor consumes
        if (ViewUtils.isClickIntercepted(new Object[]{view}, this, 195)) {
            return;
        }
        int id = view.getId();
        if (id != R.id.tv_cancel) {
            if (id == R.id.tv_confirm) {
                uploadRoomBackgroundDiy();
            }
        } else {
            finish();
        }
    }
    
    private final void uploadRoomBackgroundDiy() {
        if (UserManager.getCoinBalance() < getDiyBackgroundGoldNum()) {
            new RechargeDialog(activity).setAutoClose(true).show();
            return;
        }
        tvConfirm.setEnabled(false);
        final Ref.ObjectRef<String> uploadedUrl = new Ref.ObjectRef<>();
        uploadedUrl.element = "";
        // Upload the picture, then set its url as the room background
        MediaUploader.upload(CollectionsKt.listOf(roomPath))
                .map(FirstStringMapper.INSTANCE)
                .flatMap(new UrlRequestMapper(uploadedUrl))
                .subscribe(new ResultObserver<Void>() {
                    @java.lang.Override()
                    public void onSubscribe(@org.jetbrains.annotations.NotNull()
                    Disposable disposable) {
                        RoomThemePreviewActivity.this.addDisposable(disposable);
                        RoomThemePreviewActivity.this.showLoading();
                    }
                    
                    @java.lang.Override()
                    public void onSuccess(@org.jetbrains.annotations.Nullable()
                    Void result) {
                        UserManager.refreshUserInfo();
                        Intent intent = new Intent();
                        intent.putExtra("Url", uploadedUrl.element);
                        RoomThemePreviewActivity.this.setResult(Activity.RESULT_OK, intent);
                        RoomThemePreviewActivity.this.getTvConfirm().post(new Runnable() {
                            @java.lang.Override()
                            public final void run() {
                                RoomThemePreviewActivity.this.finish();
                            }
                        });
                    }
                    
                    @java.lang.Override()
                    public void onFinish() {
                        RoomThemePreviewActivity.this.getTvConfirm().setEnabled(true);
                        RoomThemePreviewActivity.this.hideLoading();
                    }
                });
    }
    
    @java.lang.Override()
    public android.view.View findCachedViewById(int viewId) {
        if (viewCache21 == null) {
            viewCache21 = new HashMap();
        }
        View view = (View) viewCache21.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache21.put(viewId, view);
        }
        return view;
    }
    
    @java.lang.Override()
    public void clearFindViewByIdCache() {
        if (viewCache21 != null) {
            viewCache21.clear();
        }
    }
    
    public RoomThemePreviewActivity() {
        super();
    }
}
