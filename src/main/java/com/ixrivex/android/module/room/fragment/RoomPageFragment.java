/*
 * Shows a room list with two tabs above the user's own room card. onCreate registers with EventBus
 * and reads the "All" argument. onViewCreated then runs initView, which picks the tab title
 * resources from that flag, builds the pager adapter and a scrolling tab strip bound to the pager,
 * and fills the room card from the session. Room-update events refresh the card only while
 * viewBound is true, and onDestroy unregisters. findCachedView memoizes view lookups per id until
 * onDestroyView clears the cache.
 */
package com.ixrivex.android.module.room.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixrivex.android.model.event.user.UserRoomUpdateEvent;
import com.ixrivex.android.module.common.adapter.c.PagerTitleAdapter;
import com.ixrivex.android.module.common.fragment.BaseUIFragment;
import com.ixrivex.android.module.room.adapter.fragment.RoomListPagerAdapter;
import com.ixrivex.android.module.user.view.UserRoomView;
import app.session.UserManager;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.EmptyPresenter;
import app.util2.DimensionUtils;
import app.util2.ResourceUtils;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 房间首页。
 */
public final class RoomPageFragment extends BaseUIFragment<EmptyPresenter> {
    /**
     * Holds the newInstance factory, which passes the flag through the "All" argument.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Read from the "All" argument in onCreate and false when it is absent; it picks which pair of
     * tabs is shown and is also passed to the pager adapter.
     */
    private boolean all;
    /**
     * String resource ids of the tab titles, assigned in initView; any read before that throws
     * through throwUninitializedPropertyAccessException.
     */
    private int[] titles;
    /**
     * Raw map from view id to View, created on first lookup. A null result is stored too, but get
     * then returns null, so that id is looked up again next time.
     */
    private HashMap viewCache;
    /**
     * These three fields are filled by RoomPageFragment_ViewBinding and set back to null by its
     * unbind, so the getters below throw outside that window.
     */
    @BindView(R.id.indicator)
    @NotNull
    public MagicIndicator indicator;
    @BindView(R.id.user_room_view)
    @NotNull
    public UserRoomView userRoomView;
    @BindView(R.id.vp_room_page)
    @NotNull
    public ViewPager vpRoomPage;
    /**
     * Created in initViewPager each time the view is built, from the current titles and flag.
     */
    private RoomListPagerAdapter pagerAdapter;

    /**
     * Static accessor the anonymous title adapter uses to reach the private titles; it throws if
     * initView has not run yet.
     */
    public static final int[] getTitles(RoomPageFragment fragment) {
        int[] titles = fragment.titles;
        if (titles == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titles");
        }

        return titles;
    }

    /**
     * Exposes the inherited viewBound flag, so the tab click handler can skip clicks that arrive
     * once the view is no longer bound.
     */
    public static final boolean isViewCreated(RoomPageFragment fragment) {
        return fragment.viewBound;
    }

    /**
     * Order matters: titles must be assigned before initViewPager, because the adapter and
     * navigator both read them.
     */
    private void initView() {
        // With all true the tabs are popular and title_new; with false they are recently and
        // room_following.
        this.titles = this.all ? new int[]{R.string.popular, R.string.title_new} : new int[]{R.string.recently, R.string.room_following};
        this.initViewPager();
        UserRoomView userRoomView = this.userRoomView;
        if (userRoomView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userRoomView");
        }

        userRoomView.setMyRoom(true);
        // The card shows the session's current room when the user is in one, and the empty status
        // otherwise.
        if (UserManager.isInRoom()) {
            userRoomView = this.userRoomView;
            if (userRoomView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userRoomView");
            }

            userRoomView.updateRoomDetail(UserManager.getRoom(), true);
        } else {
            userRoomView = this.userRoomView;
            if (userRoomView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userRoomView");
            }

            userRoomView.applyEmptyStatus();
        }

    }

    private void initViewPager() {
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
        int[] titles = this.titles;
        if (titles == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titles");
        }

        boolean all = this.all;
        this.pagerAdapter = new RoomListPagerAdapter(childFragmentManager, titles, all);
        ViewPager vpRoomPage = this.vpRoomPage;
        if (vpRoomPage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vpRoomPage");
        }

        RoomListPagerAdapter pagerAdapter = this.pagerAdapter;
        if (pagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
        }

        vpRoomPage.setAdapter(pagerAdapter);
        ViewPager viewPager = this.vpRoomPage;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vpRoomPage");
        }

        viewPager.addOnPageChangeListener(new RoomPageChangeListener());
        FragmentActivity activity = this.activity;
        // Built on the activity field inherited from the base fragment; it has 8dp padding on each
        // side.
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setLeftPadding(DimensionUtils.dpToPx(8.0F));
        navigator.setRightPadding(DimensionUtils.dpToPx(8.0F));
        // With adjust mode off, the tabs keep their own widths instead of being stretched to share
        // the strip evenly.
        navigator.setAdjustMode(false);
        int[] navigatorTitles = this.titles;
        if (navigatorTitles == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titles");
        }

        ViewPager navigatorPager = this.vpRoomPage;
        if (navigatorPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vpRoomPage");
        }

