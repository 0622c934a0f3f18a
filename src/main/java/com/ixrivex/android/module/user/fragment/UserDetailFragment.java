/*
 * Shows a person's profile page: header and info panels in a collapsing app bar, a chat button,
 * and a paged list of that person's articles. onCreate reads the person from the arguments, and
 * onViewCreated builds the views and shows the initial frozen, locked or empty state. The first
 * visible moment starts an automatic refresh that runs onRefresh, reloadArticles and loadArticles.
 * The person, page index, access flag and refresh flag are shared by these steps and by the
 * EventBus handlers, which patch article rows, chat state and access when events arrive.
 */
package com.ixrivex.android.module.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.recharge.dialog.SubscribeDialog;
import com.ixrivex.android.module.square.activity.ArticleDetailActivity;
import com.ixrivex.android.module.square.activity.TopicDetailActivity;
import com.ixrivex.android.module.user.adapter.UserArticleAdapter;
import com.ixrivex.android.module.user.view.UserHeaderView;
import com.ixrivex.android.module.user.view.UserInfoView;
import com.ixrivex.android.widget.dialog.DialogHelper;
import com.ixrivex.awoo.R;
import app.widget.dialog.bottom.sheet.builder.impl.BottomDialogBuilder;

import app.mvp.fragment.BaseFragment2;
import app.util2.StatusBarUtils;
import app.util2.AnimationUtils2;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ToastUtils;
import app.util2.ViewUtils;
import app.util2.ToastUtils;
import app.init.Internal;
import app.im.chat.ChatMessageManager;
import app.im.chat.ChatNavigator;
import app.talk.source.PersonalPageSource;
import app.core.main.data.event.CommentCountEvent;
import app.event.CommentEvent;
import app.core.main.data.event.DeleteCommentEvent;
import app.core.main.data.event.FriendChangeEvent;
import app.core.business.data.event.InvitationRefreshEvent;
import app.event.LikeEvent;
import app.event.UserChangedEvent;
import app.net.event.roomdetail.TextCount;
import app.net.api.UserApi;
import app.article.feed.ArticleLoader;
import app.article.feed.InteractionHelper;
import app.article.feed.LoginUtils;
import app.net.observer.BaseObserver;
import app.net.observer.ResultObserver;
import app.user.api.UserService;
import app.network.ServiceLocator;
import app.session.TalkSessionManager;
import app.session.UiHelper;
import app.session.UserManager;
import app.core.base.module.subscribe.type.SubscribePrivilege;
import app.util2.ViewEffectUtils;
import app.util.ResponseChecker;
import app.util.ShareHelper;
import ui.appbar.AppBarStateListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the pull-to-refresh and load-more listener of the refresh layout and as both click
 * listeners of the article adapter, so every list gesture comes back into this class.
 */
