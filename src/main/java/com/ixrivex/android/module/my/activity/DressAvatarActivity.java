package com.ixrivex.android.module.my.activity;

import android.text.style.AbsoluteSizeSpan;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.View;

import com.ixrivex.android.app.AppConstants;
import com.ixrivex.android.model.bean.AvatarPendantInfo;
import com.ixrivex.android.model.bean.PendantType;
import com.ixrivex.android.model.event.AvatarPendantsChangedEvent;
import app.net.observer.ResultObserver;
import app.article.feed.AvatarPendantRepo;
import com.ixrivex.android.module.my.adapter.DressTitleNavigatorAdapter;
import com.ixrivex.android.module.my.fragment.AvatarPendantFragment;
import com.ixrivex.android.module.my.fragment.AvatarPendantPurchasedFragment;
import com.ixrivex.android.module.recharge.dialog.RechargeDialog;
import app.network.ServiceLocator;
import app.session.UserManager;
import com.ixrivex.android.widget.dialog.DialogHelper;
import com.ixrivex.awoo.R;
import app.ui.event.StatusBarUtils;
import app.util2.CollectionUtils;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;
import app.ui.toast.ToastUtils;
import com.ixrivex.common.widget.span.SpanBuilder;

import io.reactivex.disposables.Disposable;

