/*
 * Shows the top part of a voice call screen. It holds a paged photo gallery of the other person
 * with a dot indicator, a follow button, a home button, an intimacy level view, and a mask with a
 * start countdown. All data is read from the current TalkDetail held by the CallManager singleton.
 * Callers run initData once that detail exists, then call changeStatus as the call state changes
 * to switch which parts are visible. updateAlbum is the one path that fills the gallery, both from
 * initData and when the background info request returns, and it keeps the dot count and the
 * adapter items in step. The countdown subscription lives in one field and is disposed when a
 * countdown restarts and when the view is detached.
 */
package com.ixrivex.android.module.chat.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.ixrivex.awoo.R;
import app.network.ServiceLocator;
import app.call.CallManager;
import app.net.observer.BaseObserver;
import app.net.observer.ResultObserver;
import app.user.api.UserService;
import com.ixrivex.android.model.http.intimacy.bean.IntimacyDetail;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.chat.presenter.ChatFollowPresenter;
import app.ui.indicator.scale.CircleNavigator;
import com.ixrivex.android.module.common.view.viewpager.ViewPagerScroller;
import app.talk.view.ChatView;
import com.ixrivex.android.module.user.activity.UserHomeActivity;
import com.ixrivex.android.module.user.adapter.preview.PhotoPagerAdapter;
import com.ixrivex.android.widget.text.FakeBoldTextView;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;
import app.argument.ViewClickKt;
import com.ixrivex.common.base.view.ViewDelegate;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public final class VoiceCallTopView extends RelativeLayout {
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VoiceCallTopView.class), "followPresenter", "getFollowPresenter()Lcom/ixrivex/android/module/chat/presenter/ChatFollowPresenter;"))};
    private PhotoPagerAdapter galleryPagerAdapter;
    private CircleNavigator navigator;
    private Disposable countdownTask;
    /**
     * Created on first use. It reports back through FollowViewDelegate, whose onRefresh re-applies
     * the follow status from CallManager.
     */
    private final Lazy followPresenter = LazyKt.lazy(new Function0<ChatFollowPresenter>() {
        @Override
        @NotNull
        public final ChatFollowPresenter invoke() {
            return new ChatFollowPresenter(new FollowViewDelegate(VoiceCallTopView.this));
        }
    });
    /**
     * Map from view id to found view, used by _$_findCachedViewById; created on the first lookup
     * and emptied by _$_clearFindViewByIdCache.
     */
    private HashMap viewCache;

    /** Refreshes the follow button once the presenter reports a change. */
    private final class FollowViewDelegate extends ViewDelegate implements ChatView.RefreshView {
        FollowViewDelegate(View view) {
            super(view);
        }

        @Override
        public void onRefresh() {
            applyFollowStatus();
        }
    }

    private final ChatFollowPresenter getFollowPresenter() {
        Lazy lazy = this.followPresenter;
        KProperty kProperty = delegatedProperties[0];
        return (ChatFollowPresenter) lazy.getValue();
    }

    @JvmOverloads
    public VoiceCallTopView(@NotNull Context context, @NotNull AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attributeSet, "attr");
        // Inflates the layout into this view itself, so every later id lookup searches these
        // children.
        RelativeLayout.inflate(context, com.ixrivex.awoo.R.layout.view_voice_call_top, this);
        final View followView = (FakeBoldTextView) _$_findCachedViewById(R.id.tv_follow);
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // ignore clicks that come within 500 ms of the previous one
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (elapsedRealtime - ViewClickKt.getLastClickTime(followView) > 500L) {
                    ViewClickKt.setLastClickTime(followView, elapsedRealtime);
                    // clickFollow reads the button's selected state to choose between follow and
                    // unfollow.
                    access$clickFollow(VoiceCallTopView.this);
                }
            }
        });
        final View homeView = (ImageView) _$_findCachedViewById(R.id.iv_home);
        homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (elapsedRealtime - ViewClickKt.getLastClickTime(homeView) > 500L) {
                    ViewClickKt.setLastClickTime(homeView, elapsedRealtime);
                    // Uses the same 500 ms click filter as the follow button. Opens the other
                    // person's profile, passing the PersonInfo under the key "PersonInfo". Nothing
                    // happens when the context has no activity, or the call has no detail or no
                    // person info.
                    Activity activity = ViewUtils.findActivity(context);
                    if (activity != null) {
                        CallManager instance = CallManager.getInstance();
                        Intrinsics.checkExpressionValueIsNotNull(instance, "CallManager.get()");
                        TalkDetail talkDetail = instance.getTalkDetail();
                        if (talkDetail != null) {
                            PersonInfo buinfo = talkDetail.getBuinfo();
                            if (buinfo != null) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("PersonInfo", buinfo);
                                ActivityUtils.startActivity(bundle, activity, UserHomeActivity.class);
                            }
                        }
                    }
                }
            }
        });
        // Must run here, because updateAlbum and applyIndicatorVisible throw if navigator or
        // galleryPagerAdapter were never set.
        initViewPager();
    }

    public VoiceCallTopView(Context context, AttributeSet attributeSet, int defStyleAttr, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 4 in the mask marks the style argument as omitted, so defStyleAttr becomes 0. The
        // two-argument constructor passes 4, so it always gets 0.
        this(context, attributeSet, (i2 & 4) != 0 ? 0 : defStyleAttr);
    }

    @JvmOverloads
    public VoiceCallTopView(@NotNull Context context, @NotNull AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * The dots show only when there are at least two images and the call state is not 6. For
     * example, 3 photos in any other state show them, while 1 photo, or state 6, hides them.
     */
    private final void applyIndicatorVisible() {
        MagicIndicator magicIndicator = (MagicIndicator) _$_findCachedViewById(R.id.indicator_gallery);
        Intrinsics.checkExpressionValueIsNotNull(magicIndicator, "indicator_gallery");
        CircleNavigator circleNavigator = this.navigator;
        if (circleNavigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
        }
        int visibility = View.GONE;
        if (circleNavigator.getCircleCount() > 1) {
            CallManager instance = CallManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance, "CallManager.get()");
            if (instance.getCallState() != 6) {
                visibility = View.VISIBLE;
            }
        }
        magicIndicator.setVisibility(visibility);
    }

    /**
     * Does nothing when there is no talk detail or session. For a non-flash chat, the button is
     * disabled and reads as followed. For a flash chat, the button is enabled, and its selected
     * state and text follow the session's follow flag, which clickFollow later reads.
     */
    public final void applyFollowStatus() {
        CallManager instance = CallManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "CallManager.get()");
        TalkDetail talkDetail = instance.getTalkDetail();
        if (talkDetail != null && talkDetail.getTalkSession() != null) {
            if (!talkDetail.isFlashChat()) {
                FakeBoldTextView fakeBoldTextView = (FakeBoldTextView) _$_findCachedViewById(R.id.tv_follow);
                Intrinsics.checkExpressionValueIsNotNull(fakeBoldTextView, "tv_follow");
                fakeBoldTextView.setEnabled(false);
                ((FakeBoldTextView) _$_findCachedViewById(R.id.tv_follow)).setText(com.ixrivex.awoo.R.string.followed);
                return;
            }
            FakeBoldTextView fakeBoldTextView2 = (FakeBoldTextView) _$_findCachedViewById(R.id.tv_follow);
            Intrinsics.checkExpressionValueIsNotNull(fakeBoldTextView2, "tv_follow");
            fakeBoldTextView2.setEnabled(true);
            TalkInfo talkSession = talkDetail.getTalkSession();
            Intrinsics.checkExpressionValueIsNotNull(talkSession, "talkDetail.talkSession");
            if (talkSession.isFollow()) {
                FakeBoldTextView fakeBoldTextView3 = (FakeBoldTextView) _$_findCachedViewById(R.id.tv_follow);
                Intrinsics.checkExpressionValueIsNotNull(fakeBoldTextView3, "tv_follow");
                fakeBoldTextView3.setSelected(true);
                ((FakeBoldTextView) _$_findCachedViewById(R.id.tv_follow)).setText(com.ixrivex.awoo.R.string.following);
                return;
            }
            FakeBoldTextView fakeBoldTextView4 = (FakeBoldTextView) _$_findCachedViewById(R.id.tv_follow);
            Intrinsics.checkExpressionValueIsNotNull(fakeBoldTextView4, "tv_follow");
            fakeBoldTextView4.setSelected(false);
            ((FakeBoldTextView) _$_findCachedViewById(R.id.tv_follow)).setText(com.ixrivex.awoo.R.string.follow);
        }
    }

    /**
     * Selected means the session is currently followed, so a click unfollows. The presenter is
     * given the button itself.
     */
    private final void clickFollow() {
        FakeBoldTextView fakeBoldTextView = (FakeBoldTextView) _$_findCachedViewById(R.id.tv_follow);
        Intrinsics.checkExpressionValueIsNotNull(fakeBoldTextView, "tv_follow");
        if (fakeBoldTextView.isSelected()) {
            getFollowPresenter().unfollow((FakeBoldTextView) _$_findCachedViewById(R.id.tv_follow));
        } else {
            getFollowPresenter().follow((FakeBoldTextView) _$_findCachedViewById(R.id.tv_follow));
        }
    }

    private final void initViewPager() {
        // Sets up the dot navigator: 4dp radius, 10dp spacing, translucent white dots, and a white
        // dot for the current page. It is bound to the pager so the dots track swipes.
        this.navigator = new CircleNavigator(getContext());
        CircleNavigator circleNavigator = this.navigator;
        if (circleNavigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
        }
        circleNavigator.setRadius(DimensionUtils.dpToPx(getContext(), 4.0f));
        CircleNavigator circleNavigator2 = this.navigator;
        if (circleNavigator2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
        }
        circleNavigator2.setCircleSpacing(DimensionUtils.dpToPx(getContext(), 10.0f));
        CircleNavigator circleNavigator3 = this.navigator;
        if (circleNavigator3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
        }
        // Starts at 5 dots. updateAlbum later sets the real image count, and applyIndicatorVisible
        // decides whether the dots show.
        circleNavigator3.setCircleCount(5);
        CircleNavigator circleNavigator4 = this.navigator;
        if (circleNavigator4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
        }
        circleNavigator4.setNormalCircleColor(ResourceUtils.getColor(getContext(), com.ixrivex.awoo.R.color.white_translucent));
        CircleNavigator circleNavigator5 = this.navigator;
        if (circleNavigator5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
        }
        circleNavigator5.setCircleColor(-1);
        MagicIndicator magicIndicator = (MagicIndicator) _$_findCachedViewById(R.id.indicator_gallery);
        Intrinsics.checkExpressionValueIsNotNull(magicIndicator, "indicator_gallery");
        CircleNavigator circleNavigator6 = this.navigator;
        if (circleNavigator6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
        }
        magicIndicator.setNavigator(circleNavigator6);
        ViewPagerHelper.bind((MagicIndicator) _$_findCachedViewById(R.id.indicator_gallery), (HackyViewPager) _$_findCachedViewById(R.id.vp_gallery));
        try {
            // Replaces the pager's private mScroller field with a ViewPagerScroller through
            // reflection. If that fails, the stack trace is printed and the pager keeps its own
            // scroller.
            ReflectUtils.reflect((HackyViewPager) _$_findCachedViewById(R.id.vp_gallery)).field("mScroller", new ViewPagerScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts without items; updateAlbum supplies them.
        this.galleryPagerAdapter = new GalleryPagerAdapter(null);
        HackyViewPager rtlViewPager = (HackyViewPager) _$_findCachedViewById(R.id.vp_gallery);
        Intrinsics.checkExpressionValueIsNotNull(rtlViewPager, "vp_gallery");
        PhotoPagerAdapter photoPagerAdapter = this.galleryPagerAdapter;
        if (photoPagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("galleryPagerAdapter");
        }
        rtlViewPager.setAdapter(photoPagerAdapter);
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks each id up once and keeps the result. A missing view is stored as null, which reads as
     * a miss, so it is searched for again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Disposes any running countdown and clears the field, so a second call does nothing.
     */
    private final void stopCountdown() {
        Disposable disposable = this.countdownTask;
        if (disposable != null) {
            disposable.dispose();
            this.countdownTask = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here keeps the countdown from writing text or calling CallManager after the
        // view has left the window.
        stopCountdown();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height leaves 340dp of the available height free and never exceeds the width
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // For example, take a spec 1080px wide and 2000px high on a 3x density screen. 340dp is
        // 1020px, leaving a height of 980px. With a 2400px height, the 1380px result is cut down
        // to the 1080px width. The original height mode is kept.
        int dpToPx = MeasureSpec.getSize(heightMeasureSpec) - DimensionUtils.dpToPx(getContext(), 340.0f);
        if (dpToPx > size) {
            dpToPx = size;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dpToPx, MeasureSpec.getMode(heightMeasureSpec)));
    }

    public static void changeStatus$default(VoiceCallTopView voiceCallTopView, int status, boolean firstTime, int i2, Object obj) {
        // Bit 2 in the mask marks firstTime as omitted, so it defaults to true.
        voiceCallTopView.changeStatus(status, (i2 & 2) != 0 ? true : firstTime);
    }

    /**
     * Status 0, and any value other than 2 to 6, changes nothing. Status 6 shows the mask and the
     * countdown, hides the follow button, home button, intimacy view and dots, and starts a 3
     * second countdown. Statuses 2 to 5 remove the mask and the countdown, show home and intimacy,
     * show follow only for 5, and recompute dot visibility.
     */
    public final void changeStatus(int status, boolean firstTime) {
        if (status != 0) {
            if (!(status == 2 || status == 3 || status == 4)) {
                if (status != 5) {
                    if (status == 6) {
                        View _$_findCachedViewById = _$_findCachedViewById(R.id.mask_view);
                        Intrinsics.checkExpressionValueIsNotNull(_$_findCachedViewById, "mask_view");
                        _$_findCachedViewById.setVisibility(View.VISIBLE);
                        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.container_start_countdown);
                        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "container_start_countdown");
                        linearLayout.setVisibility(View.VISIBLE);
                        FakeBoldTextView fakeBoldTextView = (FakeBoldTextView) _$_findCachedViewById(R.id.tv_follow);
                        Intrinsics.checkExpressionValueIsNotNull(fakeBoldTextView, "tv_follow");
                        fakeBoldTextView.setVisibility(View.GONE);
                        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.iv_home);
                        Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_home");
                        imageView.setVisibility(View.GONE);
                        ChatIntimacyView chatIntimacyView = (ChatIntimacyView) _$_findCachedViewById(R.id.chat_intimacy_view);
                        Intrinsics.checkExpressionValueIsNotNull(chatIntimacyView, "chat_intimacy_view");
                        chatIntimacyView.setVisibility(View.GONE);
                        MagicIndicator magicIndicator = (MagicIndicator) _$_findCachedViewById(R.id.indicator_gallery);
                        Intrinsics.checkExpressionValueIsNotNull(magicIndicator, "indicator_gallery");
                        magicIndicator.setVisibility(View.GONE);
                        // Shows 3, 2, 1, 0 about a second apart, then notifies CallManager.
                        startCountdown(3);
                        return;
                    }
                    return;
                }
            }
            // On the first call the mask and countdown are hidden at once. Later calls fade them
            // out, and only if they are still visible.
            if (firstTime) {
                View _$_findCachedViewById2 = _$_findCachedViewById(R.id.mask_view);
                Intrinsics.checkExpressionValueIsNotNull(_$_findCachedViewById2, "mask_view");
                _$_findCachedViewById2.setVisibility(View.GONE);
                LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(R.id.container_start_countdown);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "container_start_countdown");
                linearLayout2.setVisibility(View.GONE);
            } else {
                ViewUtils.fadeOutIfVisible(_$_findCachedViewById(R.id.mask_view));
                ViewUtils.fadeOutIfVisible((LinearLayout) _$_findCachedViewById(R.id.container_start_countdown));
            }
            if (status == 5) {
                FakeBoldTextView fakeBoldTextView2 = (FakeBoldTextView) _$_findCachedViewById(R.id.tv_follow);
                Intrinsics.checkExpressionValueIsNotNull(fakeBoldTextView2, "tv_follow");
                fakeBoldTextView2.setVisibility(View.VISIBLE);
            } else {
                FakeBoldTextView fakeBoldTextView3 = (FakeBoldTextView) _$_findCachedViewById(R.id.tv_follow);
                Intrinsics.checkExpressionValueIsNotNull(fakeBoldTextView3, "tv_follow");
                fakeBoldTextView3.setVisibility(View.GONE);
            }
            ImageView imageView2 = (ImageView) _$_findCachedViewById(R.id.iv_home);
            Intrinsics.checkExpressionValueIsNotNull(imageView2, "iv_home");
            imageView2.setVisibility(View.VISIBLE);
            ChatIntimacyView chatIntimacyView2 = (ChatIntimacyView) _$_findCachedViewById(R.id.chat_intimacy_view);
            Intrinsics.checkExpressionValueIsNotNull(chatIntimacyView2, "chat_intimacy_view");
            chatIntimacyView2.setVisibility(View.VISIBLE);
            // Whether the dots show still depends on the image count and the call state, not only
            // on this status.
            applyIndicatorVisible();
        }
    }

    private final void startCountdown(final long seconds) {
        // Any earlier countdown is disposed first, so two timers never write to the same text.
        stopCountdown();
        // counts down from seconds to 0, one step per second
        Observable.interval(0, 1, TimeUnit.SECONDS).take(seconds + 1).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long tick) {
                // With seconds = 3, take(seconds + 1) lets ticks 0 to 3 through, the first at
                // once, and they map to 3, 2, 1, 0.
                return seconds - tick.longValue();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onNext(Long count) {
                TextView textView = (TextView) _$_findCachedViewById(R.id.tv_start_countdown);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tv_start_countdown");
                textView.setText(String.valueOf(count.longValue()));
            }

            @Override
            public void onComplete() {
                // Reached only after the final 0 has been shown. A disposed countdown never gets
                // here.
                CallManager.getInstance().onActivityResumed(getContext());
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                // Keeps the Disposable so stopCountdown can cancel this run.
                access$setCountdownTask$p(VoiceCallTopView.this, d);
            }

            @Override
            public void onError(@NotNull Throwable e) {
                // Errors are dropped. The text keeps its last value and CallManager is not
                // notified.
                Intrinsics.checkParameterIsNotNull(e, "e");
            }
        });
    }

    /**
     * Fades the intimacy view in unless the call state is 6, in which case it fades out. Each fade
     * acts only if the view is not already in that state.
     */
    private final void applyIntimacyVisible() {
        CallManager instance = CallManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "CallManager.get()");
        if (instance.getCallState() != 6) {
            ViewUtils.fadeInIfHidden((ChatIntimacyView) _$_findCachedViewById(R.id.chat_intimacy_view));
        } else {
            ViewUtils.fadeOutIfVisible(_$_findCachedViewById(R.id.chat_intimacy_view));
        }
    }

    /**
     * Picks the gallery source in this order: the album when it has items, otherwise the icon as a
     * one-item list, otherwise the empty or null album, which updateAlbum turns into the default
     * background. It then starts the background info load, which may replace the album, and the
     * intimacy query. The follow status is applied last in every case, and that call itself does
     * nothing without a detail.
     */
    public final void initData() {
        CallManager instance = CallManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "CallManager.get()");
        TalkDetail talkDetail = instance.getTalkDetail();
        if (talkDetail != null) {
            PersonInfo buinfo = talkDetail.getBuinfo();
            if (buinfo != null) {
                Collection albumList = buinfo.getAlbumList();
                if (albumList == null || albumList.isEmpty()) {
                    CharSequence icon = buinfo.getIcon();
                    if (!(icon == null || icon.length() == 0)) {
                        updateAlbum(CollectionsKt.listOf(buinfo.getIcon()));
                    } else {
                        updateAlbum(buinfo.getAlbumList());
                    }
                } else {
                    updateAlbum(buinfo.getAlbumList());
                }
                userBackground(buinfo);
                // Passes the person's alias as the id for the intimacy query.
                initIntimacy(buinfo.getAlias());
            }
        }
        applyFollowStatus();
    }

    public final void queryIntimacy(@Nullable String buid) {
        // A null result is treated as an empty IntimacyDetail. Errors are swallowed, so the view
        // stays hidden as initIntimacy left it.
        ServiceLocator.getIntimacyService().getIntimacy(buid).compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<IntimacyDetail>() {
            @Override
            public void onSuccess(@Nullable IntimacyDetail detail) {
                IntimacyDetail intimacyDetail = detail == null ? new IntimacyDetail() : detail;
                ((ChatIntimacyView) _$_findCachedViewById(R.id.chat_intimacy_view)).updateLevel(intimacyDetail.getLevel());
                access$applyIntimacyVisible(VoiceCallTopView.this);
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
            }

            @Override
            protected void handleError(@NotNull Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
            }
        });
    }

    private final void initIntimacy(String buid) {
        // Hides the view before querying; only a successful result brings it back, through
        // applyIntimacyVisible.
        ChatIntimacyView chatIntimacyView = (ChatIntimacyView) _$_findCachedViewById(R.id.chat_intimacy_view);
        Intrinsics.checkExpressionValueIsNotNull(chatIntimacyView, "chat_intimacy_view");
        chatIntimacyView.setVisibility(View.GONE);
        queryIntimacy(buid);
    }

    private final void userBackground(PersonInfo personInfo) {
        // The subscription is registered with the context through ViewUtils.addDisposable. Each
        // emitted PersonInfo replaces the gallery with its album list.
        UserService.loadBackgroundInfo(personInfo).subscribe(new BaseObserver<PersonInfo>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                ViewUtils.addDisposable(getContext(), d);
            }

            @Override
            public void onNext(@NotNull PersonInfo info) {
                Intrinsics.checkParameterIsNotNull(info, "personInfo");
                access$updateAlbum(VoiceCallTopView.this, info.getAlbumList());
            }
        });
    }

    /**
     * Empty or null input becomes a one-item list holding the default background drawable id, so
     * the pager never has zero pages. The dot count is changed only when it differs, and then dot
     * visibility is recomputed. If the adapter's item count changed, the pager jumps to page 0
     * without animation. For example, going from 1 default image to 4 photos resets to the first
     * photo, while swapping 4 photos for 4 others keeps the current page.
     */
    private final void updateAlbum(List<String> list) {
        List<?> items;
        boolean countChanged;
        if (CollectionUtils.isEmpty(list)) {
            items = ListUtils.newArrayList(new Object[]{Integer.valueOf(com.ixrivex.awoo.R.drawable.ic_user_def_bg)});
        } else {
            if (list == null) {
                Intrinsics.throwNpe();
            }
            items = list;
        }
        CircleNavigator circleNavigator = this.navigator;
        if (circleNavigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
        }
        if (circleNavigator.getCircleCount() != items.size()) {
            CircleNavigator circleNavigator2 = this.navigator;
            if (circleNavigator2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navigator");
            }
            circleNavigator2.setCircleCount(items.size());
            CircleNavigator circleNavigator3 = this.navigator;
            if (circleNavigator3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navigator");
            }
            circleNavigator3.notifyDataSetChanged();
        }
        applyIndicatorVisible();
        PhotoPagerAdapter photoPagerAdapter = this.galleryPagerAdapter;
        if (photoPagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("galleryPagerAdapter");
        }
        // Compared before setItems replaces the items, since afterwards the two counts would
        // always match.
        if (photoPagerAdapter.getCount() != items.size()) {
            countChanged = true;
        } else {
            countChanged = false;
        }
        PhotoPagerAdapter photoPagerAdapter2 = this.galleryPagerAdapter;
        if (photoPagerAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("galleryPagerAdapter");
        }
        photoPagerAdapter2.setItems(items);
        PagerAdapter pagerAdapter = this.galleryPagerAdapter;
        if (pagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("galleryPagerAdapter");
        }
        pagerAdapter.notifyDataSetChanged();
        if (countChanged) {
            ((HackyViewPager) _$_findCachedViewById(R.id.vp_gallery)).setCurrentItem(0, false);
        }
    }

    /**
     * Static forwarders that let the anonymous listeners and observers reach private members and
     * fields of this view.
     */
    public static final void access$applyIntimacyVisible(VoiceCallTopView voiceCallTopView) {
        voiceCallTopView.applyIntimacyVisible();
    }

    public static final void access$clickFollow(VoiceCallTopView voiceCallTopView) {
        voiceCallTopView.clickFollow();
    }

    public static final Disposable access$getCountdownTask$p(VoiceCallTopView voiceCallTopView) {
        return voiceCallTopView.countdownTask;
    }

    public static final void access$setCountdownTask$p(VoiceCallTopView voiceCallTopView, Disposable disposable) {
        voiceCallTopView.countdownTask = disposable;
    }

    public static final void access$updateAlbum(VoiceCallTopView voiceCallTopView, List list) {
        voiceCallTopView.updateAlbum(list);
    }
}
