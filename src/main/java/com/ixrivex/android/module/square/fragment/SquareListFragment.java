/*
 * Shows a paged article feed: requestArticles asks ArticleLoader for 20 items of the current page,
 * either from the square or from one topic when topicId is set. Each response passes through
 * createListMapper and then the ResultObserver from createListCallback, which replaces the adapter
 * data on page 1 and appends on later pages before advancing page. Pull-to-refresh and load-more
 * from the SmartRefreshLayout drive these requests, and reloadFirstPage resets the counter.
 * EventBus handlers, registered in onCreate and unregistered in onDestroy, patch matching rows in
 * place, converting data indexes to adapter positions by adding the header count. Scrolling can
 * hide or show the parent's toolbar through PublishStateListener, and an optional
 * topic-recommendation header is loaded with page 1.
 */
package com.ixrivex.android.module.square.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.square.activity.ArticleDetailActivity;
import com.ixrivex.android.module.square.activity.TopicDetailActivity;
import com.ixrivex.android.module.square.adapter.SquareListAdapter;
import com.ixrivex.android.module.square.view.TopicRecommendView;
import com.ixrivex.android.module.topic.activity.TopicListActivity;
import com.ixrivex.android.widget.recyclerview.ScrollOffsetListener;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.error.ErrorLayout;

