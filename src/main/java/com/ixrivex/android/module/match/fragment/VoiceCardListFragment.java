/*
 * Shows invitation cards in a swiping ViewPager and keeps them loaded and current. loadInvitations
 * fetches a page and excludes ids already shown or stashed. The first page is held behind a
 * loading state for at least three seconds. Later pages are appended, or stashed while the pager
 * scrolls and appended once it goes idle. Selecting a page binds that card to the bottom view and
 * prefetches near the end of the list. After the first page, a one-minute poll refreshes user
 * status for cards around the current page, and EventBus events remove cards by uid or refresh the
 * avatar.
 */
package com.ixrivex.android.module.match.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ReflectUtils;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.model.http.user.bean.UserStatusInfo;
import com.ixrivex.android.module.common.pager.transformer.LegacyScalePageTransformer;
import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.android.module.common.view.viewpager.ViewPagerScroller;
import com.ixrivex.android.module.match.adapter.voicecard.VoiceCardPagerAdapter;
import com.ixrivex.android.module.match.view.FlashChatMatchBottomView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;
import com.ixrivex.common.widget.stateLayout.ViewStatusListener;

import app.mvp.fragment.BaseFragment;
import app.common.interfaces.Transformer;
import app.util2.CollectionUtils;
import app.util2.ListUtils;
import app.util2.RxUtils;
import app.chat.event.DualFlagConversationEvent;
import app.chat.event.FlaggedConversationEvent;
import app.event.IconChangedEvent;
import app.net.observer.ResultObserver;
import app.user.api.UserService;
import app.network.ServiceLocator;
import app.session.UserManager;
import app.util.EventTracker;
import app.util.GuideHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceCardListFragment extends BaseFragment {
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.progress_view)
    View progressView;
    @BindView(R.id.match_progress_view)
    View matchProgressView;
    @BindView(R.id.iv_avatar)
    AvatarImageView ivAvatar;
    @BindView(R.id.bottom_view)
    FlashChatMatchBottomView bottomView;

    private VoiceCardPagerAdapter cardAdapter;
    /**
     * Last scroll state reported by the pager; any state other than idle makes a newly fetched
     * page wait in pendingInvitations.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private Animation progressAnimation;
    /**
     * A fetched page held back while the pager was scrolling. It is appended and cleared when
     * scrolling goes idle, and its ids are also excluded from the next request.
     */
    private List<InvitationDetail> pendingInvitations;
    /**
     * The first-page list, which updateBottomView reads by position.
     */
    private List<InvitationDetail> invitationList;
    /**
     * Status poll started by scheduleRefresh; kept so that another first-page load does not start
     * a second timer while this one is live.
     */
    private Disposable timerDisposable;
    private boolean flashChatPending;
    private boolean needsReload;
    /**
     * Guards against overlapping requests; set in loadInvitations and cleared in its onFinish.
     */
    private boolean loading;
    /**
     * The manager the save-state callback was registered on, kept so onDestroy unregisters from
     * that same manager.
     */
    private FragmentManager callbackManager;
    private FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks;
    /**
     * Stops the progress animation. It runs 600 ms after loading hides, when the view may already
     * be unbound, so it reads the field at run time and checks it for null.
     */
    private Runnable hideProgressTask = new Runnable() {
        @Override
        public void run() {
            View progressView = matchProgressView;
            if (progressView != null) {
                progressView.clearAnimation();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voice_card_list;
    }

    /**
     * Makes the pager the content view and progressView the loading view, and a retry from the
     * error or empty state runs loadInvitations again. The status callbacks start the progress
     * animation when loading shows, stop it 600 ms after loading hides, and dim the bottom view to
     * 0.1 alpha while content is hidden. Each callback returns early when viewBound is false.
     */
    private void setupViews() {
        stateLayout.setLoadingView(progressView)
                .setContentView(viewPager)
                .setStateTargetView(viewPager)
                .setErrorAndEmptyRetryListener(v -> {
                    loadInvitations();
                });
        stateLayout.setViewStatusListener(new ViewStatusListener() {
            @Override
            public void onLoadingHidden() {
                if (!VoiceCardListFragment.this.viewBound) {
                    return;
                }
                matchProgressView.postDelayed(hideProgressTask, 600);
            }

            @Override
            public void onContentHidden() {
                if (!VoiceCardListFragment.this.viewBound) {
                    return;
                }
                bottomView.setAlpha(0.1F);
            }

            @Override
            public void onLoadingShown() {
                if (!viewBound) {
                    return;
                }
                matchProgressView.startAnimation(progressAnimation);
            }

            @Override
            public void onContentShown() {
                if (!VoiceCardListFragment.this.viewBound) {
                    return;
                }
                bottomView.setAlpha(1);
            }
        });
        progressAnimation = AnimationUtils.loadAnimation(activity, R.anim.match_progress);
        setupViewPager();
    }

    private void setupViewPager() {
        try {
            // Replaces the pager's internal scroller with a ViewPagerScroller by reflection; if
            // that fails, the stack trace is printed and the default scroller stays.
            ReflectUtils.reflect(viewPager).field("mScroller", new ViewPagerScroller(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 12 dp gap between pages, converted to pixels by dpToPx.
        viewPager.setPageMargin(dpToPx(12.0F));
        // The overridden setViewAlpha puts the alpha on the page's first child instead of the
        // page, so a page that is not a ViewGroup or has no children keeps its alpha. The final 0
        // is the page layer type, View.LAYER_TYPE_NONE.
        viewPager.setPageTransformer(false, new LegacyScalePageTransformer(0.917F, 1.0f, 0.8f) {
            @Override
            protected void setViewAlpha(@NonNull View view, float alpha) {
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    if (viewGroup.getChildCount() >= 1) {
                        View childAt = viewGroup.getChildAt(0);
                        if (childAt != null) {
                            childAt.setAlpha(alpha);
                        }
                    }
                }
            }
        }, 0);
        // Created here, but attached to the pager only when the first non-empty page arrives in
        // loadInvitations.
        cardAdapter = new VoiceCardPagerAdapter(getChildFragmentManager());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                // Idle is when a stashed page gets appended; clearing the field afterwards keeps
                // it from being appended twice.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (CollectionUtils.isNotEmpty(pendingInvitations)) {
                        cardAdapter.addInvitations(pendingInvitations);
                        cardAdapter.notifyDataSetChanged();
                        pendingInvitations = null;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Runs the prefetch check first, then binds the newly selected card to the bottom
                // view.
                prefetchIfNeeded(position);
                updateBottomView(position);
            }
        });
    }

    /**
     * An empty adapter marks a first-page load. That path resets to the loading state and zips the
     * request with a 3000 ms timer, so the result arrives no sooner than three seconds; a load
     * with cards present appends instead. The excludes string is built from the current cards and
     * any stashed page before resetList runs.
     */
    private void loadInvitations() {
        if (loading) {
            return;
        }
        loading = true;
        final boolean fromFirstPage = cardAdapter.getCount() == 0;
        String excludes = disposePending();
        Observable<ApiResp<List<InvitationDetail>>> responseFlowable =
                ServiceLocator.getTrackingService().listInvitationPage(null, excludes);
        if (fromFirstPage) {
            resetList();
            // The first page waits at least 3 seconds so the matching animation is shown
            BiFunction<ApiResp<List<InvitationDetail>>, Long, ApiResp<List<InvitationDetail>>> zipper = RespZipper.INSTANCE;
            responseFlowable = Observable.zip(responseFlowable,
                    Observable.timer(3000, TimeUnit.MILLISECONDS)
                            .compose(RxUtils.mainThreadTransformer()),
                    zipper
            );
        }
        // Results are handled on the main thread, and onSubscribe adds the subscription to the
        // fragment's disposables.
        responseFlowable.compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<InvitationDetail>>() {
                    @Override
                    public void onSubscribe(Disposable c_) {
                        addDisposable(c_);
                    }

                    @Override
                    public void onSuccess(List<InvitationDetail> invitationDetails) {
                        // An empty first page shows the no-match message; an empty later page
                        // changes nothing.
                        if (CollectionUtils.isEmpty(invitationDetails)) {
                            if (fromFirstPage) {
                                stateLayout.showMessage(R.string.no_users_matched_tips);
                            }
                        } else {
                            if (fromFirstPage) {
                                // Stored even when the view is unbound, but the state layout,
                                // adapter and pager are only touched while viewBound is true.
                                invitationList = invitationDetails;
                                if (viewBound) {
                                    stateLayout.showContent();
                                    cardAdapter.setInvitations(invitationList);
                                    // The adapter is attached only once; later first-page loads
                                    // reuse it and only replace its data.
                                    if (viewPager.getAdapter() == null) {
                                        viewPager.setAdapter(cardAdapter);
                                        prefetchIfNeeded(viewPager.getCurrentItem());
                                    }
                                    updateBottomView(viewPager.getCurrentItem());
                                    scheduleFlashChatGuide();
                                }
                                // Runs even when the view is unbound, so the status poll starts
                                // with the first non-empty page.
                                scheduleRefresh();
                            } else if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                                cardAdapter.addInvitations(invitationDetails);
                                cardAdapter.notifyDataSetChanged();
                            } else {
                                // Appended once the pager stops scrolling
                                pendingInvitations = invitationDetails;
                            }
                        }
                    }

                    @Override
                    protected void showToast(String errorMessage) {
                        // Errors reach the state layout only while no cards are shown; when cards
                        // are present, this override shows nothing.
                        if (cardAdapter.getCount() == 0) {
                            stateLayout.showMessage(errorMessage);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clears the guard so the next prefetch or retry can start a request.
                        loading = false;
                    }
                });
    }

    /**
     * Keeps at most one live poll. It first fires one minute after subscribing and then every
     * minute, calling refreshUserStatus on the main thread; the empty error consumer swallows
     * failures.
     */
    private void scheduleRefresh() {
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            timerDisposable = Observable.interval(1, 1, TimeUnit.MINUTES)
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe((Consumer<Long>) ignore -> refreshUserStatus(), (Consumer<Throwable>) ignore -> {});
            addDisposable(timerDisposable);
        }
    }

    /**
     * Drops the first-page list and switches the state layout to loading.
     */
    private void resetList() {
        invitationList = null;
        stateLayout.showLoading();
    }

    /**
     * Requests status for the users on the cards and copies each matching status into its card,
     * rebinding the bottom view when the current card is among them.
     */
    private void refreshUserStatus() {
        // Skips the poll when logged out or when isSupportVisible() is false.
        if (!UserManager.isLoggedIn() || !isSupportVisible()) {
            return;
        }
        if (cardAdapter.getCount() <= 0) {
            return;
        }
        if (viewPager == null) {
            return;
        }

        List<InvitationDetail> invitations = cardAdapter.getInvitations();
        // Limit the status query to a window around the current page
        if (invitations.size() > 100) {
            int currentItem = viewPager.getCurrentItem();
            int end = Math.min(currentItem + 60, invitations.size());
            int start = currentItem - 40 - ((currentItem + 60) - end);
            start = Math.max(0, start);
            invitations = invitations.subList(start, end);
        }

        // The uids go into a set, so a uid shown on several cards is requested once.
        Set<String> uids = new HashSet<>();
        CollectionUtils.mapNotNullInto(invitations, uids, InvitationDetail::getUid);
        List<InvitationDetail> finalInvitations = invitations;
        UserService.getUserStatusList(uids)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<UserStatusInfo>>() {

                    @Override
                    public void onSubscribe(Disposable c_) {
                        addDisposable(c_);
                    }

                    @Override
                    public void onSuccess(List<UserStatusInfo> result) {
                        if (CollectionUtils.isEmpty(result)) {
                            return;
                        }
                        if (!viewBound) {
                            return;
                        }
                        int currentItem = viewPager.getCurrentItem();
                        // The card on the current page; it is compared by reference below to
                        // decide whether the bottom view needs rebinding.
                        InvitationDetail animatedViewId =
                                ListUtils.getOrNull(cardAdapter.getInvitations(), currentItem);
                        for (InvitationDetail invitation : finalInvitations) {
                            // A status is matched to a card when its alias equals the card's uid;
                            // cards without a match keep their old status.
                            UserStatusInfo userStatus = CollectionUtils.find(result,
                                    info -> info.getAlias() != null
                                            && info.getAlias().equals(invitation.getUid()));
                            if (userStatus == null) {
                                continue;
                            }
                            invitation.updateUserStatus(userStatus);
                            if (animatedViewId != null && animatedViewId == invitation) {
                                updateBottomView(currentItem);
                            }
                        }
                    }

                    @Override
                    protected void handleError(Throwable t) {}
                });
    }

    @Override
    public void onSupportPreCreate(@Nullable Bundle savedInstanceState) {
        // Binds the current user's avatar and starts the first load.
        super.onSupportPreCreate(savedInstanceState);
        ivAvatar.setPersonInfo(UserManager.getCurrentUser());
        loadInvitations();
    }

    @Override
    public void onEnterStart() {
        super.onEnterStart();
        // Logs the page entry every time; the second event goes through logEventOncePerDay.
        EventTracker.logEventWithUser("active_match_page");
        EventTracker.logEventOncePerDay("active_match_page_person");
        // A guide that came due while isSupportVisible() was false is shown here instead.
        if (flashChatPending) {
            flashChatPending = false;
            showFlashChatGuide();
        }
        if (needsReload) {
            needsReload = false;
            if (cardAdapter.getCount() == 0) {
                loadInvitations();
            }
        }
    }

    /**
     * Builds the comma-separated excludes list from the ids of every card in the adapter plus
     * every stashed card, deduplicated in a set. Cards with ids 7 and 9 plus a stashed page with 9
     * and 12 give the three ids 7, 9 and 12, joined in set order, which is not fixed. Returns null
     * when the view is unbound or no ids were found.
     */
    public String disposePending() {
        if (!viewBound) {
            return null;
        }

        Set<Long> disposedIds = new HashSet<>();
        List<InvitationDetail> invitations = cardAdapter.getInvitations();
        if (CollectionUtils.isNotEmpty(invitations)) {
            int len = invitations.size();
            for (int i = 0; i < len; i++) {
                InvitationDetail item = invitations.get(i);
                disposedIds.add(item.getInvitation().getId());
            }
        }
        Transformer<InvitationDetail, Long> mapper =
                input -> input == null ? null : input.getInvitation().getId();
        CollectionUtils.mapNotNullInto(pendingInvitations, disposedIds, mapper);
        if (disposedIds.isEmpty()) {
            return null;
        }
        return TextUtils.join(",", disposedIds);
    }

    /**
     * Shows the voice call guide anchored to the bottom view's start flash chat view, and does so
     * only while viewBound is true.
     */
    public void showFlashChatGuide() {
        if (!viewBound) {
            return;
        }
        GuideHelper.INSTANCE.showVoiceCallGuide(activity, bottomView.getStartFlashChatView());
    }

    public void scheduleFlashChatGuide() {
        if (!viewBound) {
            return;
        }
        // Waits 400 ms after cards appear. If isSupportVisible() is then false, the guide is
        // deferred to onEnterStart.
        bottomView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSupportVisible()) {
                    showFlashChatGuide();
                } else {
                    flashChatPending = true;
                }
            }
        }, 400);
    }

    @Override
    protected boolean shouldTrackPage() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers for EventBus events, which onDestroy undoes. The save-state callback is
        // registered non-recursively on the parent manager, so it only sees fragments that manager
        // holds directly, and it only acts on instances of this class.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            lifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {
                    super.onFragmentSaveInstanceState(fm, f, outState);
                    // Keeps the child card fragments from being restored from saved state
                    if (f instanceof VoiceCardListFragment) {
                        outState.remove("android:support:fragments");
                    }
                }
            };
            callbackManager = fragmentManager;
            fragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, false);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (callbackManager != null) {
            callbackManager.unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
            callbackManager = null;
        }
    }

    /**
     * Both flag events remove the flagged user's cards. MAIN_ORDERED delivers them on the main
     * thread through a queue, so the event is never handled inside the poster's call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(FlaggedConversationEvent event) {
        refreshByUid(event.targetId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(DualFlagConversationEvent event) {
        refreshByUid(event.targetId);
    }

    /**
     * Removes the cards whose uid equals the given one; nothing happens for an empty uid or an
     * unbound view. If removal empties the list, the no-match message replaces the pager and the
     * bottom view is unbound from any card.
     */
    private void refreshByUid(final String uid) {
        if (!TextUtils.isEmpty(uid) && viewBound) {
            if (CollectionUtils.removeIf(cardAdapter.getInvitations(),
                    p -> uid.equals(p.getUid()))) {
                cardAdapter.notifyDataSetChanged();
                if (CollectionUtils.isEmpty(cardAdapter.getInvitations())) {
                    stateLayout.showMessage(R.string.no_users_matched_tips);
                    bottomView.bindInvitation(null);
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(IconChangedEvent event) {
        if (viewBound) {
            ivAvatar.setPersonInfo(UserManager.getCurrentUser());
        }
    }

    /**
     * Loads more when the selected page is within five of the end. With 20 cards, position 15
     * gives 20 - 15 = 5 and loads, while position 14 gives 6 and does not. A stashed page that is
     * still waiting blocks the load, so it is not replaced.
     */
    private void prefetchIfNeeded(int position) {
        if (cardAdapter.getCount() - position <= 5) {
            if (CollectionUtils.isEmpty(pendingInvitations)) {
                loadInvitations();
            }
        }
    }

    @Override
    public void onPauseSupport() {
        super.onPauseSupport();
    }

    /**
     * Reads the card from invitationList, the first-page list, not from the adapter.
     */
    private void updateBottomView(int position) {
        bottomView.bindInvitation(ListUtils.getOrNull(invitationList, position));
    }
}
