/*
 * Lets the user pick a topic for a post and returns it as the Topic extra with RESULT_OK. The
 * default list shows recently used topics under a header, followed by a paged list of hot topics
 * from the session service, with pull to refresh and load-more. Typing switches to a search list
 * after a short pause. When no result matches the typed text, that text is offered first as a new
 * topic, which must get an id before it is returned. showSearchMode swaps between the two lists,
 * and the searching flag records which one is on screen.
 */
package com.ixrivex.android.module.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.model.bean.response.IdResp;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.publish.adapter.SelectTopicAdapter;
import com.ixrivex.android.module.publish.bean.TopicSectionEntity;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.edittext.ClearWriteEditText;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import app.network.ServiceLocator;
import app.session.UiHelper;
import app.follow.history.TopicHistory;
import app.net.api.UserApi;
import app.net.observer.ResultObserver;
import app.util2.CollectionUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;

import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SelectTopicActivity extends BaseActionBarActivity
    implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

  @BindView(R.id.et_search)
  ClearWriteEditText etSearch;
  @BindView(R.id.rv_recommend)
  RecyclerView rvRecommend;
  @BindView(R.id.rv_search)
  RecyclerView rvSearch;
  @BindView(R.id.search_container)
  LinearLayout searchContainer;
  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.state_layout)
  StateLayout stateLayout;

  /**
   * Next page to request; starts at 1, is reset by reloadTopics, and advances only after a
   * successful load.
   */
  private int pageIndex = 1;
  private int pageSize = 20;
  /**
   * True while the search list is shown instead of the refresh layout.
   */
  private boolean searching;

  private SelectTopicAdapter recommendAdapter = new SelectTopicAdapter();
  private SelectTopicAdapter searchAdapter = new SelectTopicAdapter();
  private List<TopicSectionEntity> recommendList = new ArrayList<>();
  /**
   * History rows with their header, built once and put ahead of the hot topics whenever page 1
   * loads.
   */
  private List<TopicSectionEntity> historyList = new ArrayList<>();
  /**
   * Created on the current thread's looper; holds the pending delayed search so a newer keystroke
   * can cancel it.
   */
  private Handler searchHandler = new Handler();

  private void reloadTopics() {
    pageIndex = 1;
    // Load-more stays off until the first page shows whether more pages exist.
    refreshLayout.setEnableLoadMore(false);
    loadHotTopics();
  }

  private void addHistoryTopics() {
    List<TopicInfo> topics = TopicHistory.getInstance().getItems();
    if (CollectionUtils.isNotEmpty(topics)) {
      // A header row comes first, then one row per stored topic, each marked as history.
      historyList.add(new TopicSectionEntity(true, ResourceUtils.getString2(R.string.his_topic)));
      for (TopicInfo topic : topics) {
        topic.setHistory(true);
        historyList.add(new TopicSectionEntity(topic));
      }
      // Shown right away so history appears before the first network page arrives.
      recommendList.addAll(historyList);
      recommendAdapter.notifyDataSetChanged();
    }
  }

  private void initSearch() {
    addItemDivider(rvSearch);
    rvSearch.setLayoutManager(new LinearLayoutManager(this));
    rvSearch.setAdapter(searchAdapter);
    searchAdapter.setOnItemClickListener(this);

    // The edit text's search action runs a search at once, without the delay.
    etSearch.setSearchListener(os -> doSearch());
    etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Clearing the text returns to the recommend list without searching.
        if (s.length() == 0) {
          showSearchMode(false);
        } else {
          // Removing all pending callbacks cancels the previously scheduled search, so only text
          // left unchanged for 300 ms is searched.
          searchHandler.removeCallbacksAndMessages(null);
          searchHandler.postDelayed(() -> doSearch(), 300);
        }
      }
    });
  }

  private void loadHotTopics() {
    ServiceLocator.getSessionService()
        .getTopicList(pageIndex, pageSize, 1)
        .compose(RxUtils.mainThreadTransformer())
        .subscribe(new ResultObserver<List<TopicInfo>>() {
          @Override
          public void onSubscribe(Disposable d) {
            addDisposable(d);
          }

          @Override
          public void onSuccess(List<TopicInfo> data) {
            if (data == null) {
              data = new ArrayList<>();
            }
            // Each TopicInfo becomes a plain, non-header row.
            List<TopicSectionEntity> entities = CollectionUtils.map(data, TopicSectionEntity::new);
            // Page 1 replaces the list with history rows, then the hot-topic header, then the
            // topics; later pages are appended.
            if (pageIndex == 1) {
              entities.add(0, new TopicSectionEntity(true, ResourceUtils.getString2(R.string.hot_topic)));
              if (CollectionUtils.isNotEmpty(historyList)) {
                entities.addAll(0, historyList);
              }
              recommendAdapter.setNewData(entities);
            } else {
              recommendAdapter.addData(entities);
            }
            // A full page means more may exist: with pageSize 20, a page of 20 items keeps
            // load-more on, and a page of 13 turns it off.
            refreshLayout.setEnableLoadMore(data.size() >= pageSize);
            pageIndex++;
          }

          @Override
          public void onFinish() {
            // Stops the refresh or load-more indicator once the request ends.
            UiHelper.finishRefreshOrLoad(refreshLayout);
          }
        });
  }

  private void doSearch() {
    String keyword = etSearch.getText().toString();
    // An empty or whitespace-only keyword is not sent.
    if (StringUtils.isSpace(keyword)) {
      return;
    }

    searchTopics(keyword);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_select_topic;
  }

  @Override
  public int getThemeResId() {
    return R.style.AppTheme_NoTitle;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    createActionBarFromRes(R.string.select_topic);
    initRecommendList();
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Only the search list uses this listener, so the item is read from searchAdapter.
    TopicSectionEntity entity = this.searchAdapter.getItem(position);
    if (entity != null && entity.t != null) {
      TopicInfo topic = entity.t;
      // The typed-text row is flagged new and needs an id first; existing topics are returned
      // directly.
      if (topic.isNew()) {
        createTopic(topic);
      } else {
        returnSelectedTopic(topic);
      }
    }
  }

  @OnClick(R.id.iv_back)
  public void onViewClicked() {
    // A click that isFastClick reports as too quick does nothing.
    if (ViewUtils.isFastClick(new Object[0], this, 351)) {
      return;
    }
    finish();
  }

  public void initRecommendList() {
    addItemDivider(rvRecommend);
    recommendAdapter.setNewData(recommendList);
    rvRecommend.setLayoutManager(new LinearLayoutManager(this));
    rvRecommend.setAdapter(recommendAdapter);
    refreshLayout.setOnRefreshLoadMoreListener(this);
    // Recommend rows are handled by this touch listener, which returns any row that carries a
    // topic, including history rows.
    rvRecommend.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectTopicItem(recommendAdapter.getItem(position));
      }
    });
    // History is added before the first refresh, and that refresh rebuilds the list with history
    // in front.
    addHistoryTopics();
    initSearch();
    // Starts the first refresh, which reaches onRefresh and so reloadTopics.
    refreshLayout.autoRefresh(1, 0, 1f, false);
  }

  private void returnSelectedTopic(TopicInfo topic) {
    Intent intent = new Intent();
    intent.putExtra("Topic", topic);
    setResult(RESULT_OK, intent);
    finish();
  }

  private void showSearchMode(boolean search) {
    // Asking for the mode already shown changes nothing.
    if (search == searching) {
      return;
    }
    searching = search;
    if (search) {
      refreshLayout.setVisibility(View.GONE);
      searchContainer.setVisibility(View.VISIBLE);
    } else {
      refreshLayout.setVisibility(View.VISIBLE);
      searchContainer.setVisibility(View.GONE);
    }
  }

  private void searchTopics(String keyword) {
    // Switches to the search list before the request so the loading state shows there.
    showSearchMode(true);

    ServiceLocator.getSessionService()
        .searchTopics(keyword)
        .compose(RxUtils.mainThreadTransformer())
        .subscribe(new ResultObserver<List<TopicInfo>>() {
          @Override
          public void onSubscribe(Disposable d) {
            addDisposable(d);
            stateLayout.showLoading();
          }

          @Override
          public void onSuccess(List<TopicInfo> topics) {
            // A null result is treated as no matches.
            topics = topics == null ? new ArrayList<>() : topics;
            List<TopicSectionEntity> entities = CollectionUtils.map(topics, TopicSectionEntity::new);
            // When no found topic has the typed name, the typed name comes first as a new topic.
            boolean found = false;
            for (TopicInfo topic : topics) {
              // The match ignores case and the keyword's outer spaces: typing ' Cats ' finds a
              // topic named 'cats', so no new row is added.
              found |= keyword.trim().equalsIgnoreCase(topic.getText());
            }
            if (!found) {
              // The new row carries only the trimmed text and the new flag; it has no id yet.
              TopicInfo topic = new TopicInfo();
              topic.setText(keyword.trim());
              topic.setNew(true);
              entities.add(0, new TopicSectionEntity(topic));
            }
            searchAdapter.setNewData(entities);
          }

          @Override
          public void onFinish() {
            stateLayout.showContent();
          }
        });
  }

  private void addItemDivider(RecyclerView recyclerView) {
    // Each list gets a light line, inset by the content margin on the left only.
    recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
        .colorResId(R.color.line_light_color)
        .sizeResId(R.dimen.line_size)
        .margin(ResourceUtils.getDimensionPixelSize2(R.dimen.content_margin), 0)
        .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (i, parent) -> {
          // Hide the divider above the first item, around headers and below a header
          if (i <= 0) {
            return true;
          }
          // Both lists on this screen use a SelectTopicAdapter, which the cast relies on.
          SelectTopicAdapter adapter = (SelectTopicAdapter) parent.getAdapter();
          TopicSectionEntity t = adapter.getItem(i);
          if (t == null || t.isHeader) {
            return true;
          }

          // With headers at 0 and 3, indexes 1 and 4 return true because the entry before them is
          // a header, while index 2 returns false.
          TopicSectionEntity t1 = adapter.getData().get(i - 1);
          return t1.isHeader;
        }).build());
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // Uses the current pageIndex, which has already moved past the last loaded page.
    loadHotTopics();
  }

  private void selectTopicItem(TopicSectionEntity entity) {
    if (entity != null && entity.t != null) {
      TopicInfo topic = entity.t;
      returnSelectedTopic(topic);
    }
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    reloadTopics();
  }

  private void createTopic(TopicInfo topic) {
    // Sends the typed text through UserApi.searchUser and, on success, stores the returned id on
    // the topic before returning it.
    UserApi.searchUser(topic.getText())
        .subscribe(new ResultObserver<IdResp>() {
          @Override
          public void onSubscribe(Disposable d) {
            addDisposable(d);
            // Blocks the screen with a loading indicator until onFinish hides it.
            SelectTopicActivity.this.showLoading();
          }

          @Override
          public void onSuccess(IdResp idResp) {
            topic.setId(idResp.id);
            returnSelectedTopic(topic);
          }

          @Override
          public void onFinish() {
            SelectTopicActivity.this.hideLoading();
          }
        });
  }
}
