/*
 * Hosts the chat screen's two tabs of chat lists in a view pager under a scaling tab indicator. It
 * shows a delayed banner while the RongIMClient connection is not connected, and a banner leading
 * to the system notification settings when notifications are off. Connection and user changes
 * arrive over EventBus, which stays registered for the fragment's whole life, so the view-touching
 * handlers check viewBound first. onProgressChanged toggles a badge on each tab, and page
 * selection drives a shadow view through setUploading. Search and friend-list icons open their
 * activities only after a login check.
 */
package com.ixrivex.android.module.chat.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrivex.android.module.chat.activity.FriendListActivity;
import com.ixrivex.android.module.chat.activity.UserSearchActivity;
import com.ixrivex.android.module.common.adapter.c.BoldPagerTitleAdapter;
import com.ixrivex.android.module.common.adapter.fragment.SparseFragmentPagerAdapter;
import com.ixrivex.android.push.PushNotificationDisplayer;
import com.ixrivex.awoo.R;

import app.mvp.fragment.BaseFragment;
import app.util2.StatusBarUtils;
import app.util2.DimensionUtils;
import app.util2.ErrorReporter;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;
import app.util.EventTracker;
import app.core.base.aspect.annotation.SingleClick;
import app.annotation.timed.Timeout;
import app.event.UserChangedEvent;
import app.article.feed.LoginUtils;
import app.im.chat.MessageManager;
import app.session.AppPrefs;
import app.publish.view.UploadListener;
import app.ui.indicator.scale.ScaleTitleView;
import app.ui.indicator.scale.ScaleWrapperView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatMainFragment extends BaseFragment implements UploadListener {
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.chat_status_bar_image)
    ImageView chatStatusBarImage;
    @BindView(R.id.chat_status_bar_text)
    TextView chatStatusBarText;
    @BindView(R.id.chat_status_bar)
    LinearLayout chatStatusBar;
    @BindView(R.id.shadow_view)
    View shadowView;
    @BindView(R.id.vs_can_not_receive_msg)
    ViewStub vsCanNotReceiveMsg;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_friend_list)
    ImageView ivFriendList;

    /**
     * Drives the page count, page titles and tab labels: index 0 holds flash_chat_conversation and
     * index 1 friend_chat_conversation.
     */
    private int[] tabTitles = new int[]{R.string.flash_chat_conversation, R.string.friend_chat_conversation};

    /**
     * Badges bound to tab titles 0 and 1; onProgressChanged writes to them, so they must exist
     * before any progress callback arrives.
     */
    private q.rorbin.badgeview.Badge flashChatBadge;
    private q.rorbin.badgeview.Badge friendChatBadge;
    private net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator navigator;
    /**
     * Main-thread handler for the delayed status-bar posts, which carry this fragment as their
     * token; onDestroy clears every pending post.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onEnterStart() {
        super.onEnterStart();
        updateConnectionStatus(RongIMClient.getInstance().getCurrentConnectionStatus());
        EventTracker.logEventWithUser("active_chat_page");
        EventTracker.logEventOncePerDay("active_chat_page_person");
        checkNtfStatus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected boolean shouldTrackPage() {
        return true;
    }

    @Override
    public void onSupportPreCreate(@Nullable Bundle savedInstanceState) {
        super.onSupportPreCreate(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so events can arrive while no view is
        // bound; the handlers guard on viewBound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Passing null drops every pending post whatever its token, so no status-bar update runs
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectionStatus connectionStatus) {
        updateConnectionStatus(connectionStatus);
    }

    @Override
    public void onResume() {
        super.onResume();
        PushNotificationDisplayer.refresh();
    }

    @OnClick(R.id.chat_status_bar)
    public void onViewClicked() {
        // Only NETWORK_UNAVAILABLE triggers a reconnect for the current user; taps in any other
        // state, including kicked offline, do nothing.
        if (ViewUtils.isFastClick(new Object[0], this, 299)) return;
        if (RongIMClient.getInstance().getCurrentConnectionStatus().equals(ConnectionStatus.NETWORK_UNAVAILABLE)) {
            MessageManager.getInstance().connectWithCurrentUser();
        }
    }

    /**
     * =============================================================================
     * 检测通知状态
     */
    @Timeout(1000L)
    private void checkNtfStatus() {
        // Calls that ViewUtils.isFastClickByTargetLong reports as too soon after the last one are
        // ignored.
        if (ViewUtils.isFastClickByTargetLong(new Object[0], this, 140, 1000L)) return;

        // The flag is written by the banner's close button, so once it is dismissed the banner
        // stays away while the flag remains true.
        boolean isDisable = AppPrefs.getVersionPrefs().getBoolean("closeNtfSetting");

        if (isDisable || isNotificationEnabled(activity)) {
            // A null parent means the stub was already inflated; ViewStub then forwards
            // setVisibility to the inflated banner, which hides it. Before inflation there is
            // nothing to hide.
            if (vsCanNotReceiveMsg.getParent() == null) {
                vsCanNotReceiveMsg.setVisibility(View.GONE);
            }
            return;
        }


        showNotificationBanner();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews2();
    }

    @Override
    public void onPauseSupport() {
        super.onPauseSupport();
    }

    private void showStatusBar(String text) {
        // This runs from a post delayed by 3000 ms, so the view may have been unbound in the
        // meantime.
        if (!viewBound)
            return;

        // Re-reads the live status instead of trusting the delayed text. Example:
        // NETWORK_UNAVAILABLE posts this at t, CONNECTED arrives at t+1000 ms, and at t+3000 ms
        // this check fails, so the bar stays hidden.
        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(ConnectionStatus.CONNECTED)) {
            chatStatusBar.setVisibility(View.VISIBLE);
            chatStatusBarText.setText(text);
            if (RongIMClient.getInstance().getCurrentConnectionStatus().equals(ConnectionStatus.CONNECTING)) {
                chatStatusBarImage.setImageResource(R.drawable.loading_animated);
            } else {
                chatStatusBarImage.setImageResource(R.drawable.ic_warn);
            }
        }
    }

    private void disposePending() {
        // Tab 0's title gets the flash badge and tab 1's title gets the friend badge.
        flashChatBadge = createBadge(0);
        friendChatBadge = createBadge(1);
    }

    private void initViews2() {

        StatusBarUtils.applyStatusBarPadding(coordinatorLayout);

        // A limit of 3 exceeds the two pages, so both list fragments stay alive while the other
        // tab is shown.
        viewPager.setOffscreenPageLimit(3);
        final PageAdapter adapter = new PageAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // getFragment may return null for a page whose fragment does not exist yet; the
                // shadow then keeps its state.
                ChatListFragment fragment = adapter.getFragment(position);
                if (fragment != null) {
                    setUploading(fragment.isUploading());
                }
            }
        });

        navigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(activity);
        // With adjust mode off, tabs take their own width instead of splitting the indicator's
        // width evenly.
        navigator.setAdjustMode(false);
        navigator.setAdapter(new BoldPagerTitleAdapter(tabTitles, viewPager) {
            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTitleView scaleTitleView = new ScaleTitleView(context);
                scaleTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                scaleTitleView.setPadding(DimensionUtils.dpToPx(10f), 0, DimensionUtils.dpToPx(10f), 0);
                // The title keeps min scale 1 while the wrapper below has a 0.769 minimum, so the
                // 26 text size can shrink to about 20 (26 × 0.769 ≈ 20).
                scaleTitleView.setMinScale(1f);
                scaleTitleView.setTextSize(26f);
                scaleTitleView.setNormalColor(ResourceUtils.getColor(R.color.text_main_color));
                scaleTitleView.setSelectedColor(ResourceUtils.getColor(R.color.text_main_color));
                scaleTitleView.setText(tabTitles[index]);
                // The captured index maps a tapped label straight to its page.
                scaleTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                ScaleWrapperView scaleWrapperView = new ScaleWrapperView(context, scaleTitleView);
                scaleWrapperView.setMinScale(0.769f);
                return scaleWrapperView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator lineIndicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                lineIndicator.setColors(ContextCompat.getColor(context, R.color.colorAccent));
                lineIndicator.setLineHeight(DimensionUtils.dpToPx(4f));
                lineIndicator.setLineWidth(DimensionUtils.dpToPx(14f));
                lineIndicator.setYOffset(DimensionUtils.dpToPx(10f));
                lineIndicator.setRoundRadius(context.getResources().getDimensionPixelSize(R.dimen.small_corner));
                // Mode 2 is LinePagerIndicator's exact mode, so the line is drawn at the 14 dp
                // width set above rather than at the title's width.
                lineIndicator.setMode(2);
                return lineIndicator;
            }
        });
        indicator.setNavigator(navigator);
        // Links pager scroll and selection events to the indicator so the underline follows
        // swipes.
        ViewPagerHelper.bind(indicator, viewPager);


        updateSearchIconVisibility();

        // Runs last because badge creation looks up title views that exist only after the
        // navigator has been set on the indicator.
        disposePending();
    }

    private static boolean isNotificationEnabled(Context context) {
        // Any exception counts as disabled, which makes checkNtfStatus offer the settings banner.
        try {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void reportNotificationError() {
        ErrorReporter.reportError(new Exception(ResourceUtils.getString2(R.string.report_open_notification_page_fail)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(UserChangedEvent event) {
        updateSearchIconVisibility();
    }

    private void updateSearchIconVisibility() {
        if (!viewBound)
            return;

        // Both icons are made visible unconditionally; the login gate is applied at click time in
        // onViewClickedIdentify.
        ivSearch.setVisibility(View.VISIBLE);
        ivFriendList.setVisibility(View.VISIBLE);
    }

    private void showNotificationBanner() {
        // A stub still in the layout has not been inflated, so the first call inflates it and
        // wires its clicks once. Later calls only make the existing banner visible again through
        // the stub.
        if (vsCanNotReceiveMsg.getParent() != null) {
            View notificationSetting = vsCanNotReceiveMsg.inflate();
            View ivClose = notificationSetting.findViewById(R.id.iv_close);
            notificationSetting.setOnClickListener(v -> ChatMainFragment.this.toNotificationSetting(activity));
            ivClose.setOnClickListener((v) -> {
                // Persisting the flag keeps checkNtfStatus from showing the banner again.
                AppPrefs.getVersionPrefs().put("closeNtfSetting", true);
                vsCanNotReceiveMsg.setVisibility(View.GONE);
            });
        } else {
            vsCanNotReceiveMsg.setVisibility(View.VISIBLE);
        }
    }

    @SingleClick
    @OnClick({R.id.iv_search, R.id.iv_friend_list})
    public void onViewClickedIdentify(View view) {
        if (ViewUtils.isFastClick(new Object[]{view}, this, 307))
            return;

        // Both destinations require checkAndPromptPermission to pass; otherwise the tap ends here.
        if (!LoginUtils.checkAndPromptPermission())
            return;

        int id = view.getId();
        if (id == R.id.iv_search) {
            Bundle bundle = new Bundle();
            // Only the search screen receives extras; the friend list starts with none.
            bundle.putInt("UserSearchType", 2);
            ActivityUtils.startActivity(bundle, activity,UserSearchActivity.class);
        } else if (id == R.id.iv_friend_list) {
            ActivityUtils.startActivity(activity,FriendListActivity.class);
        }
    }

    @Timeout
    private void toNotificationSetting(Context context) {
        if (ViewUtils.isFastClickByTargetLong(new Object[]{context}, this, 174, 300L)) return;

        Intent intent = new Intent();
        // Picks the settings intent by API level. From 8.0 it uses the per-app notification page
        // with the package extra, from 5.0 the same action with app_package and app_uid extras,
        // and below that the app details page addressed by a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android 8.0引导
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Resolving first avoids an ActivityNotFoundException when a device lacks the page. On 5.0
        // and later the same intent is retargeted to the app details page, and an error is
        // reported only when that also fails, or below 5.0, where the details page was already
        // tried.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // fall back to the app details page
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivity(intent);
            } else {
                reportNotificationError();
            }
        } else {
            reportNotificationError();
        }
    }

    @Override
    public void setUploading(boolean isUploading) {
        // A null shadowView means the view is not bound, and then the call does nothing; otherwise
        // the shadow fades in while uploading and out when not.
        if (shadowView != null && isUploading) {
            ViewUtils.fadeInIfHidden(shadowView);
        } else if (shadowView != null) {
            ViewUtils.fadeOutIfVisible(shadowView);
        }
    }

    private q.rorbin.badgeview.Badge createBadge(int type) {
        // Each title view is a ScaleWrapperView, so the badge attaches to the inner title view
        // that the wrapper holds.
        ScaleWrapperView scaleWrapperView = (ScaleWrapperView) navigator.getPagerTitleView(type);
        View titleView = (View) scaleWrapperView.getWrapView();

        // Starts with number 0, which keeps the badge hidden until onProgressChanged sets it.
        return new q.rorbin.badgeview.QBadgeView(activity)
                .setShowShadow(false)
                .setBadgeBackgroundColor(ResourceUtils.getColor(R.color.unread_dot_color))
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setGravityOffset(2f, 23f, true)
                .setBadgePadding(4f, true)
                .setBadgeNumber(0)
                .bindTarget(titleView);
    }

    private void updateConnectionStatus(ConnectionStatus connectionStatus) {
        if (!viewBound)
            return;

        String statusString = null;
        // Statuses not listed here leave statusString null and change nothing. CONNECTED hides the
        // bar at once but does not cancel a pending post; the live-status check in showStatusBar
        // covers that case.
        if (connectionStatus.equals(ConnectionStatus.NETWORK_UNAVAILABLE)) {
            statusString = getResources().getString(R.string.im_notice_network_unavailable);
        } else if (connectionStatus.equals(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
            statusString = getResources().getString(R.string.im_notice_tick);
        } else if (connectionStatus.equals(ConnectionStatus.CONNECTED)) {
            chatStatusBar.setVisibility(View.GONE);
        } else if (connectionStatus.equals(ConnectionStatus.DISCONNECTED)) {
            statusString = getResources().getString(R.string.im_notice_disconnect);
        } else if (connectionStatus.equals(ConnectionStatus.CONNECTING)) {
            statusString = getResources().getString(R.string.im_notice_connecting);
        }

        if (statusString != null) {
            // A hidden bar appears only after 3000 ms, and any earlier pending post tagged with
            // this fragment is removed first, so a burst of status changes yields one banner with
            // the latest text. An already visible bar is updated in place.
            if (chatStatusBar.getVisibility() == View.GONE) {
                final String finalTextString = statusString;
                handler.removeCallbacksAndMessages(this);
                handler.postAtTime(() -> showStatusBar(finalTextString), this, SystemClock.uptimeMillis() + 3000);
            } else {
                chatStatusBarText.setText(statusString);
                // The icon follows the client's current status, not the parameter: connecting gets
                // the animated loading drawable, and every other state gets the warning icon.
                if (RongIMClient.getInstance().getCurrentConnectionStatus().equals(ConnectionStatus.CONNECTING)) {
                    chatStatusBarImage.setImageResource(R.drawable.loading_animated);
                } else {
                    chatStatusBarImage.setImageResource(R.drawable.ic_warn);
                }
            }

        }
    }

    @Override
    public void onProgressChanged(int type, int progress) {
        // Type 1 is tab 0 with the flash badge and type 2 is tab 1 with the friend badge. Progress
        // 0 clears the badge, and any other value sets -1, which QBadgeView draws as a dot without
        // a number.
        if (type == 1) {
            flashChatBadge.setBadgeNumber(progress == 0 ? 0 : -1);
        } else if (type == 2) {
            friendChatBadge.setBadgeNumber(progress == 0 ? 0 : -1);
        }
    }


    /**
     * Builds one ChatListFragment per entry in tabTitles.
     */
    private class PageAdapter extends SparseFragmentPagerAdapter<ChatListFragment> {
        PageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Passes a 1-based type, so positions 0 and 1 become types 1 and 2.
            return ChatListFragment.newInstance(position + 1);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return ResourceUtils.getString2(tabTitles[position]);
        }

    }
}