public class UserDetailFragment extends BaseFragment2 implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.top_container)
    ViewGroup topContainer;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.container_chat)
    View containerChat;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.user_header_view)
    UserHeaderView userHeaderView;
    @BindView(R.id.user_info_view)
    UserInfoView userInfoView;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_view)
    CollapsingToolbarLayout collapsingView;
    @BindView(R.id.status_bar_view)
    View statusBarView;

    /**
     * Created in initRecyclerView. The EventBus handlers read its data list and add its header
     * count to data indexes when notifying rows.
     */
    private UserArticleAdapter articleAdapter;

    /**
     * The person being shown. It is replaced by the session user for the own profile, and by
     * fresher copies from refreshPersonInfo and the UserChangedEvent handler.
     */
    private PersonInfo personInfo;
    /**
     * Next page to request, starting at 1. reloadArticles resets it, and each delivered page moves
     * it on by one.
     */
    private int pageIndex = 1;
    /**
     * Set by autoRefresh so that the refresh it triggers loads articles only; a manual pull leaves
     * it false and so also reloads the person.
     */
    private boolean refreshPending;
    /**
     * True until the first scrollToTopAndRefresh, so the page refreshes itself once, on first
     * becoming visible.
     */
    private boolean shouldRefreshOnResume = true;
    /**
     * Lazily inflated empty view and its text view, reused by every later showEmptyView call.
     */
    private View listEmptyView = null;
    private TextView emptyTextView = null;
    /**
     * Lazily inflated panel shown in place of the list when the viewer may not see the articles.
     */
    private View lockedView = null;

    /**
     * Cached result of hasArticleAccess. It stays false until onArticlesLoaded or the
     * InvitationRefreshEvent handler sets it, and loadArticles returns early while it is false.
     */
    private boolean canViewArticles;

    /**
     * Packs the person as a serializable argument under "PersonInfo", which onCreate reads back;
     * the isMineTab flag is stored beside it.
     */
    public static UserDetailFragment newInstance(PersonInfo personInfo, boolean isMineTab) {
        Bundle args = new Bundle();
        args.putSerializable("PersonInfo", personInfo);
        args.putBoolean("isMineTab", isMineTab);
        UserDetailFragment fragment = new UserDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_detail;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Only the first visible moment refreshes, because scrollToTopAndRefresh clears this flag.
        if (shouldRefreshOnResume) {
            scrollToTopAndRefresh();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the handlers below stay live for the
        // fragment's whole life, across view recreation.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            personInfo = (PersonInfo) getArguments().getSerializable("PersonInfo");
        }

        // For the own profile, the session's current user object replaces the passed copy, so this
        // page and later UserChangedEvent updates agree.
        if (personInfo != null
                && UserManager.isCurrentUser(personInfo.getId())) {
            personInfo = UserManager.getCurrentUser();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The extra profile data is fetched on each initData call, apart from the article refresh.
        loadProfileExtras();
    }

    /**
     * Articles are visible to VIP viewers, to the person themselves, and to anyone already in a
     * normal chat with the person; any one of the three is enough.
     */
    private boolean hasArticleAccess() {
        return UserManager.getCurrentUser().isVip() || UserManager.isSelf(personInfo) || TalkSessionManager.getInstance().isPersonInNormalChats(personInfo);
    }

    /**
     * Starts three independent requests, for the album, the charm number and the room. Each result
     * is applied only while the page is still visible, and each disposable is handed to
     * addDisposable.
     */
    private void loadProfileExtras() {
        if (personInfo == null) {
            return;
        }

        UserService.loadBackgroundInfo(personInfo)
                .subscribe(new BaseObserver<PersonInfo>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(PersonInfo info) {
                        if (isSupportVisible()) {
                            userHeaderView.setGalleryImages(info.getAlbumList());
                        }
                    }
                });

        UserService.loadCharmInfo(personInfo)
                .subscribe(new BaseObserver<PersonInfo>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(PersonInfo info) {
                        if (isSupportVisible()) {
                            userInfoView.setCharmNumber(info.getCharmNumIdentify());
                        }
                    }
                });

        UserService.getRoomDetail(personInfo.getAlias())
                .subscribe(new ResultObserver<RoomDetail>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(RoomDetail detail) {
                        if (isSupportVisible()) {
                            // A room without an owner gets this person as its owner before it
                            // reaches the view.
                            if (detail != null && detail.getRoomUser() == null) {
                                detail.setRoomUser(personInfo);
                            }
                            // Only show a valid room
                            userInfoView.setRoomDetail(detail == null || !detail.isValid() ? null : detail);
                        }
                    }

                    // Room errors show nothing, leaving the room area as it was.
                    @Override
                    protected void showError(String message) {
                    }
                });
    }

    /**
     * Fetches the person again only to compare the invitation count. A changed count is copied
     * into personInfo, redraws the chat button, and is posted as a TextCount with the alias and
     * the new value.
     */
    private void syncInvitationMsg() {
        UserApi.getPersonInfo(personInfo.getAlias())
                .subscribe(new BaseObserver<PersonInfo>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(PersonInfo personInfo) {
                        if (UserDetailFragment.this.personInfo != null && personInfo != null) {
                            if (UserDetailFragment.this.personInfo.getInvitationMsg() != personInfo.getInvitationMsg()) {
                                UserDetailFragment.this.personInfo.setInvitationMsg(personInfo.getInvitationMsg());

                                // updateChatButton passes false to updateChatState, so this redraw
                                // cannot start another sync.
                                updateChatButton();

                                EventBus.getDefault()
                                        .post(new TextCount(personInfo.getAlias(), personInfo.getInvitationMsg()));
                            }
                        }
                    }

                    @Override
                    protected void handleError(Throwable e) {

                    }
                });
    }

    /**
     * The own profile is refreshed through UserManager, and the UserChangedEvent handler is what
     * copies the current user into the views. For anyone else the full person is loaded and
     * applied here.
     */
    private void refreshPersonInfo() {
        // 刷新用户个人信息
        if (UserManager.isSelf(personInfo)) {
            UserManager.refreshUserInfo();
        } else {
            UserService.loadPersonFull(personInfo.getId())
                    .subscribe(new BaseObserver<PersonInfo>() {
                        @Override
                        public void onNext(PersonInfo personInfo) {
                            // The alias check drops a reply that does not match the person on
                            // screen.
                            if (personInfo != null && personInfo.getAlias().equals(UserDetailFragment.this.personInfo.getAlias())) {
                                UserDetailFragment.this.personInfo = personInfo;

                                setPersonInfo(UserDetailFragment.this.personInfo);

                                updateChatButton();
                            }
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }
                    });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(UserChangedEvent event) {
        // Only the own profile follows session user changes; other people's pages ignore the
        // event.
        if (UserManager.isSelf(personInfo)) {
            setPersonInfo(UserManager.getCurrentUser());
        }
    }

    /**
     * Stores the person first and pushes it to the header and info views only while visible, so a
     * hidden page still keeps the newest data.
     */
    public void setPersonInfo(PersonInfo personInfo) {
        this.personInfo = personInfo;

        if (isSupportVisible()) {
            userHeaderView.setPersonInfo(personInfo);
            userInfoView.setPersonInfo(personInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        // Redraws every row whose author is the changed friend. An adapter position is the data
        // index plus the header count, so index 3 with one header is position 4.
        List<ArticleInfo> articleList = articleAdapter.getData();
        if (event.success && CollectionUtils.isNotEmpty(articleList)) {
            for (int i = 0; i < articleList.size(); i++) {
                ArticleInfo article = articleList.get(i);
                if (event.uid.equals(article.getUid())) {
                    articleAdapter.notifyItemChanged(articleAdapter.getHeaderLayoutCount() + i);
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initDetailViews();
    }

    /**
     * Builds the app bar, the list and the chat button. It then calls onArticlesLoaded with no
     * list, so the frozen, locked or empty state shows before any request returns.
     */
    private void initDetailViews() {
        StatusBarUtils.fitStatusBar(topContainer);

        // The collapsed bar keeps room for the status bar plus 28dp; with a 72px status bar at 3x
        // density this gives 72 + 84 = 156px.
        int statusBarBottom = ResourceUtils.getStatusBarHeight() + DimensionUtils.dpToPx(28.0F);
        collapsingView.setMinimumHeight(statusBarBottom);

        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {

            private float threshold = 0.7f;
            private float lastFraction = -1.0f;

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                // The status bar filler appears on collapse. It is hidden only when the listener
                // still reports COLLAPSED and the new state is IDLE.
                if (state == AppBarState.COLLAPSED) {
                    statusBarView.setVisibility(View.VISIBLE);
                } else if (getState() == AppBarState.COLLAPSED && state == AppBarState.IDLE) {
                    statusBarView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onOffsetUpdated(AppBarState state, float offset) {
                // Offsets up to the 0.7 threshold keep the fraction at 0, and the rest is
                // stretched to 0..1. An offset of 0.85 gives 0.15 / 0.3 = 0.5, and 1.0 gives 1.
                float fraction = 0.0f;
                if (offset > threshold) {
                    fraction = (offset - threshold) / (1.0f - threshold);
                }

                // lastFraction starts at -1 so the first update always tints. After that the back
                // icon is retinted only when the fraction changes, blending from white at 0 to
                // black at 1.
                if (lastFraction != fraction) {
                    lastFraction = fraction;

                    int color = (int) AnimationUtils2.getEvaluator().evaluate(fraction, 0xFFFFFFFF, 0xFF000000);
                    ViewUtils.tintImage(ivBack, color);
                }
            }
        });

        initRecyclerView();

        applyPersonToViews();

        updateChatState(true);

        onArticlesLoaded(null);
    }

    /**
     * Both views are put in non-mine-tab mode; a null person leaves them without data.
     */
    private void applyPersonToViews() {
        userHeaderView.setMineTab(false);
        userInfoView.setMineTab(false);

        if (personInfo != null) {
            userHeaderView.setPersonInfo(personInfo);
            userInfoView.setPersonInfo(personInfo);
        }
    }

    /**
     * Marks the refresh as automatic and turns off auto load-more before asking the layout to
     * refresh, which reaches onRefresh and so reloadArticles.
     */
    private void autoRefresh() {
        refreshPending = true;

        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.autoRefresh(1, 0, 1f, false);
    }

    /**
     * Shows the dynamic title when visible is true and clears the text otherwise; showLockedState
     * is the only caller that clears it.
     */
    private void updateTitle(boolean visible) {
        String title = null;
        if (visible) {
            title = ResourceUtils.getString2(R.string.dynamic);
        }
        titleView.setText(title);
    }

    /**
     * Chooses one of three button states for someone else's page. An existing talk shows an
     * enabled, unselected chat button, and a pending request shows a disabled request-sent button.
     * Otherwise it shows an enabled, selected chat-request button. The own profile or a null
     * person hides the button.
     */
    private void updateChatState(boolean fromServer) {
        if (personInfo == null || UserManager.isCurrentUser(personInfo.getId())) {
            containerChat.setVisibility(View.GONE);
        } else {
            TalkDetail talkDetail = TalkSessionManager.getInstance().findTalkByTarget(personInfo.getId());
            if (talkDetail != null) {
                containerChat.setVisibility(View.VISIBLE);

                tvChat.setText(R.string.chat);
                containerChat.setEnabled(true);
                tvChat.setEnabled(true);
                tvChat.setSelected(false);
            } else {
                if (personInfo.hasChatRequest()) {
                    containerChat.setVisibility(View.VISIBLE);

                    tvChat.setText(R.string.request_sent);
                    containerChat.setEnabled(false);
                    tvChat.setEnabled(false);
                } else {
                    containerChat.setVisibility(View.VISIBLE);

                    tvChat.setText(R.string.chat_request);

                    tvChat.setEnabled(true);
                    containerChat.setEnabled(true);
                    tvChat.setSelected(true);
                }

                // Only the no-talk branch syncs, and only when fromServer is true, so the server's
                // invitation count can update the local one.
                if (fromServer) {
                    syncInvitationMsg();
                }
            }
        }

    }

    private void updateChatButton() {
        updateChatState(false);
    }

    /**
     * Sends a chat invitation by alias, showing loading from subscribe until finish. On success
     * the local invitation count becomes 1 and is posted as a TextCount, and the button is redrawn
     * from it.
     */
    private void sendChatRequest() {
        if (personInfo == null) {
            return;
        }

        ServiceLocator.chatApi().sendInvitation(null, personInfo.getAlias())
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);

                        showLoadingIfActive();
                    }

                    @Override
                    public void onSuccess(Void t) {
                        ToastUtils.show(R.string.request_success);

                        if (personInfo != null) {
                            personInfo.setInvitationMsg(1);

                            EventBus.getDefault()
                                    .post(new TextCount(personInfo.getAlias(), personInfo.getInvitationMsg()));
                        }

                        updateChatButton();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
    }

    private void initRecyclerView() {
        // A vertical list with a 10dp divider drawn only at position 1 and only when a header
        // exists, so it sits under the header row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .colorResId(R.color.block_color)
                .size(DimensionUtils.dpToPx(10.0F))
                .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (viewPosition, parent) -> viewPosition == 1
                        && articleAdapter.getHeaderLayoutCount() > 0)
                .build());

        articleAdapter = new UserArticleAdapter(false);
        // Header and footer stay visible alongside the empty view, so the locked and empty panels
        // do not hide them.
        articleAdapter.setHeaderFooterEmpty(true, true);
        recyclerView.setAdapter(articleAdapter);
        // Change animations are off, so the notifyItemChanged calls from the event handlers redraw
        // rows without a cross-fade.
        if (recyclerView.getItemAnimator() instanceof DefaultItemAnimator) {
            // Disable item change animations
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        articleAdapter.setOnItemChildClickListener(this);
        articleAdapter.setOnItemClickListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadArticles();
    }

    private void loadArticles() {
        // Returns early, closing any running refresh or load, when there is no person, the person
        // is frozen or access is denied. Otherwise it requests page pageIndex by alias, 20
        // articles at a time.
        if (personInfo == null || personInfo.isFrozen() || !canViewArticles) {
            UiHelper.finishRefreshOrLoad(refreshLayout);
            return;
        }

        ServiceLocator.articleApi()
                .listUserArticles(pageIndex, 20, 2, personInfo.getAlias())
                .map(resp -> {
                    // The response is checked first; a missing data body becomes an empty list, so
                    // the subscriber always gets a list.
                    ResponseChecker.checkResp(resp);

                    List<ArticleInfo> articles = null;
                    if (resp.data != null) {
                        articles = ArticleLoader.toArticleInfos(resp.data.getArticles());
                    }
                    return articles != null ? articles : new ArrayList<ArticleInfo>();
                })
                .flatMap((Function<List<ArticleInfo>, ObservableSource<List<ArticleInfo>>>) list -> {
                    // The viewer's own articles are passed through unchanged; anyone else's go
                    // through ArticleLoader.loadArticleStatuses.
                    if (UserManager.isCurrentUser(personInfo.getId())) {
                        //自己的文章
                        return Observable.just(list);
                    } else {
                        return ArticleLoader.loadArticleStatuses(list);
                    }
                })
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new BaseObserver<List<ArticleInfo>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<ArticleInfo> list) {
                        // Page 1 replaces the list and re-evaluates the empty and locked states;
                        // later pages append to it.
                        if (pageIndex == 1) {
                            articleAdapter.setNewData(list);

                            onArticlesLoaded(list);
                        } else {
                            articleAdapter.addData(list);
                        }
                        // A page shorter than 20 ends paging. A first page of 20 keeps load-more
                        // on and moves to page 2; a next page of 7 turns it off.
                        refreshLayout.setEnableLoadMore(list.size() < 20 ? false : true);

                        pageIndex++;
                    }

                    @Override
                    public void onFinish() {
                        UiHelper.finishRefreshOrLoad(refreshLayout);
                    }
                });

    }

    /**
     * Clears the first-visible flag even when not visible, then, if visible, scrolls to the top
     * and starts an automatic refresh.
     */
    private void scrollToTopAndRefresh() {
        shouldRefreshOnResume = false;
        if (isSupportVisible()) {
            recyclerView.scrollToPosition(0);
            autoRefresh();
        }
    }

    /**
     * Picks the panel for the current list. A frozen person gets the frozen message. Otherwise
     * access is recomputed into canViewArticles, giving either the locked panel or, for an empty
     * or null list, the empty message.
     */
    private void onArticlesLoaded(List<ArticleInfo> list) {
        boolean fronzen = personInfo != null && personInfo.isFrozen();
        if (fronzen) {
            updateTitle(true);
            showFrozenState();
        } else {

            canViewArticles = hasArticleAccess();
            if (!canViewArticles) {
                showLockedState();
            } else {
                updateTitle(true);
                updateEmptyView(list);
            }
        }
    }

    /**
     * Same choice as the non-frozen branch of onArticlesLoaded, but it uses the cached
     * canViewArticles instead of recomputing it.
     */
    private void showArticleList(List<ArticleInfo> list) {
        if (!canViewArticles) {
            showLockedState();
        } else {
            updateTitle(true);
            updateEmptyView(list);
        }
    }

    /**
     * Data is cleared only when present, then the frozen message replaces the list.
     */
    private void showFrozenState() {
        if (!articleAdapter.getData().isEmpty()) {
            articleAdapter.setNewData(null);
        }

        showEmptyView(true);
    }

    /**
     * Hides the title, empties the list and shows the locked panel, which is inflated once. Its
     * unlock button opens the subscribe dialog for the user-profile privilege, with clicks
     * debounced.
     */
    private void showLockedState() {
        updateTitle(false);
        if (!articleAdapter.getData().isEmpty()) {
            articleAdapter.setNewData(null);
        }

        if (lockedView == null) {
            lockedView = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_article_invisible, recyclerView, false);
            lockedView.findViewById(R.id.v_unlock).setOnClickListener(new ViewEffectUtils.DebouncedClickListener() {

                @Override
                public void onSafeClick(View v) {
                    new SubscribeDialog(activity, SubscribePrivilege.UserProfile).show();
                }
            });
        }
        articleAdapter.setEmptyView(lockedView);
    }

    /**
     * Fills the shared empty view with the frozen notice, or with the own-profile or other-profile
     * empty message, then sizes it.
     */
    private void showEmptyView(boolean fronzen) {
        if (listEmptyView == null) {
            listEmptyView = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_article_list_empty, recyclerView, false);
            emptyTextView = (TextView) listEmptyView.findViewById(R.id.empty_text);
        }

        TextView textView = emptyTextView;
        if (fronzen) {
            textView.setText(R.string.frozen_user_tips);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_user_frozen_tips, 0, 0);
        } else {
            if (UserManager.isSelf(personInfo)) {
                textView.setText(R.string.you_article_list_empty_tips);
            } else {
                textView.setText(R.string.article_list_empty_tips);
            }
            textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_article_empty, 0, 0);
        }
        articleAdapter.setEmptyView(listEmptyView);

        // Before layout the list height is 0, so sizing waits for a run posted to the list.
        if (recyclerView.getHeight() > 0) {
            adjustEmptyViewHeight(textView);
        } else {
            recyclerView.post(() -> {
                adjustEmptyViewHeight(textView);
            });
        }
    }

    /**
     * Lets the empty message fill the space under the header: a 1800px list with a 600px header
     * gives a 1200px minimum height. Skipped once the page is hidden.
     */
    private void adjustEmptyViewHeight(TextView textView) {
        if (isSupportVisible()) {
            int minHeight = recyclerView.getHeight() - userHeaderView.getHeight();
            textView.setMinHeight(minHeight);
        }
    }

    private void updateEmptyView(List<ArticleInfo> list) {
        // Only an empty or null list sets the empty view; a non-empty list leaves it as it was.
        if (CollectionUtils.isEmpty(list)) {
            showEmptyView(false);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadArticles();
    }

    /**
     * Resets to page 1 and blocks load-more while the first page loads. The person is also
     * reloaded unless this refresh came from autoRefresh, whose flag is consumed here.
     */
    private void reloadArticles() {
        pageIndex = 1;
        refreshLayout.setEnableLoadMore(false);
        loadArticles();

        if (refreshPending) {
            refreshPending = false;
        } else {
            refreshPersonInfo();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem gives null for a position outside the data, and such a click is ignored.
        ArticleInfo article = articleAdapter.getItem(position);
        if (article != null) {
            switch (view.getId()) {
                case R.id.btn_share:
                    ShareHelper.shareArticle(activity, article);
                    break;
                case R.id.flash_chat:
                    toggleFlashChat(article);
                    break;
                case R.id.action:
                    showArticleMenu(article, position);
                    break;
                case R.id.expandable_text:
                    // #话题
                    onTopicClick(article);
                    break;
                case R.id.comment:
                    commentArticle(article);
                    break;
            }
        }
    }

    @Override
    @Internal
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a row opens the article detail only after the login permission check passes.
        if (!LoginUtils.checkAndPromptPermission()) {
            return;
        }

        openArticleDetail(articleAdapter.getItem(position), null);
    }

    @OnClick({R.id.iv_back, R.id.container_chat})
    public void onViewClicked(View view) {
        // Rapid repeat taps on the same view are dropped before any action.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 795)) {
            return;
        }

        switch (view.getId()) {
            case R.id.container_chat:
                // An existing talk opens directly; without one, a chat request is sent. While a
                // request is pending the container is disabled, so taps do not reach this branch.
                TalkDetail talkDetail = TalkSessionManager.getInstance().findTalkByTarget(personInfo.getId());
                if (talkDetail != null) {
                    ChatNavigator.openTalk(activity, talkDetail);
                } else {
                    sendChatRequest();
                }
                break;
            case R.id.container_voice_call:
                ChatMessageManager.startChat(activity, personInfo.getAlias(), new PersonalPageSource(personInfo));
                break;
            case R.id.iv_back:
                activity.finish();
                break;
        }
    }

    private void openTopicDetail(TopicInfo topicInfo) {
        // A null topic does nothing; otherwise the topic travels under the "Topic" extra.
        if (topicInfo != null) {
            Intent intent = new Intent(activity, TopicDetailActivity.class);
            intent.putExtra("Topic", topicInfo);
            startActivity(intent);
        }
    }

    @Internal
    private void onTopicClick(ArticleInfo article) {
        if (!LoginUtils.checkAndPromptPermission()) {
            return;
        }

        openTopicDetail(article.getTopicInfo());
    }

    // 选择朋友可见
    private void showArticleMenuAt(ArticleInfo article, int position) {
        // Sends 2 when the article is currently visible to friends and 1 otherwise. The value is
        // stored on the article and its row redrawn only after the server accepts.
        final int friendRead = article.isVisibleToFriend() ? 2 : 1;

        ServiceLocator.articleApi()
                .setFriendRead(article.getId(), friendRead)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        article.setFriendRead(friendRead);

                        // ListUtils finds the article's current index, starting from the clicked
                        // position; -1 means no row is refreshed.
                        int realPosition = ListUtils.indexOfFrom(articleAdapter.getData(), article, position);
                        if (realPosition > -1) {
                            articleAdapter.refreshNotifyItemChanged(realPosition);
                        }

                        ToastUtils.show(R.string.operate_success);
                    }
                });
    }

    private void reportArticle(ArticleInfo article) {
        // Reports the article by id and shows a toast only on success.
        ServiceLocator.articleApi()
                .reportArticle(article.getId())
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResultObserver<Void>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(Void result) {
                        ToastUtils.show(R.string.complaint_success);
                    }
                });
    }

    private void deleteArticle(ArticleInfo article) {
        // Deletes by article id through InteractionHelper and shows a success or an error toast
        // depending on the result.
        InteractionHelper.deleteComment(article.getId(), result -> {
            if (result.success) {
                ToastUtils.showSuccess(R.string.delete_success);
            } else {
                ToastUtils.showError(R.string.delete_fail);
            }
        });
    }

    @Internal
    private void toggleFlashChat(ArticleInfo article) {
        if (!LoginUtils.checkAndPromptPermission()) {
            return;
        }

        // Sends the inverse of the current flash-chat flag as "istalk"; the article changes
        // locally only after the server succeeds.
        boolean open = !article.isFlashChat();

        Map<String, Object> optionParams = new HashMap<>();
        optionParams.put("istalk", open);

        ServiceLocator.articleApi()
                .updateTalkState(article.getId(), optionParams)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        article.changeFlashChat(open);
                        ToastUtils.show(R.string.operate_success);
                    }
                });
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        // Leaving the page pauses the header's background voice; the null check covers a header
        // that is not bound.
        if (userHeaderView != null) {
            userHeaderView.pauseBgVoice();
        }
    }

    /**
     * Builds a one-item bottom sheet: a complaint for someone else's article, a delete for one's
     * own. Items are matched by string resource id, and both actions go through a confirmation
     * dialog first.
     */
    private void showArticleMenu(ArticleInfo article, final int position) {
        List<Integer> menuList = new ArrayList<>();

        if (!UserManager.isCurrentUser(article.getUid())) {

            // 举报文章
            menuList.add(R.string.complaint_content);

        } else {
            //删除文章
            menuList.add(R.string.delete_post);
        }

        ((com.aries.ui.widget.action.sheet.UIActionSheetDialog.ListSheetBuilder) new BottomDialogBuilder(getContext())
                .setItems(menuList)
                .setCancel(R.string.cancel))
                .setOnItemClickListener((dialog, itemView, position1) -> {
                    int resId = menuList.get(position1);
                    switch (resId) {
                        case R.string.allow_flash_chat:
                        case R.string.refuse_flash_chat:
                            toggleFlashChat(article);
                            break;
                        case R.string.delete_post:
                            confirmDeleteArticle(article);
                            break;
                        case R.string.complaint_content:
                            DialogHelper.showConfirmDialogRes(activity, R.string.is_confirm_complaint_invitation_card, v -> reportArticle(article));
                            break;
                        default:
                            break;
                    }
                }).create().show();
    }

    @Internal
    private void commentArticle(ArticleInfo article) {
        // After the login check, opens the detail with the "ToComment" flag set.
        if (!LoginUtils.checkAndPromptPermission()) {
            return;
        }

        Bundle args = new Bundle();
        args.putBoolean("ToComment", true);
        openArticleDetail(article, args);
    }

    private void openArticleDetail(ArticleInfo article, Bundle args) {
        // The article travels under the "Article" extra; extra arguments, when given, are merged
        // into the same intent.
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        intent.putExtra("Article", article);
        if (args != null) {
            intent.putExtras(args);
        }
        startActivity(intent);
    }

    private void confirmDeleteArticle(ArticleInfo article) {
        new MaterialDialog.Builder(activity)
                .content(R.string.are_you_sure_delete_post)
                .positiveText(R.string.determine)
                .negativeText(R.string.cancel)
                .cancelable(true)
                .onPositive((dialog, which) -> {
                    deleteArticle(article);
                })
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(LikeEvent event) {
        // Only rows whose like state differs from the event are updated and redrawn, so a repeated
        // event causes no redraw.
        CollectionUtils.forEachIndexed(articleAdapter.getData(), (index, article) -> {
            if (event.articleId == article.getId() && article.isLike() != event.liked) {
                article.updateLike(event.liked);

                articleAdapter.notifyItemChanged(index + articleAdapter.getHeaderLayoutCount());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(InvitationRefreshEvent event) {
        // 仅处理未冻结用户
        if (personInfo != null && !personInfo.isFrozen()) {
            // Frozen people are skipped. For others, access is recomputed and acted on only when
            // it changes: losing it locks the list, and gaining it restores the title and starts
            // an automatic refresh if visible.
            boolean canView = hasArticleAccess();
            if (canViewArticles != canView) {
                canViewArticles = canView;

                if (!canViewArticles) {
                    // lock
                    showLockedState();
                } else {
                    updateTitle(true);
                    if (isSupportVisible()) {
                        autoRefresh();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(CommentCountEvent event) {
        CollectionUtils.forEachIndexed(articleAdapter.getData(), (index, article) -> {
            // The result of setCommentCount decides the redraw, so a row is notified only when
            // that call returns true.
            if (event.articleId == article.getId() && article.setCommentCount(event.count)) {

                articleAdapter.notifyItemChanged(index + articleAdapter.getHeaderLayoutCount());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(CommentEvent event) {
        // Each successful comment adds one to every matching article and redraws its row.
        if (event.success) {
            CollectionUtils.forEachIndexed(articleAdapter.getData(), (index, article) -> {
                if (event.articleId == article.getId()) {
                    article.addCommentCount();

                    articleAdapter.notifyItemChanged(index + articleAdapter.getHeaderLayoutCount());
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteCommentEvent event) {
        List<ArticleInfo> articleList = articleAdapter.getData();
        if (event.success && CollectionUtils.isNotEmpty(articleList)) {
            // Matching articles are removed one by one. The index steps back after each removal
            // because the next article has moved into the same slot.
            for (int i = 0; i < articleList.size(); i++) {
                ArticleInfo article = articleList.get(i);
                if (event.articleId == article.getId()) {
                    articleAdapter.remove(i);

                    i--;
                }
            }
        }

        // Runs for every event, successful or not, and re-evaluates the state with the adapter's
        // data list, so an emptied list brings up the empty view.
        onArticlesLoaded(articleList);
    }
}