import kotlin.Deprecated;
import kotlin.Metadata;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Deprecated(message = "功能移除")
@Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, k = 1, d1 = {"\0\u00b4\u0001\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u0007\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\f\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\t\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\b\u0017\u0018\0*\b\b\0\u0010\u0001*\u00020\u00022\b\u0012\u0004\u0012\u0002H\u00010\u00032\u00020\u00042\u00020\u0005:\u0001nB\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010B\u001a\u00020CH\u0002J\u0010\u0010D\u001a\u00020C2\u0006\u0010E\u001a\u00020\u0013H\u0002J\b\u0010F\u001a\u000200H\u0014J\u001a\u0010G\u001a\u0004\u0018\u00010H2\u0006\u0010I\u001a\u00020\u00132\u0006\u0010J\u001a\u00020*H\u0002J\b\u0010K\u001a\u00020CH\u0014J\b\u0010L\u001a\u00020CH\u0002J\b\u0010M\u001a\u00020\u0013H\u0014J\u0012\u0010N\u001a\u00020C2\b\u0010O\u001a\u0004\u0018\u00010\bH\u0017J\u0012\u0010P\u001a\u00020C2\b\u0010Q\u001a\u0004\u0018\u00010RH\u0014J\u0012\u0010S\u001a\u00020C2\b\u0010Q\u001a\u0004\u0018\u00010RH\u0014J\b\u0010T\u001a\u00020CH\u0014J\u0010\u0010U\u001a\u00020C2\u0006\u0010V\u001a\u00020WH\u0007J\u0018\u0010X\u001a\u00020C2\u0006\u0010Y\u001a\u00020\u00152\u0006\u0010Z\u001a\u00020[H\u0014J\u0018\u0010\\\u001a\u00020C2\u0006\u0010J\u001a\u00020*2\u0006\u0010I\u001a\u00020\u0013H\u0016J\u0018\u0010]\u001a\u00020C2\u0006\u0010J\u001a\u00020*2\u0006\u0010I\u001a\u00020\u0013H\u0016J\u0016\u0010^\u001a\u00020C2\f\u0010_\u001a\b\u0012\u0004\u0012\u00020a0`H\u0002J\b\u0010b\u001a\u00020CH\u0002J\b\u0010c\u001a\u00020CH\u0002J\u0010\u0010d\u001a\u00020C2\u0006\u0010e\u001a\u000200H\u0002J\u0018\u0010f\u001a\u00020C2\u0006\u0010O\u001a\u00020\b2\u0006\u0010E\u001a\u00020\u0013H\u0002J\u001a\u0010g\u001a\u00020C2\u0006\u0010h\u001a\u00020i2\b\u0010j\u001a\u0004\u0018\u00010kH\u0002J\u0010\u0010l\u001a\u00020C2\u0006\u0010m\u001a\u00020'H\u0002R\u001e\u0010\u0007\u001a\u00020\b8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\fR\u001e\u0010\r\u001a\u00020\b8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\n\"\u0004\b\u000f\u0010\fR\u000e\u0010\u0010\u001a\u00020\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0013X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0014\u001a\u00020\u0015X\u0082.\u00a2\u0006\u0002\n\0R\u001e\u0010\u0016\u001a\u00020\u00178\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u0019\"\u0004\b\u001a\u0010\u001bR\u001e\u0010\u001c\u001a\u00020\u001d8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001e\u0010\u001f\"\u0004\b \u0010!R\u000e\u0010\"\u001a\u00020#X\u0082.\u00a2\u0006\u0002\n\0R\u0018\u0010$\u001a\f0%R\b\u0012\u0004\u0012\u00028\u00000\0X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010&\u001a\u00020'X\u0082.\u00a2\u0006\u0002\n\0R!\u0010(\u001a\b\u0012\u0004\u0012\u00020*0)8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b-\u0010.\u001a\u0004\b+\u0010,R\u000e\u0010/\u001a\u000200X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u00101\u001a\u00020\u00158\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b2\u00103\"\u0004\b4\u00105R\u001e\u00106\u001a\u00020\u00158\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b7\u00103\"\u0004\b8\u00105R\u001e\u00109\u001a\u00020\b8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b:\u0010\n\"\u0004\b;\u0010\fR\u001e\u0010<\u001a\u00020=8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b>\u0010?\"\u0004\b@\u0010A\u00a8\u0006o"}, d2 = {"Lcom/ixrivex/android/module/my/activity/DressAvatarActivity;",
        "T", "Lcom/ixrivex/common/base/presenter/IPresenter;",
        "Lcom/ixrivex/android/module/common/activity/BaseUIActivity;",
        "Lcom/ixrivex/android/module/my/interfaces/OnAvatarPendantFragmentListener;",
        "Landroid/view/View$OnClickListener;", "()V", "bottomContainer", "Landroid/view/View;", "getBottomContainer",
        "()Landroid/view/View;", "setBottomContainer", "(Landroid/view/View;)V", "bottomShadowView",
        "getBottomShadowView", "setBottomShadowView", "bottomTransY", "", "bottomVisible", "", "goldView",
        "Landroid/widget/TextView;", "indicator", "Lnet/lucode/hackware/magicindicator/MagicIndicator;", "getIndicator",
        "()Lnet/lucode/hackware/magicindicator/MagicIndicator;", "setIndicator",
        "(Lnet/lucode/hackware/magicindicator/MagicIndicator;)V", "ivAvatar",
        "Lcom/ixrivex/android/module/common/view/image/AvatarImageView;", "getIvAvatar",
        "()Lcom/ixrivex/android/module/common/view/image/AvatarImageView;", "setIvAvatar",
        "(Lcom/ixrivex/android/module/common/view/image/AvatarImageView;)V", "navigatorAdapter",
        "Lcom/ixrivex/android/module/my/adapter/DressTitleNavigatorAdapter;", "pagerAdapter",
        "Lcom/ixrivex/android/module/my/activity/DressAvatarActivity$DressAvatarPagerAdapter;", "personInfo",
        "Lcom/ixrivex/android/model/http/user/bean/PersonInfo;", "selectedPendants", "Landroid/util/LongSparseArray;",
        "Lcom/ixrivex/android/model/bean/AvatarPendantInfo;", "getSelectedPendants", "()Landroid/util/LongSparseArray;",
        "selectedPendants$delegate", "Lkotlin/Lazy;", "totalPrice", "", "tvPrice", "getTvPrice",
        "()Landroid/widget/TextView;", "setTvPrice", "(Landroid/widget/TextView;)V", "tvSave", "getTvSave", "setTvSave",
        "vAvatarBg", "getVAvatarBg", "setVAvatarBg", "viewPager", "Landroidx/viewpager/widget/ViewPager;",
        "getViewPager", "()Landroidx/viewpager/widget/ViewPager;", "setViewPager",
        "(Landroidx/viewpager/widget/ViewPager;)V", "applyBottomViewStatus", "", "changeBottomContainerVisible",
        "visible", "getLayoutId", "getRelativeFragment",
        "Lcom/ixrivex/android/module/my/fragment/AvatarPendantFragment;", "fromMy", "info", "initStatusBar", "initView",
        "needLogin", "onClick", "view", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onCreateLogin",
        "onDestroy", "onEvent", "event", "Lcom/ixrivex/android/model/event/UserGoldInfoUpdateEvent;",
        "onInitRightButton", "rightButton", "layoutParams", "Landroid/widget/RelativeLayout$LayoutParams;", "onSelect",
        "onUnSelect", "pendantMy", "list", "", "Lcom/ixrivex/android/model/bean/PendantType;", "pendantTypeAll",
        "saveDress", "setUserGoldNum", "goldNum", "translateView", "updateAvatar", "typeId", "", "url", "",
        "updatePersonInfo", "userInfo", "DressAvatarPagerAdapter", "app_productRelease"})
