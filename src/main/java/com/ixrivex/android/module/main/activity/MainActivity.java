/*
 * Builds the five-tab bottom bar in code and shows one fragment per tab inside main_container.
 * Each tab's fragment is created the first time its tab is picked, then hidden and shown as the
 * selection changes. Fragments are tagged "MainTab" plus the position, so after recreation
 * onCreate finds and hides them before the intent picks a tab. The daily check-in runs once per
 * day through prefs flags.
 */
package com.ixrivex.android.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixrivex.android.model.bean.response.DailyLoginResp;
import com.ixrivex.android.module.chat.fragment.ChatMainFragment;
import com.ixrivex.android.module.main.dialog.PublishSelectDialog;
import com.ixrivex.android.module.main.view.MainTabView;
import com.ixrivex.android.module.match.dialog.NewUserRewardDialog;
import com.ixrivex.android.module.match.fragment.MatchListFragment;
import com.ixrivex.android.module.my.dialog.ContinueLoginDialog;
import com.ixrivex.android.module.my.fragment.MyFragment;
import com.ixrivex.android.module.room.fragment.RoomMainFragment;
import com.ixrivex.android.module.square.fragment.SquareMainFragment;
import com.ixrivex.awoo.R;

import app.article.feed.LoginUtils;
import app.common.base.activity.BaseMvpActivity;
import app.deeplink.DeepLinkRouter;
import app.im.chat.MessageManager;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.session.AppConfig;
import app.session.AppPrefs;
import app.session.UserManager;
import app.update.ui.UpdateManager;
import app.util2.RxUtils;

import io.reactivex.disposables.Disposable;

/**
 * The main screen: square, match, rooms, chat and mine tabs, and the publish button. Started
 * with "MainTabPosition" (2 by default), "ToUri" for a deep link, "ShowLoginTips" after the
 * session ended, and "AfterRegister" after registering, which shows the new-user reward. A
 * signed-in user's first start of the day checks in.
 */
public class MainActivity extends BaseMvpActivity {
    /**
     * Parallel arrays indexed by tab position 0 to 4. Their length also sizes the fragments and
     * tabs arrays.
     */
    private static final int[] TAB_TEXTS = {R.string.main_tab_square, R.string.main_tab_match, R.string.main_tab_room,
            R.string.main_tab_chat, R.string.main_tab_mine};
    private static final int[] TAB_ICONS = {R.drawable.ic_main_tab_square, R.drawable.ic_main_tab_match,
            R.drawable.ic_main_tab_room, R.drawable.ic_main_tab_chat, R.drawable.ic_main_tab_mine};

    /**
     * Filled lazily by selectTab, or from the fragment manager when the activity is recreated.
     */
    private final Fragment[] fragments = new Fragment[TAB_TEXTS.length];
    private final MainTabView[] tabs = new MainTabView[TAB_TEXTS.length];
    /**
     * Stays -1 until the first selectTab. While it is -1, handleIntent falls back to tab 2.
     */
    private int currentTab = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup tabBar = findViewById(R.id.main_tab_bar);
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i] = new MainTabView(this).setTextRes(TAB_TEXTS[i]).setIcon(TAB_ICONS[i]);
            tabs[i].setId(View.generateViewId());
            // The addView below skips slot 2: tabs 0 and 1 go to indexes 0 and 1, and tabs 2, 3
            // and 4 go to 3, 4 and 5. Width 0 with weight 1 makes all five tabs equally wide.
            tabs[i].setOnClickListener(v -> selectTab(position));
            // The publish button sits in the middle of the bar.
            tabBar.addView(tabs[i], i < 2 ? i : i + 1, new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        findViewById(R.id.iv_main_publish).setOnClickListener(v -> new PublishSelectDialog(this).show());
        // After recreation the manager may already hold tab fragments. They are hidden here
        // because currentTab is -1, so selectTab would never hide them itself.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag("MainTab" + i);
            if (fragments[i] != null) {
                restored.hide(fragments[i]);
            }
        }
        // Committed at once so the hides are done before selectTab's own transaction runs.
        restored.commitNowAllowingStateLoss();
        // Runs after the fragments array is filled, so selectTab shows a restored fragment instead
        // of adding a second one with the same tag.
        handleIntent(getIntent());
        AppConfig.getInstance().loadConfig();
        AppConfig.getInstance().fetchOssBucketName(null);
        MessageManager.getInstance().connectWithCurrentUser();
        UpdateManager.INSTANCE.checkUpdateOnce(this, getSupportFragmentManager());
        checkInDaily();
    }

    /**
     * A signed-in user's first start of the day checks in and shows the day's reward. The daily
     * task page keeps the flag per user; registering, before there is a user, keeps it for the app.
     */
    private void checkInDaily() {
        // Returns early when no one is signed in, or when today's flag is set in either the user
        // or the default prefs.
        if (!UserManager.isLoggedIn() || AppPrefs.isDailyFlagSet(AppPrefs.getUserPrefs(), AppPrefs.DailyLoginKeys.DAILY_LOGIN)
                || AppPrefs.isDailyFlagSet(AppPrefs.getDefaultPrefs(), AppPrefs.DailyLoginKeys.DAILY_LOGIN)) {
            return;
        }
        ServiceLocator.getSessionService().claimDailyLogin().compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<DailyLoginResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(DailyLoginResp data) {
                        // Only the user prefs are written, so the next start today returns at the
                        // check above.
                        AppPrefs.putDailyBool(AppPrefs.getUserPrefs(), AppPrefs.DailyLoginKeys.DAILY_LOGIN, true);
                        UserManager.refreshGoldInfo();
                        new ContinueLoginDialog(MainActivity.this).setLoginResp(data).show();
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent, so later getIntent() calls return it rather than the first one.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // The default is the current tab when one is shown, otherwise 2. For example, a new intent
        // without the extra while on chat keeps 3, and selectTab returns at once.
        selectTab(intent.getIntExtra("MainTabPosition", currentTab < 0 ? 2 : currentTab));
        DeepLinkRouter.openArticleFromLink(this);
        if (intent.getBooleanExtra("ShowLoginTips", false)) {
            LoginUtils.showNeedLoginDialog(this);
        }
        if (intent.getBooleanExtra("AfterRegister", false)) {
            new NewUserRewardDialog(this).show();
        }
    }

    /**
     * The default branch serves position 4. selectTab never passes any other value here.
     */
    private Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new SquareMainFragment();
            case 1:
                return new MatchListFragment();
            case 2:
                return RoomMainFragment.newInstance();
            case 3:
                return new ChatMainFragment();
            default:
                return MyFragment.newInstance();
        }
    }

    private void selectTab(int position) {
        // Out-of-range positions are ignored, and picking the tab already shown does nothing.
        if (position < 0 || position >= tabs.length || position == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
            tabs[currentTab].setSelected(false);
        }
        if (fragments[position] == null) {
            fragments[position] = createFragment(position);
            // The tag is the one onCreate looks up, so this fragment is found again after
            // recreation.
            transaction.add(R.id.main_container, fragments[position], "MainTab" + position);
        } else {
            transaction.show(fragments[position]);
        }
        // Committed at once, so the fragment is attached before the tab is marked selected.
        transaction.commitNowAllowingStateLoss();
        tabs[position].setSelected(true);
        currentTab = position;
    }
}
