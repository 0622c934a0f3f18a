/*
 * Shows the signed-in user's profile page: a collapsing header with the user and info views, a
 * two-tab pager (posts and interactions) with a scaling title indicator, and buttons that open
 * settings, album, daily tasks and wallet. onCreate reads the person and tab mode from the
 * arguments built by newInstance and registers with EventBus. onViewCreated builds the views.
 * EventBus handlers, network callbacks and setPersonInfo then keep personInfo and the bound views
 * in step with UserManager. Image changes run as pick, crop, upload and server call, driven
 * through onActivityResult, with isAvatar carrying the choice between steps.
 */
package com.ixrivex.android.module.my.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import app.util2.ViewUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixrivex.android.model.bean.AvatarPendantInfo;
import com.ixrivex.android.model.bean.BackgroundVoice;
import com.ixrivex.android.model.bean.ImageExtra;
import com.ixrivex.android.model.bean.VcIdUserInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.adapter.c.PagerTitleAdapter;
import com.ixrivex.android.module.my.activity.DailyTaskActivity;
import com.ixrivex.android.module.my.activity.MyAlbumActivity;
import com.ixrivex.android.module.my.activity.MyWalletActivity;
import com.ixrivex.android.module.my.adapter.UserPagerAdapter;
import com.ixrivex.android.module.setting.activity.SettingActivity;
import com.ixrivex.android.module.user.fragment.UserArticleFragment;
import com.ixrivex.android.module.user.fragment.UserInteractionFragment;
import com.ixrivex.android.module.user.view.UserHeaderView;
import com.ixrivex.android.module.user.view.UserInfoView;
import com.ixrivex.awoo.R;
import app.widget.dialog.bottom.sheet.builder.impl.BottomDialogBuilder;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.utils.PathUtils;

