/*
 * Lets a logged-in user try avatar pendants on a preview, then save them and pay gold for any not
 * yet owned. Startup copies the user's current pendants into selectedPendants, keyed by type id,
 * then fetches pendant types and owned pendants before filling the ViewPager, whose last tab is
 * the purchased list. Pendant fragments call back through onPendantSelected and onPendantCleared,
 * which update the preview, the selection map and the sliding price bar. Tapping save checks the
 * price against the gold balance, and saveDress sends every selected id. EventBus registration
 * runs from onCreate to onDestroy, so gold changes refresh the title-bar counter.
 */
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
import com.ixrivex.android.module.my.adapter.PendantTypeNavigatorAdapter;
import com.ixrivex.android.module.my.fragment.AvatarPendantFragment;
import com.ixrivex.android.module.my.fragment.AvatarPendantPurchasedFragment;
import com.ixrivex.android.module.recharge.dialog.RechargeDialog;
import app.network.ServiceLocator;
import app.session.UserManager;
import com.ixrivex.android.widget.dialog.DialogHelper;
import com.ixrivex.awoo.R;
import app.util2.DimensionUtils;
import app.util2.StatusBarUtils;
import app.util2.CollectionUtils;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;
import app.util2.ToastUtils;
import com.ixrivex.common.widget.span.SpanBuilder;

import io.reactivex.disposables.Disposable;