import app.util2.ViewUtils;
import app.mvp.fragment.BaseFragment;
import app.common.interfaces.BiPredicate;
import app.common.interfaces.Predicate;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.annotation.timed.Timeout;
import app.init.Internal;
import app.im.chat.ChatMessageManager;
import app.chat.event.DualFlagConversationEvent;
import app.chat.event.FlaggedConversationEvent;
import app.talk.source.ArticleSource;
import app.data.comment.CommentWeightComparator;
import app.core.main.data.event.ArticleUpdateEvent;
import app.core.main.data.event.AutoRefreshEvent;
import app.core.main.data.event.CommentCountEvent;
import app.event.CommentEvent;
import app.core.main.data.event.DeleteCommentEvent;
import app.core.main.data.event.FriendChangeEvent;
import app.event.LikeEvent;
import app.event.PostCompletedEvent;
import app.event.PostRemovedEvent;
import app.event.RefreshEvent;
import app.core.main.data.event.UserRemarkEvent;
import app.net.event.roomdetail.TextCount;
import app.article.feed.ArticleLoader;
import app.article.feed.LoginUtils;
import app.net.observer.BaseObserver;
import app.net.observer.ResultObserver;
import app.rxcache.request.RxCacheRequests;
import app.session.UiHelper;
import app.session.UserManager;
import app.post.PostManager;
import app.publish.callback.PublishStateListener;
import app.util.EventTracker;
import app.util.ShareHelper;
import app.decoration.divider.LineItemDecoration;
import app.decoration.divider.callback.ItemFilter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings({"WeakerAccess", "unused"})
public class SquareListFragment extends BaseFragment implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener
{
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.refresh_layout) SmartRefreshLayout refreshLayout;

  private SquareListAdapter adapter;
  // Next page to request, starting at 1; onSuccess increments it after every successful load and
  // reloadFirstPage sets it back to 1.
  private int page = 1;
  // Size of the last response before duplicate filtering, written in the mapper and read in
  // onSuccess, so a page whose items were all duplicates does not end paging: for example, 20
  // returned and all already shown gives an empty list but resultCount 20, so load-more stays
  // open.
  private int resultCount = 0;
  // Feed variant, passed to the loader and checked by several handlers (1 and 13); onCreate
  // overwrites the default 2 from the "Option" argument.
  private int option = 2;
  // Null means the square feed; onCreate sets it only for an argument above 0, so newInstance's 0
  // leaves it null.
  private Long topicId;
  private boolean toolbarHidden = false;
  private LinearLayoutManager layoutManager;
  // Parent fragment when it implements PublishStateListener; the toolbar scroll listener is
  // installed only when this is set.
  private PublishStateListener parentCallback;
  private ErrorLayout errorLayout;
  private View articleEmptyView;
  private View topicEmptyView;
  private TopicRecommendView topicRecommendView;
  private boolean showTopicRecommend;

  // Only a local article with send status 2 is retried, after which its row is redrawn; a fast
  // repeat click reported by ViewUtils returns at once.
  @Timeout(500L)
  private void clickSendStatus(ArticleInfo article, int position)
  {
    if (ViewUtils.isFastClickByTargetLong(new Object[]{article, new Integer(position)}, this, 508, 500L)) {
      return;
    }
    if (article != null && article.isLocal() && article.getSendStatus() == 2) {
      PostManager.getInstance().retryPost(article);
      adapter.refreshNotifyItemChanged(position);
    }
  }

  // resultCount is taken from the raw response, counting 0 for null data, before
  // filterDuplicateArticles may shrink the list.
  private Function<ApiResp<List<ArticleInfo>>, ApiResp<List<ArticleInfo>>> createListMapper()
  {
    return resp -> {
      resultCount = resp.data == null ? 0 : resp.data.size();
      resp.data = filterDuplicateArticles(resp.data);
      return resp;
    };
  }

  // Load-more is switched off until a page 1 succeeds and onSuccess switches it back on, so a
  // failed reload leaves it off.
  private void reloadFirstPage()
  {
    page = 1;
    refreshLayout.setEnableLoadMore(false);
    requestArticles();
  }

  @NonNull
  private ResultObserver<List<ArticleInfo>> createListCallback()
  {
    return new ResultObserver<List<ArticleInfo>>() {
      @Override
      public void onSubscribe(Disposable d)
      {
        SquareListFragment.this.addDisposable(d);
      }

      @Override
      public void onSuccess(List<ArticleInfo> articles)
      {
        // A null result becomes an empty list so the empty-view check and setNewData still run.
        if (articles == null) {
          articles = new ArrayList<>();
        }
        if (page == 1) {
          if (topicId == null && option == 13) {
            UserManager.setFriendArticleUnread(false);
          }
          // For option 1, the PostManager's pending local posts go after the pinned articles; with
          // pinned rows at 0 and 1, they are inserted at index 2.
          if (option == 1 && CollectionUtils.isNotEmpty(PostManager.getInstance().getPendingArticles())) {
            articles.addAll(findFirstNonTopIndex(articles), PostManager.getInstance().getPendingArticles());
          }
          // The empty view is chosen from the final list, after pending posts were added.
          updateEmptyView(articles);
          adapter.setNewData(articles);
          refreshLayout.setEnableLoadMore(true);
        }
        else {
          adapter.addData(articles);
        }
        // Paging ends only when the server returned nothing, judged by the unfiltered count.
        refreshLayout.setNoMoreData(resultCount <= 0);
        page++;
      }

      @Override
      public void onFinish()
      {
        // Runs after success or failure and ends whichever refresh or load animation is active.
        UiHelper.finishRefreshOrLoad(refreshLayout);
      }

      @Override
      protected void showToast(String msg)
      {
        // A failure on page 1 with nothing listed shows the error layout with its retry instead of
        // a toast; otherwise the toast is kept.
        if (page == 1 && CollectionUtils.isEmpty(adapter.getData())) {
          adapter.setEmptyView(getErrorView(msg));
        }
        else {
          super.showToast(msg);
        }
      }
    };
  }

  private void initRecyclerView()
  {
    layoutManager = new LinearLayoutManager(activity);
    layoutManager.setInitialPrefetchItemCount(3);
    recyclerView.setLayoutManager(layoutManager);
    // The 10 dp block-coloured divider is drawn only at position 1, and only while the adapter has
    // at least one header.
    recyclerView.addItemDecoration(
        new LineItemDecoration.Builder(activity).color(R.color.block_color)
        .filter((ItemFilter) (position, view) -> position == 1 && adapter.getHeaderLayoutCount() > 0)
        .size(DimensionUtils.dpToPx(10.0F)).build());
    if (parentCallback != null) {
      // Scrolling down hides the toolbar once; it is shown again only when the list offset returns
      // to 0.
      recyclerView.addOnScrollListener(new ScrollOffsetListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
        {
          super.onScrolled(recyclerView, dx, dy);
          if (dy > 0 && !toolbarHidden) {
            setToolbarHidden(true);
          }
        }

        @Override
        public void onOffsetChanged(int x, int y)
        {
          if (y == 0 && toolbarHidden) {
            setToolbarHidden(false);
          }
        }
      });
    }
    UiHelper.disableChangeAnimation(recyclerView);
    adapter = new SquareListAdapter();
    recyclerView.setAdapter(adapter);
    adapter.setOnItemChildClickListener(this);
    adapter.setOnItemClickListener(this);
    // Headers and footers stay visible together with the empty view, so the recommendation header
    // survives an empty feed.
    adapter.setHeaderFooterEmpty(true, true);
    refreshLayout.setOnRefreshLoadMoreListener(this);
  }

  @SuppressWarnings("unchecked")
  private void requestArticles()
  {
    // Without a topic, the recommendation header is fetched alongside page 1 when the argument
    // asked for it; topic feeds never fetch it.
    if (topicId == null) {
      if (showTopicRecommend && page == 1) {
        requestTopicRecommend();
      }
      ArticleLoader.fetchSquareArticles(page, 20, option).compose(RxUtils.mainThreadTransformer()).map(createListMapper()).subscribe(createListCallback());
    }
    else {
      ArticleLoader.fetchTopicArticles(page, 20, option, topicId).compose(RxUtils.mainThreadTransformer()).map(createListMapper()).subscribe(createListCallback());
    }
  }

  private void requestTopicRecommend()
  {
    // Errors are ignored, so on failure the header keeps whatever it showed before.
    RxCacheRequests.getDefaultTopics().compose(RxUtils.mainThreadTransformer()).subscribe(new BaseObserver<List<TopicInfo>>() {
      @Override
      public void onSubscribe(Disposable d)
      {
        SquareListFragment.this.addDisposable(d);
      }

      @Override
      public void onNext(List<TopicInfo> topicInfoList)
      {
        updateTopicRecommend(topicInfoList);
      }

      @Override
      protected void handleError(Throwable throwable)
      {
        //Ignore
      }
    });
  }

  private void scrollListToTop()
  {
    if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
      // When more than 10 rows down, the list first jumps to row 10 so the smooth scroll covers at
      // most those rows; from row 150 it jumps to 10, then glides to 0.
      if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 10) {
        recyclerView.scrollToPosition(10);
      }
      recyclerView.smoothScrollToPosition(0);
    }
  }

  @Override
  public void onEnterStart()
  {
    super.onEnterStart();
    // Logging happens only for option 13 on the square feed.
    if (topicId == null && option == 13) {
      EventTracker.logEventWithUser("active_square_friend_dynamic");
      EventTracker.logEventOncePerDay("active_square_friend_dynamic_person");
    }
  }

  // Built once and reused; its inner empty_view is sized to the RecyclerView's height at first
  // use.
  public View getArticleEmptyView()
  {
    if (articleEmptyView == null) {
      articleEmptyView = getLayoutInflater().inflate(R.layout.layout_article_empty, (ViewGroup) recyclerView.getParent(), false);
      View emptyView = articleEmptyView.findViewById(R.id.empty_view);
      ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
      layoutParams.height = recyclerView.getHeight();
      emptyView.setLayoutParams(layoutParams);
    }
    return articleEmptyView;
  }

  public View getTopicEmptyView()
  {
    if (topicEmptyView == null) {
      topicEmptyView = getLayoutInflater().inflate(R.layout.layout_topic_empty, (ViewGroup) recyclerView.getParent(), false);
    }
    return topicEmptyView;
  }

  public boolean isToolbarHidden()
  {
    return toolbarHidden;
  }

  public void autoRefresh()
  {
    // Runs only when the base class reports lazyPending and viewBound; while the layout is in
    // RefreshFinish, page 1 is reloaded directly instead of through the layout's own refresh.
    if (lazyPending && viewBound) {
      if (refreshLayout.getState() == RefreshState.RefreshFinish) {
        reloadFirstPage();
      }
      else {
        refreshLayout.autoRefresh(1, 0, 1.0f, false);
      }
    }
  }

  public void scrollToTopAndRefresh()
  {
    if (lazyPending && viewBound) {
      recyclerView.scrollToPosition(0);
      refreshLayout.autoRefresh(1, 0, 1.0f, false);
    }
  }

  public void backToTopOrRefresh()
  {
    if (lazyPending && viewBound) {
      // If the list can still scroll up it only returns to the top; a refresh starts only when
      // already at the top.
      if (recyclerView.canScrollVertically(-1)) {
        scrollListToTop();
      }
      else {
        refreshLayout.autoRefresh(1, 0, 1.0f, false);
      }
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
    Bundle arguments = getArguments();
    if (arguments != null) {
      option = arguments.getInt("Option");
      // Values of 0 or less leave topicId null, so the fragment shows the square feed.
      long tid = arguments.getLong("TopicId");
      if (tid > 0) {
        topicId = tid;
      }
      showTopicRecommend = arguments.getBoolean("showTopicRecommend", false);
    }
    if (getParentFragment() instanceof PublishStateListener) {
      parentCallback = (PublishStateListener) getParentFragment();
    }
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onEvent(LikeEvent event)
  {
    // Only rows whose like state differs are updated, with the "Like" payload; the index plus the
    // header count gives the adapter position.
    CollectionUtils.forEachIndexed(adapter.getData(), (index, article) -> {
      if (event.articleId == article.getId() && article.isLike() != event.liked) {
        article.updateLike(event.liked);
        adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), "Like");
      }
    });
  }

  @Timeout
  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
  {
    if (ViewUtils.isFastClickByTargetLong(new Object[]{adapter, view, new Integer(position)}, this, 473, 300L)) {
      return;
    }
    ArticleInfo article = this.adapter.getItem(position);
    if (article != null) {
      int viewId = view.getId();
      // The send-status tap is handled before the local check, because it applies only to local
      // articles; every other action below ignores them.
      if (viewId == R.id.tv_send_status) {
        clickSendStatus(article, position);
        return;
      }
      if (article.isLocal()) {
        return;
      }
      switch (viewId) {
        case R.id.btn_share:
          ShareHelper.shareArticle(activity, article);
          break;
        case R.id.comment:
          openCommentDetail(article);
          break;
        case R.id.expandable_text:
          openTopicOfArticle(article);
          break;
        case R.id.tv_view_more_comment:
          openArticleDetail(article);
          break;
        case R.id.flash_chat:
          startFlashChat(article);
          break;
        case R.id.container_voice_call:
          startVoiceCall(article);
          break;
      }
    }
  }

  @Timeout
  @Internal
  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position)
  {
    if (ViewUtils.isFastClickByTargetLong(new Object[]{adapter, view, new Integer(position)}, this, 451, 300L)) {
      return;
    }
    // Opening a detail requires LoginUtils to allow it; local articles are never opened.
    if (!LoginUtils.checkAndPromptPermission()) {
      return;
    }
    ArticleInfo article = this.adapter.getItem(position);
    if (article != null && !article.isLocal()) {
      startArticleDetail(article, null);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    initRecyclerView();
  }

  // An empty or null list removes the header. Otherwise the view is created once, added at header
  // index 1 only if detached, and the passed list gets an extra "more" item appended, so 5 topics
  // show as 6, the last opening TopicListActivity through handleTopicClick.
  private void updateTopicRecommend(List<TopicInfo> topicInfoList)
  {
    if (CollectionUtils.isEmpty(topicInfoList)) {
      if (topicRecommendView != null) {
        adapter.removeHeaderView(topicRecommendView);
      }
      return;
    }
    if (topicRecommendView == null) {
      topicRecommendView = new TopicRecommendView(activity);
      topicRecommendView.getTopicRecommendAdapter().setOnItemClickListener((adapter, view, position) -> {
        TopicInfo topicInfo = topicRecommendView.getTopicRecommendAdapter().getItem(position);
        if (topicInfo != null) {
          handleTopicClick(topicInfo);
        }
      });
    }
    if (topicRecommendView.getParent() == null) {
      adapter.addHeaderView(topicRecommendView, 1);
    }
    TopicInfo moreTopic = new TopicInfo();
    moreTopic.setMore(true);
    moreTopic.setText(ResourceUtils.getString2(R.string.more_topic));
    topicInfoList.add(moreTopic);
    topicRecommendView.setData(topicInfoList);
  }

  @Internal
  private void startVoiceCall(ArticleInfo article)
  {
    if (!LoginUtils.checkAndPromptPermission()) {
      return;
    }
    ChatMessageManager.startChat(activity, article.getUid(), ArticleSource.fromArticle(article));
  }

  // Starts the first load through the refresh layout, which leads to onRefresh and
  // reloadFirstPage.
  @Override
  public void onSupportPreCreate(@Nullable Bundle savedInstanceState)
  {
    super.onSupportPreCreate(savedInstanceState);
    refreshLayout.autoRefresh(1, 0, 1.0f, false);
  }

  public static SquareListFragment newInstance(int option)
  {
    return newInstanceForTopic(option, 0L);
  }

  // Topic feeds get the topic empty view, option 13 on the square gets the article empty view, and
  // any other option sets none.
  private void updateEmptyView(List<ArticleInfo> articles)
  {
    if (topicId != null) {
      showTopicEmptyView(articles);
    }
    else if (option == 13 && CollectionUtils.isEmpty(articles)) {
      adapter.setEmptyView(getArticleEmptyView());
    }
  }

  // Removes every matching row from the adapter's own list through the iterator and redraws
  // everything once, only when something was removed.
  private void removeArticlesByUid(String uid)
  {
    if (TextUtils.isEmpty(uid)) {
      return;
    }
    boolean changed = false;
    List<ArticleInfo> articles = adapter.getData();
    for (Iterator<ArticleInfo> iterator = articles.iterator(); iterator.hasNext(); ) {
      ArticleInfo article = iterator.next();
      if (uid.equals(article.getUid())) {
        iterator.remove();
        changed = true;
      }
    }
    if (changed) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout)
  {
    requestArticles();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(CommentEvent event)
  {
    if (event.success) {
      // Only successful comments count. A comment joins the article's hot comments only while
      // fewer than 2 are held, then they are ordered by CommentWeightComparator; with 1 held the
      // new one makes 2 and they are sorted, with 2 held only the count grows.
      CollectionUtils.forEachIndexed(adapter.getData(), (index, article) -> {
        if (event.articleId == article.getId()) {
          article.addCommentCount();
          if (event.comment != null && CollectionUtils.sizeOf(article.getHotcomments()) < 2) {
            List comments = article.getHotcomments();
            if (comments == null) {
              comments = new ArrayList<>();
              article.setHotcomments(comments);
            }
            comments.add(event.comment);
            if (comments.size() > 1) {
              Collections.sort(comments, new CommentWeightComparator());
            }
          }
          adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), "HotCommentAndCount");
        }
      });
    }
  }

  public static SquareListFragment newInstanceForTopic(int option, long topicId)
  {
    return newInstanceWithOptions(option, topicId, false);
  }

  @Internal
  private void openCommentDetail(ArticleInfo article)
  {
    if (!LoginUtils.checkAndPromptPermission()) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putBoolean("ToComment", true);
    startArticleDetail(article, bundle);
  }

  private void handleTopicClick(TopicInfo topicInfo)
  {
    if (topicInfo.isMore()) {
      ActivityUtils.startActivity(activity, TopicListActivity.class);
    }
    else {
      startTopicDetail(topicInfo);
    }
  }

  private void showTopicEmptyView(List<ArticleInfo> articles)
  {
    if (topicId != null && CollectionUtils.isEmpty(articles)) {
      adapter.setEmptyView(getTopicEmptyView());
    }
  }

  // Writes all three keys that onCreate reads back, so every instance carries them.
  public static SquareListFragment newInstanceWithOptions(int option, long topicId, boolean showTopicRecommend)
  {
    Bundle args = new Bundle();
    args.putInt("Option", option);
    args.putLong("TopicId", topicId);
    args.putBoolean("showTopicRecommend", showTopicRecommend);
    SquareListFragment fragment = new SquareListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onEvent(CommentCountEvent event)
  {
    CollectionUtils.forEachIndexed(adapter.getData(), (index, article) -> {
      // setCommentCount's boolean result decides the redraw, so an unchanged count causes no
      // "Comment" update.
      if (event.articleId == article.getId() && article.setCommentCount(event.count)) {
        adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), "Comment");
      }
    });
  }

  @Internal
  private void openTopicOfArticle(ArticleInfo article)
  {
    if (!LoginUtils.checkAndPromptPermission()) {
      return;
    }
    startTopicDetail(article.getTopicInfo());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FriendChangeEvent event)
  {
    List<ArticleInfo> articles = this.adapter.getData();
    // Matching rows are redrawn in full, without a payload.
    if (event.success && CollectionUtils.isNotEmpty(articles)) {
      for (int i = 0; i < articles.size(); i++) {
        ArticleInfo article = articles.get(i);
        if (event.uid.equals(article.getUid())) {
          adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
        }
      }
    }
  }

  @Internal
  private void startFlashChat(ArticleInfo article)
  {
    if (!LoginUtils.checkAndPromptPermission()) {
      return;
    }
    ChatMessageManager.startTalkFromSource(activity, article.getUid(), ArticleSource.fromArticle(article));
  }

  // Index of the first article that is not pinned to the top; the list size if all are.
  private int findFirstNonTopIndex(List<ArticleInfo> articles)
  {
    for (int i = 0; i < articles.size(); i++) {
      if (!articles.get(i).isTopArticle()) {
        return i;
      }
    }
    return articles.size();
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout)
  {
    reloadFirstPage();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DeleteCommentEvent event)
  {
    List<ArticleInfo> articles = this.adapter.getData();
    // Every article with the event's articleId is removed; i is stepped back so the row that
    // shifts into slot i is checked too: removing at 3 moves the old 4 to 3, which is tested next.
    if (event.success && CollectionUtils.isNotEmpty(articles)) {
      for (int i = 0; i < articles.size(); i++) {
        ArticleInfo article = articles.get(i);
        if (event.articleId == article.getId()) {
          adapter.remove(i);
          //noinspection AssignmentToForLoopParameter
          i--;
        }
      }
    }
  }

  // One error layout is kept and only its text changes; retry runs a silent refresh.
  public View getErrorView(String text)
  {
    if (errorLayout == null) {
      errorLayout = new ErrorLayout(activity, null, 0, R.layout.layout_common_error);
      errorLayout.setRetryClickListener(view -> UiHelper.autoRefreshSilently(refreshLayout));
    }
    errorLayout.setErrorText(text);
    return errorLayout;
  }

  private List<ArticleInfo> filterDuplicateArticles(List<ArticleInfo> articles)
  {
    // Filtering applies only to option 1 on pages after the first, and only when both lists have
    // items.
    if (page == 1 || option != 1 || CollectionUtils.isEmpty(articles) ||
        CollectionUtils.isEmpty(adapter.getData())) {
      return articles;
    }
    List<ArticleInfo> originalArticles = adapter.getData();
    List<ArticleInfo> filteredArticles = new ArrayList<>();
    // New articles whose id already appears in the adapter are dropped; with ids 1 to 20 shown and
    // 19 to 38 returned, 19 and 20 are dropped.
    for (ArticleInfo newArticle : articles) {
      if (!CollectionUtils.containsWith(originalArticles, newArticle,
          (BiPredicate<ArticleInfo, ArticleInfo>) (oldArticle, filterArticle) -> oldArticle.getId() == filterArticle.getId())) {
        filteredArticles.add(newArticle);
      }
    }
    return filteredArticles;
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onEvent(ArticleUpdateEvent event)
  {
    if (option == 1) {
      List<ArticleInfo> articles = adapter.getData();
      // Matches by object identity, not id, so only the very instance held in the list is found.
      int position = CollectionUtils.indexOf(articles, (app.common.interfaces.Function<ArticleInfo, Boolean>) article -> article == event.article);
      if (position > -1) {
        if (event.remove) {
          adapter.remove(position);
        }
        else {
          adapter.refreshNotifyItemChanged(position);
        }
      }
    }
  }

  // The flag is stored even without a parent callback.
  public void setToolbarHidden(boolean hidden)
  {
    this.toolbarHidden = hidden;
    if (parentCallback != null) {
      parentCallback.onSelectionChanged(this.toolbarHidden);
    }
  }

  @Internal
  private void openArticleDetail(ArticleInfo article)
  {
    if (!LoginUtils.checkAndPromptPermission()) {
      return;
    }
    startArticleDetail(article, new Bundle());
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onEvent(AutoRefreshEvent event)
  {
    // Only option 1 reacts to auto-refresh requests.
    if (option == 1) {
      autoRefresh();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onEvent(RefreshEvent event)
  {
    // A post just submitted on this device shows at once, after the pinned articles.
    if (option == 1) {
      insertArticleAfterTop(event.article);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onEvent(PostCompletedEvent event)
  {
    // A failed post's row is redrawn to offer a resend; one the manager dropped leaves the list.
    onEvent(new ArticleUpdateEvent(event.article, event.success));
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onEvent(PostRemovedEvent event)
  {
    // Published: page 1 is reloaded, where the server's copy takes the pending row's place.
    if (option == 1) {
      autoRefresh();
    }
  }

  private void startArticleDetail(ArticleInfo article, Bundle args)
  {
    // The extra bundle is merged after "Article", adding keys such as "ToComment".
    Intent intent = new Intent(activity, ArticleDetailActivity.class);
    intent.putExtra("Article", article);
    if (args != null) {
      intent.putExtras(args);
    }
    startActivity(intent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onEvent(FlaggedConversationEvent event)
  {
    removeArticlesByUid(event.targetId);
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onEvent(DualFlagConversationEvent event)
  {
    // For option 13 the author's rows are removed unless the event is pinned; other options redraw
    // everything if any row belongs to that uid.
    if (option == 13) {
      if (!event.pinned) {
        removeArticlesByUid(event.targetId);
      }
    }
    else if (CollectionUtils.anyMatch(adapter.getData(), (Predicate<ArticleInfo>) article -> event.targetId.equals(article.getUid()))) {
      adapter.notifyDataSetChanged();
    }
  }

  private void startTopicDetail(TopicInfo topic)
  {
    if (topic != null) {
      Intent intent = new Intent(activity, TopicDetailActivity.class);
      intent.putExtra("Topic", topic);
      startActivity(intent);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onEvent(UserRemarkEvent event)
  {
    // Owners get the new remark and the row is redrawn with the "Nick" payload; articles without
    // an owner are skipped.
    CollectionUtils.forEachIndexed(adapter.getData(), (index, article) -> {
      if (event.getUid().equals(article.getUid())) {
        PersonInfo owner = article.getOwner();
        if (owner != null) {
          owner.updateUserRemark(event.getRemark());
          adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), "Nick");
        }
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onEvent(TextCount event)
  {
    // The event's text is used as the uid whose articles' owners take the count as invitation
    // message.
    final String uid = event.getText();
    if (uid == null) {
      return;
    }
    CollectionUtils.forEachIndexed(adapter.getData(), (index, article) -> {
      if (uid.equals(article.getUid())) {
        PersonInfo owner = article.getOwner();
        if (owner != null) {
          owner.setInvitationMsg(event.getCount());
        }
      }
    });
  }

  public void insertArticleAfterTop(ArticleInfo newArticle)
  {
    // Inserts into the adapter's list after the pinned articles, redraws everything, and scrolls
    // so the new row, offset by the header count, sits at the top.
    if (viewBound) {
      int index = findFirstNonTopIndex(adapter.getData());
      adapter.getData().add(index, newArticle);
      adapter.notifyDataSetChanged();
      layoutManager.scrollToPositionWithOffset(index + adapter.getHeaderLayoutCount(), 0);
    }
  }

  @Override
  protected int getLayoutId()
  {
    return R.layout.fragment_square_list;
  }
}