        navigator.setAdapter(new PagerTitleAdapter(navigatorTitles, navigatorPager) {
            @Override
            @NotNull
            public IPagerTitleView getTitleView(@NotNull Context context, int position) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                // Each tab is bold 14sp text with 18dp padding on each side.
                final RoomPageTitleView titleView = new RoomPageTitleView(context, context);
                TextPaint paint = titleView.getPaint();
                if (paint != null) {
                    paint.setFakeBoldText(true);
                }

                titleView.setPadding(DimensionUtils.dpToPx(18.0F), 0, DimensionUtils.dpToPx(18.0F), 0);
                // A minimum scale of 1.0 keeps unselected titles at full size.
                titleView.setMinScale(1.0F);
                titleView.setTextSize(14.0F);
                // Normal and selected colours are the same, so the selected tab is shown only by
                // the indicator pill behind it.
                titleView.setNormalColor(ResourceUtils.getColor(R.color.colorAccent));
                titleView.setSelectedColor(ResourceUtils.getColor(R.color.colorAccent));
                // The position given to getTitleView indexes into the same titles array that was
                // passed to the adapter.
                titleView.setText(RoomPageFragment.getTitles(RoomPageFragment.this)[position]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Guards the click so the pager is not touched after the view is unbound,
                        // when getVpRoomPage would throw.
                        if (RoomPageFragment.isViewCreated(RoomPageFragment.this)) {
                            ViewPager vpRoomPage = RoomPageFragment.this.getVpRoomPage();
                            vpRoomPage.setCurrentItem(position);
                        }

                    }
                });
                return titleView;
            }

            @Override
            @NotNull
            public IPagerIndicator getIndicator(@NotNull Context context) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                // A rounded pill (16dp radius, 10dp horizontal padding, no vertical padding) drawn
                // behind the selected title in a faint accent fill.
                WrapPagerIndicator wrapIndicator = new WrapPagerIndicator(context);
                wrapIndicator.setRoundRadius(DimensionUtils.dpToPx(16.0F));
                wrapIndicator.setFillColor(ResourceUtils.getColor(R.color.colorAccentOpaque10));
                wrapIndicator.setVerticalPadding(0);
                wrapIndicator.setHorizontalPadding(DimensionUtils.dpToPx(10.0F));
                return wrapIndicator;
            }
        });
        MagicIndicator indicator = this.indicator;
        if (indicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("indicator");
        }

        // The navigator is attached first; bind then forwards pager scroll and selection events so
        // the indicator follows swipes.
        indicator.setNavigator(navigator);
        indicator = this.indicator;
        if (indicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("indicator");
        }

        viewPager = this.vpRoomPage;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vpRoomPage");
        }

        ViewPagerHelper.bind(indicator, viewPager);
    }

    @NotNull
    public final MagicIndicator getIndicator() {
        MagicIndicator indicator = this.indicator;
        if (indicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("indicator");
        }

        return indicator;
    }

    @NotNull
    public final UserRoomView getUserRoomView() {
        UserRoomView userRoomView = this.userRoomView;
        if (userRoomView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userRoomView");
        }

        return userRoomView;
    }

    @NotNull
    public final ViewPager getVpRoomPage() {
        ViewPager vpRoomPage = this.vpRoomPage;
        if (vpRoomPage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vpRoomPage");
        }

        return vpRoomPage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy and outlives view recreation, which is why
        // onEvent checks viewBound.
        EventBus.getDefault().register(this);
        Bundle arguments = this.getArguments();
        this.all = arguments != null ? arguments.getBoolean("All") : false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN_ORDERED delivers the event on the main thread, queued in posting order rather than run
     * inline by the poster.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN_ORDERED
    )
    public final void onEvent(@NotNull UserRoomUpdateEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Events that arrive while no view is bound are dropped; initView reads the session again
        // when the view is next built.
        if (this.viewBound) {
            UserRoomView userRoomView = this.userRoomView;
            if (userRoomView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userRoomView");
            }

            userRoomView.updateRoomDetail(event.getRoom(), true);
        }

    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so the adapter, navigator and card state are rebuilt each
        // time.
        this.initView();
    }

    public static final void setViewCreated(RoomPageFragment fragment, boolean viewCreated) {
        fragment.viewBound = viewCreated;
    }

    public static final void setTitles(RoomPageFragment fragment, int[] titles) {
        fragment.titles = titles;
    }

    /**
     * These setters reject null before storing the view.
     */
    public final void setUserRoomView(@NotNull UserRoomView userRoomView) {
        Intrinsics.checkParameterIsNotNull(userRoomView, "<set-?>");
        this.userRoomView = userRoomView;
    }

    public final void setIndicator(@NotNull MagicIndicator indicator) {
        Intrinsics.checkParameterIsNotNull(indicator, "<set-?>");
        this.indicator = indicator;
    }

    public final void setVpRoomPage(@NotNull ViewPager vpRoomPage) {
        Intrinsics.checkParameterIsNotNull(vpRoomPage, "<set-?>");
        this.vpRoomPage = vpRoomPage;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_page;
    }


    /**
     * The first call for an id finds the view under getView() and caches it; later calls return
     * the cached View. If the fragment has no view, it returns null without caching anything.
     */
    @Override
    public View findCachedView(int viewId) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            final View viewById = this.getView();
            if (viewById == null)
                return null;

            view = viewById.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }


    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * The cache is cleared with the view so stale Views are not returned after recreation.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final RoomPageFragment newInstance(boolean all) {
            RoomPageFragment fragment = new RoomPageFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("All", all);
            fragment.setArguments(arguments);
            return fragment;
        }

    }
}