public class DressAvatarActivity<T extends com.ixrivex.common.base.presenter.IPresenter> extends com.ixrivex.android.module.common.activity.BaseUIActivity<T> implements com.ixrivex.android.module.my.interfaces.OnAvatarPendantFragmentListener, android.view.View.OnClickListener {
    @butterknife.BindView(value = com.ixrivex.awoo.R.id.iv_avatar)
    @org.jetbrains.annotations.NotNull()
    public com.ixrivex.android.module.common.view.image.AvatarImageView ivAvatar;
    @butterknife.BindView(value = com.ixrivex.awoo.R.id.bottom_container)
    @org.jetbrains.annotations.NotNull()
    public android.view.View bottomContainer;
    @butterknife.BindView(value = com.ixrivex.awoo.R.id.bottom_shadow_view)
    @org.jetbrains.annotations.NotNull()
    public android.view.View bottomShadowView;
    @butterknife.BindView(value = com.ixrivex.awoo.R.id.tv_price)
    @org.jetbrains.annotations.NotNull()
    public android.widget.TextView tvPrice;
    @butterknife.BindView(value = com.ixrivex.awoo.R.id.tv_save)
    @org.jetbrains.annotations.NotNull()
    public android.widget.TextView tvSave;
    @butterknife.BindView(value = com.ixrivex.awoo.R.id.view_pager)
    @org.jetbrains.annotations.NotNull()
    public androidx.viewpager.widget.ViewPager viewPager;
    @butterknife.BindView(value = com.ixrivex.awoo.R.id.indicator)
    @org.jetbrains.annotations.NotNull()
    public net.lucode.hackware.magicindicator.MagicIndicator indicator;
    @butterknife.BindView(value = com.ixrivex.awoo.R.id.v_avatar_bg)
    @org.jetbrains.annotations.NotNull()
    public android.view.View vAvatarBg;
    private android.widget.TextView goldView;
    private DressAvatarPagerAdapter pagerAdapter;
    private com.ixrivex.android.module.my.adapter.DressTitleNavigatorAdapter navigatorAdapter;
    private com.ixrivex.android.model.http.user.bean.PersonInfo personInfo;
    private boolean bottomVisible;
    private float bottomTransY;
    private int totalPrice;
    private java.util.HashMap _$_findViewCache;
    static final kotlin.reflect.KProperty[] $$delegatedProperties = {kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DressAvatarActivity.class), "selectedPendants", "getSelectedPendants()Landroid/util/LongSparseArray;"))};
    private final kotlin.Lazy selectedPendants$delegate = kotlin.LazyKt.lazy(SelectedPendantsFactory.INSTANCE);
    
    @org.jetbrains.annotations.NotNull()
    public final com.ixrivex.android.module.common.view.image.AvatarImageView getIvAvatar() {
        return ivAvatar;
    }
    
    public final void setIvAvatar(@org.jetbrains.annotations.NotNull()
    com.ixrivex.android.module.common.view.image.AvatarImageView ivAvatar) {
        this.ivAvatar = ivAvatar;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.view.View getBottomContainer() {
        return bottomContainer;
    }
    
    public final void setBottomContainer(@org.jetbrains.annotations.NotNull()
    android.view.View bottomContainer) {
        this.bottomContainer = bottomContainer;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.view.View getBottomShadowView() {
        return bottomShadowView;
    }
    
    public final void setBottomShadowView(@org.jetbrains.annotations.NotNull()
    android.view.View bottomShadowView) {
        this.bottomShadowView = bottomShadowView;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getTvPrice() {
        return tvPrice;
    }
    
    public final void setTvPrice(@org.jetbrains.annotations.NotNull()
    android.widget.TextView tvPrice) {
        this.tvPrice = tvPrice;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.widget.TextView getTvSave() {
        return tvSave;
    }
    
    public final void setTvSave(@org.jetbrains.annotations.NotNull()
    android.widget.TextView tvSave) {
        this.tvSave = tvSave;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.viewpager.widget.ViewPager getViewPager() {
        return viewPager;
    }
    
    public final void setViewPager(@org.jetbrains.annotations.NotNull()
    androidx.viewpager.widget.ViewPager viewPager) {
        this.viewPager = viewPager;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final net.lucode.hackware.magicindicator.MagicIndicator getIndicator() {
        return indicator;
    }
    
    public final void setIndicator(@org.jetbrains.annotations.NotNull()
    net.lucode.hackware.magicindicator.MagicIndicator indicator) {
        this.indicator = indicator;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.view.View getVAvatarBg() {
        return vAvatarBg;
    }
    
    public final void setVAvatarBg(@org.jetbrains.annotations.NotNull()
    android.view.View vAvatarBg) {
        this.vAvatarBg = vAvatarBg;
    }
    
    private final android.util.LongSparseArray<com.ixrivex.android.model.bean.AvatarPendantInfo> getSelectedPendants() {
        return (LongSparseArray<AvatarPendantInfo>) selectedPendants$delegate.getValue();
    }
    
    @java.lang.Override()
    protected void initStatusBar() {
        StatusBarUtils.init(this);
    }
    
    @java.lang.Override()
    protected int getLayoutId() {
        return R.layout.activity_dress_avatar;
    }
    
    @java.lang.Override()
    protected void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    
    @java.lang.Override()
    protected void onCreateLogin(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreateLogin(savedInstanceState);
        setTitleText(R.string.dress_up_avatar);
        initView();
    }
    
    private final void initView() {
        bottomTransY = dp2px(58.0F);
        personInfo = UserManager.getUserInfo();
        Iterable<AvatarPendantInfo> pendantList = personInfo.getPendantList();
        if (pendantList != null) {
            for (AvatarPendantInfo pendant : pendantList) {
                getSelectedPendants().put(pendant.getTypeId(), pendant);
            }
        }
        initRightButton();
        setUserGoldNum(UserManager.getGoldNum());
        updatePersonInfo(personInfo);
        viewPager.setOffscreenPageLimit(12);
        pagerAdapter = new DressAvatarPagerAdapter(getSupportFragmentManager());
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(false);
        navigatorAdapter = new DressTitleNavigatorAdapter(viewPager);
        navigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
        tvSave.setOnClickListener(this);
        pendantTypeAll();
    }
    
    private final void pendantTypeAll() {
        ServiceLocator.getApiService().getPendantTypes().compose(RxUtils.ioToMainTransformer()).subscribe(new ResultObserver<List<PendantType>>() {
            @java.lang.Override()
            public void onSubscribe(@NotNull Disposable d) {
                DressAvatarActivity.this.addDisposable(d);
                DressAvatarActivity.this.showLoading(d);
            }

            @java.lang.Override()
            protected void onFailure(@Nullable Throwable e) {
                super.onFailure(e);
                DressAvatarActivity.this.hideLoading();
            }

            @java.lang.Override()
            public void onSuccess(@Nullable List<PendantType> list) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(PendantType.PURCHASED_TYPE);
                pendantMy(list);
            }
        });
    }
    
    private final void pendantMy(java.util.List<com.ixrivex.android.model.bean.PendantType> list) {
        AvatarPendantRepo.loadMyPendants().compose(RxUtils.ioToMainTransformer()).subscribe(new ResultObserver<List<AvatarPendantInfo>>() {
            @java.lang.Override()
            public void onSubscribe(@NotNull Disposable d) {
                DressAvatarActivity.this.addDisposable(d);
            }

            @java.lang.Override()
            public void onSuccess(@Nullable List<AvatarPendantInfo> myPendants) {
                pagerAdapter.setTitles(list);
                pagerAdapter.notifyDataSetChanged();
                if (getViewPager().getAdapter() == null) {
                    getViewPager().setAdapter(pagerAdapter);
                }
                navigatorAdapter.setTitles(list);
                navigatorAdapter.notifyDataSetChanged();
                // Open the purchased tab when the user already owns pendants
                getViewPager().setCurrentItem(CollectionUtils.isEmpty(myPendants) ? 0 : list.size() - 1, false);
            }

            @java.lang.Override()
            public void onComplete() {
                DressAvatarActivity.this.hideLoading();
            }
        });
    }
    
    private final void applyBottomViewStatus() {
        int size = getSelectedPendants().size();
        totalPrice = 0;
        boolean hasUnused = false;
        for (int i = 0; i < size; i++) {
            AvatarPendantInfo info = getSelectedPendants().valueAt(i);
            if (!info.isPurchased() && info.getId() > 0L) {
                totalPrice += info.getPrice();
            }
            if (!info.isUsing()) {
                hasUnused = true;
            }
        }
        tvPrice.setText(new SpanBuilder(ResourceUtils.getString(R.string.total_price_2))
                .appendWithColor(ResourceUtils.getString(R.string.x_gold, new Object[]{totalPrice}),
                        ResourceUtils.getColor(R.color.color_red), new AbsoluteSizeSpan(sp2px(16.0F))));
        changeBottomContainerVisible(hasUnused);
    }
    
    private final void saveDress() {
        List<Long> ids = new ArrayList<>();
        int size = getSelectedPendants().size();
        for (int i = 0; i < size; i++) {
            AvatarPendantInfo info = getSelectedPendants().valueAt(i);
            if (info.getId() > 0L) {
                ids.add(info.getId());
            }
        }
        ServiceLocator.getApiService().saveDress(ids).compose(RxUtils.ioToMainTransformer()).subscribe(new ResultObserver<Void>() {
            @java.lang.Override()
            public void onSubscribe(@NotNull Disposable d) {
                DressAvatarActivity.this.addDisposable(d);
                DressAvatarActivity.this.showLoading(d);
            }

            @java.lang.Override()
            public void onSuccess(@Nullable Void result) {
                if (totalPrice > 0) {
                    int goldNum = UserManager.getGoldNum() - totalPrice;
                    if (goldNum > 0) {
                        setUserGoldNum(goldNum);
                    }
                    UserManager.refreshUserInfo();
                }
                SparseArray<AvatarPendantFragment> fragments = pagerAdapter.getAllFragmentMap();
                int fragmentCount = fragments.size();
                for (int i = 0; i < fragmentCount; i++) {
                    // Fails fast if the array changes while iterating
                    if (fragmentCount != fragments.size()) {
                        throw new ConcurrentModificationException();
                    }
                    fragments.valueAt(i).refreshSelected(getSelectedPendants());
                }
                List<AvatarPendantInfo> usedPendants = new ArrayList<>();
                LongSparseArray<AvatarPendantInfo> selected = getSelectedPendants();
                int selectedCount = selected.size();
                for (int i = 0; i < selectedCount; i++) {
                    if (selectedCount != selected.size()) {
                        throw new ConcurrentModificationException();
                    }
                    AvatarPendantInfo info = selected.valueAt(i);
                    info.setUserClothesStaus(2);
                    if (!info.isNoUse()) {
                        usedPendants.add(info);
                    }
                }
                UserManager.updatePendantList(usedPendants);
                EventBus.getDefault().post(new AvatarPendantsChangedEvent(usedPendants));
                totalPrice = 0;
                changeBottomContainerVisible(false);
                ToastUtils.show(R.string.dress_avatar_save_success);
            }

            @java.lang.Override()
            public void onComplete() {
                DressAvatarActivity.this.hideLoading();
            }
        });
    }
    
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN_ORDERED)
    public final void onEvent(@org.jetbrains.annotations.NotNull()
    com.ixrivex.android.model.event.UserGoldInfoUpdateEvent event) {
        setUserGoldNum(event.goldNum);
    }
    
    private final void setUserGoldNum(int goldNum) {
        goldView.setText(String.valueOf(goldNum));
    }
    
    @java.lang.Override()
    protected void onInitRightButton(@org.jetbrains.annotations.NotNull()
    android.widget.TextView rightButton, @org.jetbrains.annotations.NotNull()
    android.widget.RelativeLayout.LayoutParams layoutParams) {
        super.onInitRightButton(rightButton, layoutParams);
        goldView = rightButton;
        goldView.setId(R.id.tv_gold_view);
        goldView.setCompoundDrawablePadding(dp2px(5.0F));
        goldView.setTextColor(ResourceUtils.getColorStateList(R.color.text_main_color));
        goldView.setTextSize(12.0F);
        goldView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_coin_24, 0, 0, 0);
        goldView.setOnClickListener(this);
    }
    
    private final void updatePersonInfo(com.ixrivex.android.model.http.user.bean.PersonInfo userInfo) {
        vAvatarBg.setBackgroundResource(userInfo.isMale() ? R.drawable.avatar_male_rect_bg
                : R.drawable.avatar_female_rect_bg);
        ivAvatar.setPersonInfo(userInfo);
    }
    
    @java.lang.Override()
    @app.annotation.timed.Timeout()
    public void onClick(@org.jetbrains.annotations.Nullable()
    android.view.View view) {
        if (ViewUtils.isFastClick(new Object[]{view}, this, 278, 300L)) {
            return;
        }
        if (view == null) {
            return;
        }
        if (view.getId() == R.id.tv_save) {
            int price = this.totalPrice;
            if (price <= 0) {
                saveDress();
            } else if (price > UserManager.getGoldNum()) {
                if (AppConstants.rechargeDisabled) {
                    ToastUtils.show(R.string.insufficient_gold_coins);
                } else {
                    DialogHelper.showGoldNotEnoughDialog(getContext(), v -> new RechargeDialog(activity).show());
                }
            } else {
                DialogHelper.showConfirmDialog(activity,
                        new SpanBuilder(ResourceUtils.getString(R.string.confirm_buy_dress_price_start))
                                .appendWithColor(ResourceUtils.getString(R.string.confirm_buy_dress_price_mid, new Object[]{this.totalPrice}),
                                        ResourceUtils.getColor(R.color.color_red))
                                .append(ResourceUtils.getString(R.string.confirm_buy_dress_price_end)),
                        v -> saveDress());
            }
        }
    }
    
    private final void translateView(android.view.View view, boolean visible) {
        float translationY = visible ? 0.0F : bottomTransY;
        view.animate().translationY(translationY).setDuration(300L).start();
    }
    
    private final void changeBottomContainerVisible(boolean visible) {
        if (bottomVisible == visible) {
            return;
        }
        bottomVisible = visible;
        translateView(bottomContainer, visible);
        translateView(bottomShadowView, visible);
    }
    
    @java.lang.Override()
    public void onSelect(@org.jetbrains.annotations.NotNull()
    com.ixrivex.android.model.bean.AvatarPendantInfo info, boolean fromMy) {
        AvatarPendantFragment fragment = getRelativeFragment(fromMy, info);
        if (fragment != null) {
            fragment.select(info);
        }
        updateAvatar(info.getTypeId(), info.getOssUrl());
        getSelectedPendants().put(info.getTypeId(), info);
        applyBottomViewStatus();
    }
    
    private final void updateAvatar(long typeId, java.lang.String url) {
        if (typeId == 1L) {
            ivAvatar.setFrameUrl(url);
        } else if (typeId == 2L) {
            ivAvatar.setDecorationUrl(url);
        }
    }
    
    @java.lang.Override()
    public void onUnSelect(@org.jetbrains.annotations.NotNull()
    com.ixrivex.android.model.bean.AvatarPendantInfo info, boolean fromMy) {
        AvatarPendantInfo selected = getSelectedPendants().get(info.getTypeId());
        if (selected != null && selected.getId() == info.getId()) {
            if (selected.isUsing() && !selected.isNoUse()) {
                return;
            }
            getSelectedPendants().remove(info.getTypeId());
            AvatarPendantFragment fragment = getRelativeFragment(fromMy, info);
            if (fragment != null) {
                fragment.unselect(info);
            }
            updateAvatar(info.getTypeId(), null);
            applyBottomViewStatus();
        }
    }
    
    private final com.ixrivex.android.module.my.fragment.AvatarPendantFragment getRelativeFragment(boolean fromMy, com.ixrivex.android.model.bean.AvatarPendantInfo info) {
        AvatarPendantFragment fragment;
        if (fromMy) {
            fragment = pagerAdapter.getFragmentByType(info.getTypeId());
        } else {
            fragment = (AvatarPendantFragment) pagerAdapter.getFragment(pagerAdapter.getCount() - 1);
        }
        return fragment;
    }
    
    @java.lang.Override()
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    public DressAvatarActivity() {
        super();
    }
    
    @java.lang.Override()
    public android.view.View getViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
    
    @java.lang.Override()
    public void clearViewCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }
    
    @java.lang.Override()
    protected boolean needLogin() {
        return true;
    }
    
    @kotlin.Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, k = 1, d1 = {"\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\r\n\0\b\u0080\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\b\u0010\r\u001a\u00020\u000eH\u0016J\u0010\u0010\u000f\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0010\u001a\u00020\u0011J\u0010\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u000eH\u0016J\u0012\u0010\u0015\u001a\u0004\u0018\u00010\u00162\u0006\u0010\u0014\u001a\u00020\u000eH\u0016R\"\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\b\u0018\u00010\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\f\u00a8\u0006\u0017"}, d2 = {"Lcom/ixrivex/android/module/my/activity/DressAvatarActivity$DressAvatarPagerAdapter;",
            "Lcom/ixrivex/android/module/common/adapter/pager/CacheFragmentPagerAdapter;",
            "Lcom/ixrivex/android/module/my/fragment/AvatarPendantFragment;", "fm",
            "Landroidx/fragment/app/FragmentManager;",
            "(Lcom/ixrivex/android/module/my/activity/DressAvatarActivity;Landroidx/fragment/app/FragmentManager;)V",
            "titles", "", "Lcom/ixrivex/android/model/bean/PendantType;", "getTitles", "()Ljava/util/List;",
            "setTitles", "(Ljava/util/List;)V", "getCount", "", "getFragmentByType", "typeId", "", "getItem",
            "Landroidx/fragment/app/Fragment;", "position", "getPageTitle", "", "app_productRelease"})
    public final class DressAvatarPagerAdapter extends com.ixrivex.android.module.common.adapter.pager.CacheFragmentPagerAdapter<com.ixrivex.android.module.my.fragment.AvatarPendantFragment> {
        @org.jetbrains.annotations.Nullable()
        private java.util.List<? extends com.ixrivex.android.model.bean.PendantType> titles;
        
        @org.jetbrains.annotations.Nullable()
        public final java.util.List<com.ixrivex.android.model.bean.PendantType> getTitles() {
            return (List<PendantType>) titles;
        }
        
        public final void setTitles(@org.jetbrains.annotations.Nullable()
        java.util.List<? extends com.ixrivex.android.model.bean.PendantType> titles) {
            this.titles = titles;
        }
        
        @java.lang.Override()
        public int getCount() {
            return titles != null ? titles.size() : 0;
        }
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public androidx.fragment.app.Fragment getItem(int position) {
            PendantType type = titles != null ? titles.get(position) : null;
            if (type.isPurchased()) {
                ArrayList list = ListUtils.toArrayList(titles.subList(0, position));
                return AvatarPendantPurchasedFragment.Companion.newInstance(list);
            }
            return AvatarPendantFragment.Companion.newInstance(type.getId());
        }
        
        @java.lang.Override()
        @org.jetbrains.annotations.Nullable()
        public java.lang.CharSequence getPageTitle(int position) {
            if (titles != null) {
                PendantType type = titles.get(position);
                if (type != null) {
                    String name = type.getName();
                    if (name != null) {
                        return name;
                    }
                }
            }
            return "";
        }
        
        public DressAvatarPagerAdapter(@org.jetbrains.annotations.NotNull()
        androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }
        
        @org.jetbrains.annotations.Nullable()
        public final com.ixrivex.android.module.my.fragment.AvatarPendantFragment getFragmentByType(long typeId) {
            return (AvatarPendantFragment) getFragment(CollectionUtils.indexOf(titles, new PendantIdMatcher(typeId)));
        }
    }
}