import kotlin.Deprecated;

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
public class DressAvatarActivity<T extends com.ixrivex.common.base.presenter.Presenter> extends com.ixrivex.android.module.common.activity.BaseUIActivity<T> implements app.core.base.module.pendant.listener.AvatarPendantListener, android.view.View.OnClickListener {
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
    /**
     * Title-bar right button reused as the gold counter, assigned in onRightTextViewReady;
     * setUserGoldNum dereferences it, so it must be set before initContentView runs.
     */
    private android.widget.TextView goldView;
    private DressAvatarPagerAdapter pagerAdapter;
    private com.ixrivex.android.module.my.adapter.PendantTypeNavigatorAdapter navigatorAdapter;
    private com.ixrivex.android.model.http.user.bean.PersonInfo personInfo;
    /**
     * Last state passed to changeBottomContainerVisible; it starts false, so an early call with
     * false starts no animation.
     */
    private boolean bottomVisible;
    /**
     * Distance in pixels the bar and its shadow slide down when hidden, set to 58dp in
     * initContentView.
     */
    private float bottomTransY;
    /**
     * Sum of prices of selected pendants that are unpurchased and have a positive id; recomputed
     * by applyBottomViewStatus, read by onClick and saveDress, and zeroed after a save.
     */
    private int totalPrice;
    /**
     * Cache used by getViewById, created on first use.
     */
    private java.util.HashMap _$_findViewCache;
    static final kotlin.reflect.KProperty[] $$delegatedProperties = {kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DressAvatarActivity.class), "selectedPendants", "getSelectedPendants()Landroid/util/LongSparseArray;"))};
    /**
     * Map from type id to the selected pendant, created on first access through
     * SelectedPendantsFactory; put replaces by key, so there is at most one pendant per type.
     */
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
        // Needed so onEvent receives GoldChangedEvent; balanced by unregister in onDestroy.
        EventBus.getDefault().register(this);
    }
    
    @java.lang.Override()
    protected void onCreateLogin(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        // The screen is built here rather than in onCreate; needLogin returns true for this
        // activity.
        super.onCreateLogin(savedInstanceState);
        setActionBarTitleRes(R.string.dress_up_avatar);
        initContentView();
    }
    
    /**
     * Sets up the initial state and widgets, then starts the network load; seeding the selection
     * before pendantTypeAll means worn pendants count as selected before any tab appears.
     */
    private final void initContentView() {
        bottomTransY = DimensionUtils.dpToPx(58.0F);
        personInfo = UserManager.getCurrentUser();
        // A user pendant list with two entries of the same type keeps only the later one, because
        // put overwrites the key.
        Iterable<AvatarPendantInfo> pendantList = personInfo.getPendantList();
        if (pendantList != null) {
            for (AvatarPendantInfo pendant : pendantList) {
                getSelectedPendants().put(pendant.getTypeId(), pendant);
            }
        }
        initRightText();
        // Shows the stored balance at once; later GoldChangedEvent posts overwrite it.
        setUserGoldNum(UserManager.getGoldNum());
        updatePersonInfo(personInfo);
        // Keeps up to 12 pages on each side of the current one alive instead of recreating them
        // when the user swipes.
        viewPager.setOffscreenPageLimit(12);
        pagerAdapter = new DressAvatarPagerAdapter(getSupportFragmentManager());
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(false);
        navigatorAdapter = new PendantTypeNavigatorAdapter(viewPager);
        navigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(navigator);
        // Links indicator taps and page swipes so both show the same tab.
        ViewPagerHelper.bind(indicator, viewPager);
        tvSave.setOnClickListener(this);
        // Starts the two-step load: pendant types first, then the user's pendants in pendantMy.
        pendantTypeAll();
    }
    
    /**
     * Shows the loading view on subscribe; it is hidden on error here, or by pendantMy on error or
     * completion, because success chains into that second request.
     */
    private final void pendantTypeAll() {
        ServiceLocator.getApiService().getPendantTypes().compose(RxUtils.ioToMainTransformer()).subscribe(new ResultObserver<List<PendantType>>() {
            @java.lang.Override()
            public void onSubscribe(@NotNull Disposable d) {
                DressAvatarActivity.this.addDisposable(d);
                DressAvatarActivity.this.showLoading(null);
            }

            @java.lang.Override()
            protected void handleError(@Nullable Throwable e) {
                super.handleError(e);
                DressAvatarActivity.this.hideLoading();
            }

            @java.lang.Override()
            public void onSuccess(@Nullable List<PendantType> list) {
                // A null response still yields one tab, the purchased tab.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Appending last makes the purchased tab always index list.size() - 1, which
                // getRelativeFragment and DressAvatarPagerAdapter.getItem rely on; with 4 server
                // types the purchased tab is index 4.
                list.add(PendantType.PURCHASED_TYPE);
                pendantMy(list);
            }
        });
    }
    
    /**
     * Second load step; the owned pendants are only used to pick the starting tab, while the tabs
     * come from the type list passed in.
     */
    private final void pendantMy(java.util.List<com.ixrivex.android.model.bean.PendantType> list) {
        AvatarPendantRepo.fetchAvatarPendants().compose(RxUtils.ioToMainTransformer()).subscribe(new ResultObserver<List<AvatarPendantInfo>>() {
            @java.lang.Override()
            public void onSubscribe(@NotNull Disposable d) {
                DressAvatarActivity.this.addDisposable(d);
            }

            @java.lang.Override()
            protected void handleError(@Nullable Throwable e) {
                super.handleError(e);
                DressAvatarActivity.this.hideLoading();
            }

            @java.lang.Override()
            public void onSuccess(@Nullable List<AvatarPendantInfo> myPendants) {
                // Titles are set before notifyDataSetChanged so getCount reflects the new list.
                pagerAdapter.setTitles(list);
                pagerAdapter.notifyDataSetChanged();
                // The adapter is attached only once, so a repeated load refreshes the existing
                // pager instead of rebinding it.
                if (getViewPager().getAdapter() == null) {
                    getViewPager().setAdapter(pagerAdapter);
                }
                // The navigator gets the same list, keeping tab labels aligned with pages.
                navigatorAdapter.setPendantTypes(list);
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
    
    /**
     * Recomputes totalPrice and the bar state from the whole selection. Example: selections A
     * (owned and in use), B (unpurchased, id 7, price 30) and C (unpurchased, id 0, price 20) give
     * totalPrice 30, since C's id is not positive; B is not in use, so the bar slides in.
     */
    private final void applyBottomViewStatus() {
        int size = getSelectedPendants().size();
        // Reset before summing, because the loop adds to the field directly.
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
        tvPrice.setText(new SpanBuilder(ResourceUtils.getString2(R.string.total_price_2))
                .appendWithSpans(ResourceUtils.formatString(R.string.x_gold, new Object[]{totalPrice}),
                        ResourceUtils.getForegroundColorSpan(R.color.color_red), new AbsoluteSizeSpan(DimensionUtils.spToPx(16.0F))));
        // The bar shows whenever any selection is not in use, even when the price is 0, since
        // saving then only applies owned items.
        changeBottomContainerVisible(hasUnused);
    }
    
    /**
     * Sends the ids of all selected pendants with a positive id, owned or not, so one request both
     * buys and applies. On success it adjusts gold, refreshes fragments and the session, and hides
     * the bar.
     */
    private final void saveDress() {
        List<Long> ids = new ArrayList<>();
        int size = getSelectedPendants().size();
        for (int i = 0; i < size; i++) {
            AvatarPendantInfo info = getSelectedPendants().valueAt(i);
            if (info.getId() > 0L) {
                ids.add(info.getId());
            }
        }
        ServiceLocator.getApiService().buyOrMakeClothes(ids).compose(RxUtils.ioToMainTransformer()).subscribe(new ResultObserver<Void>() {
            @java.lang.Override()
            public void onSubscribe(@NotNull Disposable d) {
                DressAvatarActivity.this.addDisposable(d);
                DressAvatarActivity.this.showLoading(null);
            }

            @java.lang.Override()
            protected void handleError(@Nullable Throwable e) {
                super.handleError(e);
                DressAvatarActivity.this.hideLoading();
            }

            @java.lang.Override()
            public void onSuccess(@Nullable Void result) {
                // Gold is deducted locally only when something was bought; a result below zero is
                // not shown, and refreshUserInfo is called in either case.
                if (totalPrice > 0) {
                    int goldNum = UserManager.getGoldNum() - totalPrice;
                    if (goldNum >= 0) {
                        setUserGoldNum(goldNum);
                    }
                    UserManager.refreshUserInfo();
                }
                // Each fragment the adapter holds gets the full selection so it can update its
                // in-use marks.
                SparseArray<AvatarPendantFragment> fragments = pagerAdapter.getAllFragmentMap();
                int fragmentCount = fragments.size();
                for (int i = 0; i < fragmentCount; i++) {
                    // Fails fast if the array changes while iterating
                    if (fragmentCount != fragments.size()) {
                        throw new ConcurrentModificationException();
                    }
                    fragments.valueAt(i).updateUsing(getSelectedPendants());
                }
                List<AvatarPendantInfo> usedPendants = new ArrayList<>();
                LongSparseArray<AvatarPendantInfo> selected = getSelectedPendants();
                int selectedCount = selected.size();
                for (int i = 0; i < selectedCount; i++) {
                    if (selectedCount != selected.size()) {
                        throw new ConcurrentModificationException();
                    }
                    AvatarPendantInfo info = selected.valueAt(i);
                    // Every selected pendant gets status 2 before filtering; those where isNoUse
                    // is true are left out of the published list.
                    info.setUserClothesStaus(2);
                    if (!info.isNoUse()) {
                        usedPendants.add(info);
                    }
                }
                // The session list and the broadcast event carry the same list, so other screens
                // see what this one saved.
                UserManager.setPendantList(usedPendants);
                EventBus.getDefault().post(new AvatarPendantsChangedEvent(usedPendants));
                // Zeroed here because nothing selected still needs paying for; the bar is hidden
                // to match.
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
    
    /**
     * MAIN_ORDERED delivers on the main thread in posting order, so the counter shows the latest
     * balance posted.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN_ORDERED)
    public final void onEvent(@org.jetbrains.annotations.NotNull()
    app.core.data.model.event.GoldChangedEvent event) {
        setUserGoldNum(event.goldNum);
    }
    
    /**
     * Requires goldView to be assigned already.
     */
    private final void setUserGoldNum(int goldNum) {
        goldView.setText(String.valueOf(goldNum));
    }
    
    /**
     * Turns the base class's right-hand title button into the gold counter with a coin icon; its
     * clicks go to onClick, which acts only on tv_save.
     */
    @java.lang.Override()
    protected void onRightTextViewReady(@org.jetbrains.annotations.NotNull()
    android.widget.TextView rightButton, @org.jetbrains.annotations.NotNull()
    android.widget.RelativeLayout.LayoutParams layoutParams) {
        super.onRightTextViewReady(rightButton, layoutParams);
        goldView = rightButton;
        goldView.setId(R.id.tv_gold_view);
        goldView.setCompoundDrawablePadding(DimensionUtils.dpToPx(5.0F));
        goldView.setTextColor(ResourceUtils.getColor(R.color.text_main_color));
        goldView.setTextSize(12.0F);
        goldView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_coin_24, 0, 0, 0);
        goldView.setOnClickListener(this);
    }
    
    /**
     * Picks the avatar background by gender and hands the full user info to the preview view.
     */
    private final void updatePersonInfo(com.ixrivex.android.model.http.user.bean.PersonInfo userInfo) {
        vAvatarBg.setBackgroundResource(userInfo.isMale() ? R.drawable.avatar_male_rect_bg
                : R.drawable.avatar_female_rect_bg);
        ivAvatar.setPersonInfo(userInfo);
    }
    
    /**
     * Save flow: a price of 0 or less saves at once; a price above the gold balance shows a toast
     * when AppConstants.featureEnabled is true, otherwise a dialog that opens RechargeDialog; any
     * other price asks for confirmation first. Example: price 50 with 40 gold saves nothing; with
     * 60 gold the confirm dialog shows 50 in red.
     */
    @java.lang.Override()
    @app.annotation.timed.Timeout()
    public void onClick(@org.jetbrains.annotations.Nullable()
    android.view.View view) {
        // Drops clicks the helper judges too soon after the previous one, before the null check.
        if (ViewUtils.isFastClickByTargetLong(new Object[]{view}, this, 278, 300L)) {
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
                if (AppConstants.featureEnabled) {
                    ToastUtils.show(R.string.insufficient_gold_coins);
                } else {
                    DialogHelper.showGoToRechargeDialog(getContext(), v -> new RechargeDialog(activity).show());
                }
            } else {
                DialogHelper.showConfirmDialog(activity,
                        new SpanBuilder(ResourceUtils.getString2(R.string.confirm_buy_dress_price_start))
                                .appendWithSpan(ResourceUtils.formatString(R.string.confirm_buy_dress_price_mid, new Object[]{this.totalPrice}),
                                        ResourceUtils.getForegroundColorSpan(R.color.color_red))
                                .append(ResourceUtils.getString2(R.string.confirm_buy_dress_price_end)),
                        v -> saveDress());
            }
        }
    }
    
    /**
     * Animates over 300 ms to 0 when shown or to bottomTransY when hidden; animating translation
     * leaves the layout unchanged.
     */
    private final void translateView(android.view.View view, boolean visible) {
        float translationY = visible ? 0.0F : bottomTransY;
        view.animate().translationY(translationY).setDuration(300L).start();
    }
    
    /**
     * The early return avoids restarting the animation when the state doesn't change.
     */
    private final void changeBottomContainerVisible(boolean visible) {
        if (bottomVisible == visible) {
            return;
        }
        bottomVisible = visible;
        translateView(bottomContainer, visible);
        translateView(bottomShadowView, visible);
    }
    
    /**
     * Mirrors the choice in the counterpart tab via getRelativeFragment, updates the preview, then
     * replaces any earlier selection of the same type before recomputing the bar.
     */
    @java.lang.Override()
    public void onPendantSelected(@org.jetbrains.annotations.NotNull()
    com.ixrivex.android.model.bean.AvatarPendantInfo info, boolean fromMy) {
        AvatarPendantFragment fragment = getRelativeFragment(fromMy, info);
        if (fragment != null) {
            fragment.selectPendant(info);
        }
        updateAvatar(info.getTypeId(), info.getOssUrl());
        getSelectedPendants().put(info.getTypeId(), info);
        applyBottomViewStatus();
    }
    
    /**
     * Only type id 1 goes to setHeadUrl and type id 2 to setEyeUrl; other types leave the preview
     * unchanged, and a null url is passed when a pendant is cleared.
     */
    private final void updateAvatar(long typeId, java.lang.String url) {
        if (typeId == 1L) {
            ivAvatar.setHeadUrl(url);
        } else if (typeId == 2L) {
            ivAvatar.setEyeUrl(url);
        }
    }
    
    /**
     * Acts only when the cleared pendant is the one selected for its type, so clearing a stale
     * item changes nothing. A pendant that is in use and not marked no-use can't be cleared, so it
     * stays selected.
     */
    @java.lang.Override()
    public void onPendantCleared(@org.jetbrains.annotations.NotNull()
    com.ixrivex.android.model.bean.AvatarPendantInfo info, boolean fromMy) {
        AvatarPendantInfo selected = getSelectedPendants().get(info.getTypeId());
        if (selected != null && selected.getId() == info.getId()) {
            if (selected.isUsing() && !selected.isNoUse()) {
                return;
            }
            getSelectedPendants().remove(info.getTypeId());
            AvatarPendantFragment fragment = getRelativeFragment(fromMy, info);
            if (fragment != null) {
                fragment.unSelectPendant(info);
            }
            updateAvatar(info.getTypeId(), null);
            applyBottomViewStatus();
        }
    }
    
    /**
     * Returns the counterpart fragment for a pendant event: for fromMy the page for the pendant's
     * type, found by type id, otherwise the last page, which holds purchased pendants.
     */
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
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
    
    public DressAvatarActivity() {
        super();
    }
    
    /**
     * Caches findViewById results by id; a null result is stored too, but since get then returns
     * null the lookup runs again on the next call.
     */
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
    
    /**
     * Empties the cache so later getViewById calls look the views up again.
     */
    public void clearViewCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }
    
    @java.lang.Override()
    protected boolean needLogin() {
        return true;
    }
    
    /**
     * One page per PendantType in titles: the purchased type gets AvatarPendantPurchasedFragment,
     * and every other type gets AvatarPendantFragment for its id.
     */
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
            // Zero pages until setTitles has been called with a list.
            return titles != null ? titles.size() : 0;
        }
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public androidx.fragment.app.Fragment getItem(int position) {
            PendantType type = titles != null ? titles.get(position) : null;
            if (type.isPurchased()) {
                // Passes every type before the purchased one; with titles A, B, C and the
                // purchased type at position 3, the fragment receives A, B and C.
                ArrayList list = ListUtils.toArrayList(titles.subList(0, position));
                return AvatarPendantPurchasedFragment.Companion.newInstance(list);
            }
            return AvatarPendantFragment.Companion.newInstance(type.getId());
        }
        
        @java.lang.Override()
        @org.jetbrains.annotations.Nullable()
        public java.lang.CharSequence getPageTitle(int position) {
            // Falls back to an empty title when titles, the type or its name is null.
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
        
        /**
         * Finds the page index whose type id matches through PendantIdMatcher, then asks the
         * fragment cache for that page.
         */
        @org.jetbrains.annotations.Nullable()
        public final com.ixrivex.android.module.my.fragment.AvatarPendantFragment getFragmentByType(long typeId) {
            return (AvatarPendantFragment) getFragment(CollectionUtils.indexOf(titles, new PendantIdMatcher(typeId)));
        }
    }
}
