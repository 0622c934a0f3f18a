/*
 * Shows a full-screen preview of a chosen local image as a room background behind a mock of the
 * room screen, then lets the user pay to apply it. onCreate reads the image path from the
 * "RoomPath" extra and builds the view. The mock is filled from the current room detail, or from a
 * placeholder built from the user's profile. Confirm checks the gold balance against the price
 * extra. If the balance is enough, it uploads the image, turns the upload result into one url with
 * FirstStringMapper, and calls the room API through UrlRequestMapper, which records that url in a
 * shared Ref. On success the url is returned to the caller under "Url".
 */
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
import app.util2.StatusBarUtils;
import app.util2.DimensionUtils;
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

public final class RoomThemePreviewActivity extends com.ixrivex.android.module.common.activity.BaseUIActivity<com.ixrivex.common.base.presenter.EmptyPresenter> {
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
    /**
     * Set once by initRoomDetail and never null after it, which loadDataFromRoomDetail and
     * updateTitleAndAvatar rely on when they dereference it.
     */
    private com.ixrivex.android.model.http.room.bean.RoomDetail roomDetail;
    /**
     * Created in initRvSeat; it must exist before loadDataFromRoomDetail calls it.
     */
    private com.ixrivex.android.module.room.adapter.RoomSeatAdapter seatAdapter;
    /**
     * Path of the local image from the "RoomPath" extra; onCreate finishes before any use if the
     * extra is missing or empty.
     */
    private java.lang.String roomPath = "";
    /**
     * Price in gold, read from the "DiyBackgroundGoldNum" extra with 500 passed as the default;
     * shown on the confirm button and compared with the user's balance before uploading.
     */
    private final app.argument.IntentExtraDelegate diyBackgroundGoldNum$delegate = ArgumentBindingsKt.bindArgument(this, "DiyBackgroundGoldNum", Long.valueOf(500L));
    /**
     * Duration in days from the "DiyBackgroundDays" extra, 30 by default; used only in the confirm
     * button's price text.
     */
    private final app.argument.IntentExtraDelegate diyBackgroundDays$delegate = ArgumentBindingsKt.bindArgument(this, "DiyBackgroundDays", Long.valueOf(30L));
    /**
     * Map from view id to view for findCachedViewById, created on the first lookup.
     */
    private java.util.HashMap viewCache21;
    /**
     * Property references handed to the two delegates: index 0 is the gold price and index 1 the
     * days, and each getter and setter must pass the matching index.
     */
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
    
    /**
     * The delegate returns a boxed value, so it is cast to Number and unboxed to a long.
     */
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
    
    /**
     * The status bar is made translucent, so content draws under it; initPreviewView pushes the
     * room info down by the status bar height to make up for this.
     */
    @java.lang.Override()
    protected void initStatusBar() {
        StatusBarUtils.setTranslucent(this);
    }
    
