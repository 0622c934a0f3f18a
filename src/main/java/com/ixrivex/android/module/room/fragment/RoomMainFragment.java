/*
 * Builds the room tab: a two-page pager tied to a title indicator, a top bar padded below the
 * status bar, and buttons that open search and the voice card screen. While the tab is visible and
 * the user is logged in, a main-thread handler repeats a fast-match request every 5 seconds.
 * onEnterStart starts that loop, and onPauseSupport and onDestroyView stop it. Taps go through
 * onViewClickedLogin, which shows a login prompt instead when nobody is signed in.
 */
package com.ixrivex.android.module.room.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrivex.android.module.common.adapter.c.PagerTitleAdapter;
import com.ixrivex.android.module.common.fragment.BaseUIFragment;
import com.ixrivex.android.module.match.activity.MyVoiceCardActivity;
import com.ixrivex.android.module.match.view.CallMatchButtonView;
import com.ixrivex.android.module.room.activity.RoomSearchActivity;
import com.ixrivex.android.module.room.adapter.fragment.RoomTabPagerAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.EmptyPresenter;

import app.article.feed.LoginUtils;
import app.session.TalkSessionManager;
import app.session.UserManager;
import app.util2.StatusBarUtils;
import app.util2.ViewUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 房间主页 (the room tab of the main screen): the room pages in a pager under a title indicator,
 * plus my voice card, liked cards, room search and the call-match and group-match buttons.
 */
public final class RoomMainFragment extends BaseUIFragment<EmptyPresenter> {

    ImageView ivMyVoice;
    ImageView ivMyLike;
    ImageView ivRoomSearch;
    MagicIndicator indicator;
    ViewPager vpRoomMain;
    ViewGroup topContainer;
    CallMatchButtonView fastMatchButtonView;

    /**
     * Page titles, also passed to the pager adapter: index 0 is the mine page, index 1 the all
     * page.
     */
    private final int[] titles = {R.string.mine, R.string.all};

    public static RoomMainFragment newInstance() {
        return new RoomMainFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_main;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The top bar starts below the status bar.
        ViewUtils.setPaddingTop(topContainer, StatusBarUtils.getStatusBarHeight());
        // The adapter and the navigator get the same titles array, so the number of pages and the
        // number of tabs agree.
        vpRoomMain.setAdapter(new RoomTabPagerAdapter(getChildFragmentManager(), titles));
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdapter(new PagerTitleAdapter(titles, vpRoomMain));
        indicator.setNavigator(navigator);
        // Ties pager scrolling to the indicator, so the highlighted title follows the page.
        ViewPagerHelper.bind(indicator, vpRoomMain);
        // The popular rooms open first.
        vpRoomMain.setCurrentItem(1);
        // The my-room card shows the own room once it is loaded.
        UserManager.refreshRoom();
    }

    /** While the tab shows, the current talk holder asks for the heartbeat call match every 5 s. */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fastMatchTask = new Runnable() {
        @Override
        public void run() {
            TalkSessionManager.getInstance().startFastMatch();
            // Re-posts itself, so one run keeps the loop going until its callbacks are removed.
            handler.postDelayed(this, 5000);
        }
    };

    @Override
    public void onEnterStart() {
        super.onEnterStart();
        fastMatchButtonView.onVisible();
        // Removing pending runs first keeps one loop alive when the tab is entered again; two
        // entries without a pause still give one request every 5 s.
        handler.removeCallbacks(fastMatchTask);
        // A logged-out user gets no requests; the first request goes out at once, not after 5 s.
        if (UserManager.isLoggedIn()) fastMatchTask.run();
    }

    @Override
    public void onPauseSupport() {
        super.onPauseSupport();
        fastMatchButtonView.onInvisible();
        // Stops the loop while the tab is hidden; onEnterStart restarts it.
        handler.removeCallbacks(fastMatchTask);
    }

    @Override
    public void onDestroyView() {
        // Stops the loop before the views go away, since the task would otherwise keep re-posting
        // itself through the handler.
        handler.removeCallbacks(fastMatchTask);
        fastMatchButtonView.destroy();
        super.onDestroyView();
    }

    public void onViewClickedLogin(View view) {
        // Every button here needs a login; the prompt takes the place of the action.
        if (!UserManager.isLoggedIn()) {
            LoginUtils.showNeedLoginDialog(getActivity());
            return;
        }
        Context context = getActivity();
        int id = view.getId();
        if (id == R.id.iv_room_search) {
            ActivityUtils.startActivity(RoomSearchActivity.class);
        } else if (id == R.id.iv_my_voice) {
            Bundle extra = new Bundle();
            // Both buttons open the same screen and differ only in this "Position" extra: 0 here,
            // 1 for liked cards.
            extra.putInt("Position", 0);
            ActivityUtils.startActivity(extra, MyVoiceCardActivity.class);
        } else if (id == R.id.iv_my_like && context != null) {
            Bundle extra = new Bundle();
            extra.putInt("Position", 1);
            ActivityUtils.startActivity(extra, MyVoiceCardActivity.class);
        }
    }
}