import app.common.base.activity.BaseActivity;
import app.mvp.fragment.BaseFragment;
import app.util2.CollectionUtils;
import app.util2.ListUtils;
import app.util2.RxUtils;
import app.util2.DimensionUtils;
import app.util2.StatusBarUtils;
import app.util2.ResourceUtils;
import app.util2.ToastUtils;
import app.session.UserManager;
import app.session.AppPrefs;
import app.session.UiHelper;
import app.util.EventTracker;
import app.article.feed.MediaUploader;
import app.network.ServiceLocator;
import app.core.base.aspect.annotation.SingleClick;
import core.common.biz.model.event.AlbumChangedEvent;
import core.common.biz.model.event.ArticleChangedEvent;
import com.ixrivex.android.model.event.AvatarPendantsChangedEvent;
import app.event.BgVoiceChangedEvent;
import app.event.CharmChangedEvent;
import app.event.UserChangedEvent;
import core.common.biz.model.event.profile.CharmIdentifyChangedEvent;
import app.net.observer.ResultObserver;
import app.net.observer.BaseObserver;
import ui.appbar.AppBarStateListener;
import app.ui.guide.GuideTip;
import app.ui.indicator.scale.ScaleTitleView;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment {
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_view)
    CollapsingToolbarLayout collapsingView;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_decorate)
    ImageView ivDecorate;
    @BindView(R.id.mine_top_container)
    ViewGroup mineTopContainer;
    /**
     * The profile being shown. Whenever it is the user's own, it is replaced by
     * UserManager.getCurrentUser(), and it is reread after each upload or voice-identity update.
     */
    private PersonInfo personInfo;
    /**
     * Set by pickImage and read twice in onActivityResult, once to pick the crop shape and once to
     * pick the upload target, so it must hold across both external activity round trips.
     */
    private boolean isAvatar;
    private UserPagerAdapter pagerAdapter;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.top_container)
    ViewGroup topContainer;
    @BindView(R.id.user_header_view)
    UserHeaderView userHeaderView;
    @BindView(R.id.user_info_view)
    UserInfoView userInfoView;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Defaults to true and is overwritten from the arguments in onCreate. True shows the top
     * container and hides the back arrow.
     */
    private boolean isMineTab = true;
    /**
     * String ids shared by the pager adapter and the title adapter. Index 0 is posts and index 1
     * is interactions, which the getFragment(0) and getFragment(1) casts in the event handlers
     * rely on.
     */
    private int[] titles = {R.string.post, R.string.interaction};
    /**
     * Reused for every bottom sheet and cleared before each build, so opening the sheet again does
     * not duplicate entries.
     */
    private List<Integer> menuItems = new ArrayList<>();

    /**
     * The sheet has a single entry, so position 0 is the only case handled; it starts a background
     * pick, not an avatar pick.
     */
    private void showBackgroundMenu() {
        BottomDialogBuilder sheet = new BottomDialogBuilder(activity);
        menuItems.clear();
        menuItems.add(R.string.dress_up_background);
        sheet.setItems(menuItems).setCancelText(R.string.cancel2).setOnItemClickListener((dialog, view, position) -> {
            if (position == 0) {
                pickImage(false);
            }
        }).build().show();
    }

    /**
     * On success, playback in the header is paused only while the view is bound, but UserManager's
     * stored voice is cleared either way.
     */
    private void deleteBgVoice() {
        ServiceLocator.getUserApi().deleteBackgroundVoice().compose(RxUtils.ioToMainTransformer()).subscribe(new ResultObserver<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (viewBound) {
                    userHeaderView.pauseBgVoice();
                }
                UserManager.setBgVoice(null);
                ToastUtils.show(R.string.delete_success);
            }

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    /**
     * The charm number always comes from UserManager's current user, even when personInfo is null
     * and the person views are left as they are.
     */
    private void bindUserInfo() {
        PersonInfo info = this.personInfo;
        if (info != null) {
            userHeaderView.setPersonInfo(info);
            userInfoView.setPersonInfo(this.personInfo);
        }
        userInfoView.setCharmNumber(UserManager.getCurrentUser().getCharmNumIdentify());
    }

    private void initView() {
        DimensionUtils.dpToPx(52.0F);
        StatusBarUtils.getStatusBarHeight();
        // Using the toolbar height as the minimum keeps a toolbar-sized strip on screen when the
        // app bar is fully collapsed.
        collapsingView.setMinimumHeight(ResourceUtils.getToolbarHeight());
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            private float fadeStart = 0.7F;

            @Override
            public void onStateChanged(AppBarLayout layout, AppBarState state) {
                // The status bar placeholder appears on collapse and is hidden again only on a
                // change to IDLE while getState() still reports COLLAPSED. Other transitions leave
                // it as it is.
                if (state == AppBarState.COLLAPSED) {
                    statusBarView.setVisibility(View.VISIBLE);
                } else if (getState() == AppBarState.COLLAPSED && state == AppBarState.IDLE) {
                    statusBarView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onOffsetUpdated(AppBarState state, float percent) {
                // The container stays opaque up to a collapse fraction of 0.7, then fades linearly
                // to transparent at 1.0. For example, percent 0.85 gives 1 - 0.15 / 0.3 = 0.5
                // alpha.
                float start = fadeStart;
                // Fade out the top bar once the scroll passes the start fraction
                if (percent <= start) {
                    mineTopContainer.setAlpha(1.0F);
                } else {
                    mineTopContainer.setAlpha(1.0F - (percent - start) / (1.0F - start));
                }
            }
        });
        initPager();
        // Pads the top container by the status bar height so its contents sit below the system
        // bar.
        ViewUtils.setPaddingTop(topContainer, StatusBarUtils.getStatusBarHeight());
        setMineTab(isMineTab);
        bindUserInfo();
        refreshTopBackground();
    }

    /**
     * Both adapters take the same titles array, so tab count and labels line up.
     * ViewPagerHelper.bind forwards page scroll and selection to the indicator.
     */
    private void initPager() {
        pagerAdapter = new UserPagerAdapter(getChildFragmentManager(), titles);
        viewPager.setAdapter(pagerAdapter);
        CommonNavigator navigator = new CommonNavigator(activity);
        // With adjust mode off, titles take their own width instead of being stretched across the
        // indicator.
        navigator.setAdjustMode(false);
        navigator.setAdapter(new PagerTitleAdapter(titles, viewPager) {
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTitleView titleView = new ScaleTitleView(context);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setPadding(DimensionUtils.dpToPx(10.0F), 0, DimensionUtils.dpToPx(10.0F), 0);
                titleView.setMinScale(0.8F);
                titleView.setTextSize(20.0F);
                // Normal and selected colours are identical, so colour does not mark the selected
                // tab.
                titleView.setNormalColor(ResourceUtils.getColor(R.color.text_main_color));
                titleView.setSelectedColor(ResourceUtils.getColor(R.color.text_main_color));
                titleView.setText(MyFragment.this.titles[index]);
                titleView.setOnClickListener(view -> MyFragment.this.viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                lineIndicator.setColors(ContextCompat.getColor(context, R.color.colorAccent));
                lineIndicator.setLineHeight(DimensionUtils.dpToPx(4.0F));
                lineIndicator.setLineWidth(DimensionUtils.dpToPx(14.0F));
                lineIndicator.setYOffset(DimensionUtils.dpToPx(6.0F));
                lineIndicator.setRoundRadius(context.getResources().getDimensionPixelSize(R.dimen.small_corner));
                // MODE_EXACTLY draws the line at the fixed 14dp width rather than the title's
                // width.
                lineIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return lineIndicator;
            }
        });
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Always builds the mine-tab variant for the signed-in user. onCreate reads back these two
     * keys.
     */
    public static MyFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PersonInfo", UserManager.getCurrentUser());
        bundle.putBoolean("isMineTab", true);
        MyFragment fragment = new MyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showDressGuide() {
        // ivDecorate must already be laid out, because its on-screen rectangle is measured to
        // place the highlight.
        if (viewBound && ViewCompat.isLaidOut(ivDecorate)) {
            if (AppPrefs.getDefaultPrefs().getBoolean("guideDress", false)) {
                return;
            }
            // The flag is stored before the guide is shown, so the guide appears at most once even
            // if it is dismissed abnormally.
            AppPrefs.getDefaultPrefs().put("guideDress", true);
            Rect rect = ViewUtils.getLocationInView(ViewUtils.findContentView(activity), ivDecorate);
            RectF highlight = new RectF(rect.left, rect.top, rect.right, rect.bottom);
            // Insets the highlight by 6dp on the left and 4dp at top and bottom, leaving the right
            // edge as is. A 40dp-tall icon gets a 32dp-tall highlight.
            highlight.left += (float) DimensionUtils.dpToPx(6.0F);
            highlight.top += (float) DimensionUtils.dpToPx(4.0F);
            highlight.bottom -= (float) DimensionUtils.dpToPx(4.0F);
            GuidePage page = GuidePage.newInstance().setEverywhereCancelable(false)
                    .addHighLight(highlight, HighLight.Shape.ROUND_RECTANGLE, DimensionUtils.dpToPx(8.0F),
                    new GuideTip(R.layout.layout_guide_dress_background, Gravity.BOTTOM, -DimensionUtils.dpToPx(28.0F)));
            // alwaysShow(true) leaves the once-only decision to the guideDress preference checked
            // above rather than to the library's label.
            NewbieGuide.with(activity).setLabel("guideDress").alwaysShow(true).addGuidePage(page).show();
        }
    }

    private void reloadUser() {
        setPersonInfo(UserManager.getCurrentUser());
    }

    private void loadVoiceIdentify() {
        // Needs a non-null personInfo, because its alias is both the request key and the value
        // compared on success.
        ServiceLocator.getSessionService().getVoiceIdUserInfo(personInfo.getAlias()).compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResultObserver<VcIdUserInfo>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Passes the subscription to the hosting BaseActivity's addDisposable. Other hosts
                // do not receive it.
                if (MyFragment.this.activity instanceof BaseActivity) {
                    ((BaseActivity) MyFragment.this.activity).addDisposable(disposable);
                }
            }

            @Override
            public void onSuccess(VcIdUserInfo info) {
                // The alias comparison drops a response whose profile no longer matches the one
                // now shown.
                if (info != null && info.getAlias().equals(MyFragment.this.personInfo.getAlias())) {
                    // For the user's own profile the result goes into UserManager and personInfo is
                    // reread, so there is one stored copy.
                    if (UserManager.isMe(info.getAlias())) {
                        UserManager.setVoiceIdentifyUser(info);
                        MyFragment.this.personInfo = UserManager.getCurrentUser();
                    } else {
                        MyFragment.this.personInfo.setVoiceIdentifyUser(info);
                    }
                    setPersonInfo(MyFragment.this.personInfo);
                }
            }
        });
    }

    // Skipped when called again within the annotated interval
    @SingleClick(10000L)
    private void updateUserGoldCheckFastClick() {
        if (ViewUtils.isFastClickByTargetLong(new Object[0], this, 224, 10000L)) {
            return;
        }
        UserManager.refreshGoldInfo();
    }

    @SingleClick(180000L)
    private void updateUserInfoCheckFastClick() {
        if (ViewUtils.isFastClickByTargetLong(new Object[0], this, 219, 180000L)) {
            return;
        }
        UserManager.refreshUserInfo();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        updateUserInfoCheckFastClick();
        updateUserGoldCheckFastClick();
        EventTracker.logEvent("active_mine_page");
        EventTracker.logEventWithUser("active_mine_page_person");
    }

    @Override
    public void onTabReselected() {
        // Forwards the reselect to whichever pager page is current. The cast assumes every page is
        // a BaseFragment, and nothing happens before a page exists.
        Fragment current = pagerAdapter.getPrimaryFragment();
        if (current != null) {
            ((BaseFragment) current).onTabReselected();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 69 && resultCode == 96) {
            // 96 matches UCrop.RESULT_ERROR.
            ToastUtils.show(R.string.crop_fail);
        } else if (resultCode == -1 && data != null) {
            if (requestCode == 69) {
                // Cropped image is ready
                Uri output = UCrop.getOutput(data);
                String path = PathUtils.getPath(activity, output);
                // An unresolvable output path ends the flow silently, with no upload and no toast.
                if (!TextUtils.isEmpty(path)) {
                    if (isAvatar) {
                        uploadAvatar(path);
                    } else {
                        uploadBackground(path);
                    }
                }
            } else if (requestCode == 1000) {
                // Picked image goes to cropping
                List<String> paths = Matisse.obtainPathResult(data);
                if (CollectionUtils.isNotEmpty(paths)) {
                    if (isAvatar) {
                        // Only the first picked path is cropped, even if several are returned.
                        UiHelper.createSizedCropper(paths.get(0)).start(activity, this);
                    } else {
                        // Backgrounds are cropped to a 60:41 ratio; a 600 px wide crop comes out
                        // 410 px tall. Avatars keep the cropper's default settings.
                        UiHelper.createSizedCropper(paths.get(0)).withAspectRatio(60.0F, 41.0F).start(activity, this);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments override the default tab mode and the person, and the shared user then
        // replaces the person when it is missing or is the current user.
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive while no view
        // exists; the handlers check viewBound for that.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            this.personInfo = (PersonInfo) getArguments().getSerializable("PersonInfo");
            isMineTab = getArguments().getBoolean("isMineTab", true);
        }
        PersonInfo info = this.personInfo;
        // With no person, or the user's own id, the shared UserManager copy is used so global
        // updates stay in sync.
        if (info == null || UserManager.isCurrentUser(info.getId())) {
            this.personInfo = UserManager.getCurrentUser();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(ArticleChangedEvent event) {
        // Only the posts page (index 0) is refreshed. getFragment returns null when that page has
        // not been created, so the event is then ignored.
        UserArticleFragment fragment = (UserArticleFragment) pagerAdapter.getFragment(0);
        if (fragment != null) {
            fragment.scheduleRefresh();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_setting, R.id.iv_decorate, R.id.tv_daily_task, R.id.tv_my_wallet})
    public void onViewClicked(View view) {
        // An extra time-based guard on top of the binding's debouncing, keyed on the clicked view.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 435)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.iv_decorate:
                // The decorate button opens the album screen.
                ActivityUtils.startActivity(activity, MyAlbumActivity.class);
                break;
            case R.id.iv_setting:
                ActivityUtils.startActivity(activity, SettingActivity.class);
                break;
            case R.id.tv_daily_task:
                ActivityUtils.startActivity(activity, DailyTaskActivity.class);
                EventTracker.logEventWithUser("click_daily_task_person");
                break;
            case R.id.tv_my_wallet:
                ActivityUtils.startActivity(activity, MyWalletActivity.class);
                EventTracker.logEventWithUser("click_my_gold_person");
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onSupportInvisible() {
        // Pauses background voice playback whenever the page is hidden. The null check covers
        // calls after the views are unbound.
        super.onSupportInvisible();
        UserHeaderView headerView = this.userHeaderView;
        if (headerView != null) {
            headerView.pauseBgVoice();
        }
    }

    private void updatePendants(List<AvatarPendantInfo> list) {
        if (viewBound) {
            userHeaderView.setAvatarPendants(list);
        }
    }

    private void setMineTab(boolean mineTab) {
        // The header and info views are updated only if bound, but the top container and back
        // arrow are touched unconditionally, so this must run with a view present.
        UserHeaderView headerView = this.userHeaderView;
        if (headerView != null) {
            headerView.setMineTab(mineTab);
            userInfoView.setMineTab(mineTab);
        }
        if (mineTab) {
            mineTopContainer.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
        } else {
            mineTopContainer.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the avatar/background choice before the permission request and picker, because
     * onActivityResult needs it later.
     */
    private void pickImage(boolean isAvatar) {
        this.isAvatar = isAvatar;
        UiHelper.requestPermissionThenPick(activity, this, 1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void updateBgVoice(BackgroundVoice voice) {
        // Updates the stored person even without a view, so the voice is present when the views
        // are next bound from personInfo.
        PersonInfo info = this.personInfo;
        if (info != null) {
            info.setBgVoice(voice);
        }
        if (viewBound) {
            userHeaderView.setBgVoice(voice);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserChangedEvent event) {
        reloadUser();
        UserArticleFragment articleFragment = (UserArticleFragment) pagerAdapter.getFragment(0);
        if (articleFragment != null) {
            articleFragment.refreshEmptyState();
        }
        UserInteractionFragment interactionFragment = (UserInteractionFragment) pagerAdapter.getFragment(1);
        if (interactionFragment != null) {
            interactionFragment.refreshEmptyState();
        }
    }

    private void uploadBackground(String path) {
        // Uploads the single file, takes the URL of the first returned ImageExtra, registers it as
        // the background, and maps a response that passes ResponseGuardFunction back to that URL
        // for onNext. A failed check ends the chain before onNext.
        MediaUploader.uploadPaths(ListUtils.newArrayList(path))
                .flatMap((Function<List, ObservableSource<String>>) list -> {
                    String url = ((ImageExtra) list.get(0)).url;
                    // Only the inner request is composed with ioToMainTransformer. The upload step
                    // runs on whatever scheduler MediaUploader uses.
                    return ServiceLocator.getUserApi().addBackgroundPic(url).compose(RxUtils.ioToMainTransformer())
                            .map(new ResponseGuardFunction<>(url));
                }).subscribe(new BaseObserver<String>() {
            @Override
            public void onNext(String url) {
                UserManager.setBgPicUrl(url);
                // Rereads the person from UserManager so the fragment shows the copy that now
                // holds the new background URL.
                MyFragment.this.personInfo = UserManager.getCurrentUser();
                refreshTopBackground();
                ToastUtils.show(R.string.upload_success);
            }

            @Override
            public void onFinish() {}

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarPendantsChangedEvent event) {
        updatePendants(event.pendants);
    }

    /**
     * Keeps the data even when no view exists, and updates the views only while bound.
     */
    public void setPersonInfo(PersonInfo personInfo) {
        this.personInfo = personInfo;
        refreshTopBackground();
        if (viewBound) {
            userHeaderView.setPersonInfo(personInfo);
            userInfoView.setPersonInfo(personInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(AlbumChangedEvent event) {
        if (viewBound) {
            // Reads the album from UserManager's current user, not from personInfo.
            userHeaderView.setGalleryImages(UserManager.getCurrentUser().getAlbumList());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(BgVoiceChangedEvent event) {
        updateBgVoice(event.voice);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(CharmChangedEvent event) {
        if (viewBound) {
            // This event reads the number-based identity from the user; CharmIdentifyChangedEvent
            // uses UserManager.getCurrentUser().getCharmNumIdentify().
            userInfoView.setCharmNumber(UserManager.getCurrentUser().getCharmNumIdentify());
        }
    }

    private void uploadAvatar(String path) {
        // Same chain as uploadBackground, except the URL goes to setIcon and is checked by
        // AvatarResponseGuardFunction. The top background is not refreshed here.
        MediaUploader.uploadPaths(ListUtils.newArrayList(path))
                .flatMap((Function<List, ObservableSource<String>>) list -> {
                    String url = ((ImageExtra) list.get(0)).url;
                    return ServiceLocator.getAnalyticsService().setIcon(url).compose(RxUtils.ioToMainTransformer())
                            .map(new AvatarResponseGuardFunction<>(url));
                }).subscribe(new BaseObserver<String>() {
            @Override
            public void onNext(String url) {
                // Saves the new icon URL in UserManager first, then rereads personInfo from it.
                UserManager.setIcon(url);
                MyFragment.this.personInfo = UserManager.getCurrentUser();
                ToastUtils.show(R.string.upload_success);
            }

            @Override
            public void onFinish() {}

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(CharmIdentifyChangedEvent event) {
        if (viewBound) {
            // Reads the charm number the same way as CharmChangedEvent, so either event leaves the
            // same value on screen.
            userInfoView.setCharmNumber(UserManager.getCurrentUser().getCharmNumIdentify());
        }
    }

    private void refreshTopBackground() {}

    /**
     * Layout inflated by BaseFragment; it must contain every id bound in MyFragment_ViewBinding.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }
}