    @java.lang.Override()
    public void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        // super.onCreate runs first so the layout and the ButterKnife views exist before anything
        // below touches them.
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("RoomPath");
        // Without a path there is nothing to preview or upload, so the screen closes at once and
        // the rest of the setup is skipped.
        if (path == null || path.length() == 0) {
            finish();
            return;
        }
        roomPath = path;
        // The chosen image fills the background, with a color placeholder while it loads and a
        // default room background as fallback.
        ImageLoader.loadWithPlaceholderAndRadius(ivRoomBg, path, R.color.img_def_placeholder_color, R.drawable.ic_room_def_bg);
        initPreview();
        initPreviewView();
    }
    
    private final void initPreviewView() {
        // Must run first, because every later step reads roomDetail.
        initRoomDetail();
        // Keep the room info below the status bar
        ViewUtils.setTopMargin(containerRoomInfo, StatusBarUtils.getStatusBarHeight() + DimensionUtils.dpToPx(16.0F));
        // initRvSeat creates seatAdapter, so it has to come before loadDataFromRoomDetail.
        initRvSeat();
        loadDataFromRoomDetail();
    }
    
    private final void initPreview() {
        ViewClickKt.applyPressedBgDark(tvConfirm);
        ViewClickKt.applyPressedBgDark(tvCancel);
        // Builds the label from a centered coin icon, a 2dp space and the price text. With no
        // extras, theme_price_param is formatted with 500 and 30.
        tvConfirm.setText(new SpanBuilder().appendWithSpan("", new CenterImageSpan(ResourceUtils.getDrawable(R.drawable.ic_coin_12)))
                .appendWithSpan(" ", new SpaceSpan(DimensionUtils.dpToPx(2.0F)))
                .append(ResourceUtils.formatString(R.string.theme_price_param, Long.valueOf(getDiyBackgroundGoldNum()), Long.valueOf(getDiyBackgroundDays()))));
    }
    
    /**
     * Picks the room to show: RoomManager's current room detail first, then UserManager.getRoom().
     * Only when both are null does it build a placeholder room owned by the current user.
     */
    private final void initRoomDetail() {
        RoomDetail detail = RoomManager.INSTANCE.getRoomDetail();
        if (detail == null) {
            detail = UserManager.getRoom();
        }
        if (detail != null) {
            // Work on a copy made through JSON
            detail = GsonUtils2.fromJson(GsonUtils2.toJson(detail), RoomDetail.class);
        }
        // The placeholder takes the room id from the user's invite code, the name from the nick,
        // and the alias and picture from the profile, and has 8 seats.
        if (detail == null) {
            PersonInfo userInfo = UserManager.getUserOrEmpty();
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
        UiHelper.disableChangeAnimation(rvSeat);
        // Seats are laid out four per row.
        rvSeat.setLayoutManager(new GridLayoutManager(activity, 4));
        seatAdapter = new RoomSeatAdapter();
        rvSeat.setAdapter(seatAdapter);
    }
    
    private final void loadDataFromRoomDetail() {
        // The owner alias is handed to the adapter before the seat list is set at the end of this
        // method.
        seatAdapter.setOwnerAlias(roomDetail.getOwnerAlias());
        updateTitleAndAvatar();
        // The room id text is formatted from roomDetail's room uuid.
        tvRoomId.setText(ResourceUtils.formatString(R.string.room_id_param, new Object[]{roomDetail.getRoomUuid()}));
        // The owner sees the room action icon but no follow icon. Anyone else sees the follow
        // icon, selected when the room is already followed.
        if (roomDetail.isOwner()) {
            ivFollow.setVisibility(View.GONE);
            ivRoomAction.setVisibility(View.VISIBLE);
        } else {
            ivFollow.setVisibility(View.VISIBLE);
            ivFollow.setSelected(roomDetail.isFollowed());
            ivRoomAction.setVisibility(View.GONE);
        }
        // The online users and the online count are passed separately to the thumbnail view.
        userThumbnailView.updateData(roomDetail.getOnLineUsersNotEmpty());
        userThumbnailView.updateOnlineNum(roomDetail.getOnLineNum());
        seatAdapter.setNewData(roomDetail.getRoomSeats());
    }
    
    private final void updateTitleAndAvatar() {
        ImageLoader.loadColorPlaceholderRadius(ivRoomAvatar, roomDetail.getRoomAvatar(), roomDetail.getRoomAvatarPlaceholder());
        RoomInfo room = roomDetail.getRoom();
        // If the detail has no RoomInfo, the title is set to null, which leaves the text empty.
        tvRoomTitle.setText(room != null ? room.getName() : null);
    }
    
    /**
     * One handler serves every bound click id: cancel closes the screen, confirm starts the paid
     * upload, and any other id does nothing after the fast-click check.
     */
    @butterknife.OnClick(value = {2131297321, 2131297295, 2131296901})
    public final void onViewClicked(@org.jetbrains.annotations.NotNull()
    android.view.View view) {
        // Ignore clicks the shared click interceptor consumes
        if (ViewUtils.isFastClick(new Object[]{view}, this, 195)) {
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
        // The balance must be at least the price. With the default price of 500, a balance of 400
        // opens the recharge dialog and nothing is uploaded, while exactly 500 passes.
        if (UserManager.getGoldNum() < getDiyBackgroundGoldNum()) {
            new RechargeDialog(activity).setAutoClose(true).show();
            return;
        }
        // Disabled so repeated taps cannot start a second upload while one runs; onFinish enables
        // it again.
        tvConfirm.setEnabled(false);
        // A shared holder that UrlRequestMapper fills with the uploaded url and onSuccess reads.
        // It starts as "" so the result extra is never null.
        final Ref.ObjectRef<String> uploadedUrl = new Ref.ObjectRef<>();
        uploadedUrl.element = "";
        // Upload the picture, then set its url as the room background
        MediaUploader.uploadPaths(CollectionsKt.listOf(roomPath))
                .map(FirstStringMapper.INSTANCE)
                .flatMap(new UrlRequestMapper(uploadedUrl))
                .subscribe(new ResultObserver<Void>() {
                    @java.lang.Override()
                    public void onSubscribe(@org.jetbrains.annotations.NotNull()
                    Disposable disposable) {
                        // The subscription is registered through addDisposable, and the loading
                        // indicator appears as the request starts.
                        RoomThemePreviewActivity.this.addDisposable(disposable);
                        RoomThemePreviewActivity.this.showLoading();
                    }
                    
                    @java.lang.Override()
                    public void onSuccess(@org.jetbrains.annotations.Nullable()
                    Void result) {
                        // Refreshes the user info, returns RESULT_OK with the url under "Url", and
                        // then posts finish to the confirm button's queue instead of finishing
                        // inside the callback.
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
                        // Re-enables the confirm button and hides the loading indicator.
                        RoomThemePreviewActivity.this.getTvConfirm().setEnabled(true);
                        RoomThemePreviewActivity.this.hideLoading();
                    }
                });
    }
    
    /**
     * Returns the view for an id, calling findViewById only on a cache miss. A null result is
     * stored too, but a null read from the map counts as a miss, so that id is looked up again
     * next time.
     */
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
    
    /**
     * Empties the cache so the next lookups go back to findViewById; this does nothing before the
     * first lookup has created the map.
     */
    public void clearFindViewByIdCache() {
        if (viewCache21 != null) {
            viewCache21.clear();
        }
    }
    
    public RoomThemePreviewActivity() {
        super();
    }
}
