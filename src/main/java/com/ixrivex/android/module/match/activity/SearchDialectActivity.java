/*
 * Shows a pull-to-refresh list of dialects fetched through RxCacheRequests.getDialects. Once the
 * user types, a second list shows the loaded entries whose name contains the trimmed keyword.
 * Typing is delayed 300 ms by a Handler before performSearch filters the already loaded recommend
 * data locally, and clearing the text switches back to the recommend list. Tapping an item in
 * either list returns it through setResult and closes the screen. A separate button opens an input
 * dialog whose text is sent to the session service as feedback.
 */
package com.ixrivex.android.module.match.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import com.ixrivex.android.model.bean.DialectInfo;
import com.ixrivex.android.model.bean.request.FeedbackReq;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.match.adapter.SearchDialectAdapter;
import com.ixrivex.android.widget.dialog.SimpleDialog;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.edittext.ClearWriteEditText;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import app.decoration.divider.LineItemDecoration;

import app.network.ServiceLocator;
import app.session.UiHelper;
import app.net.observer.BaseObserver;
import app.net.observer.ResultObserver;
import app.rxcache.request.RxCacheRequests;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.StringUtils2;
import app.util2.ViewUtils;
import app.util2.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a dialect from the recommend list or from a local keyword filter of it.
 * The choice is returned as the "Dialect" extra with RESULT_OK.
 */
public class SearchDialectActivity extends BaseActionBarActivity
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
   * True while the search container is shown instead of the refresh layout; setSearchMode compares
   * against it, so a repeat call with the same value does nothing.
   */
  private boolean searching;
  /**
   * Value 1 makes the next result replace the recommend list; any higher value makes it append.
   */
  private int page = 1;
  private SearchDialectAdapter recommendAdapter = new SearchDialectAdapter();
  private SearchDialectAdapter searchAdapter = new SearchDialectAdapter();
  /**
   * The same list object is handed to searchAdapter through setNewData, so filterDialects refills
   * it in place and only has to notify the adapter.
   */
  private List<DialectInfo> searchResults = new ArrayList<>();
  /**
   * When true, a default entry is inserted at index 0 of every page-1 result.
   */
  private boolean addDefault;
  /**
   * Created on the main thread during construction, so the delayed searches it posts run there.
   */
  private Handler handler = new Handler();

  /**
   * Load more stays off; the first answer holds the whole list.
   */
  private void reloadFirstPage() {
    // Reset so that the next onNext replaces the list instead of appending to it.
    page = 1;
    refreshLayout.setEnableLoadMore(false);
    loadDialects();
  }

  private void initRecommendList() {
    addDivider(rvRecommend);
    rvRecommend.setLayoutManager(new LinearLayoutManager(this));
    rvRecommend.setAdapter(recommendAdapter);
    refreshLayout.setOnRefreshLoadMoreListener(this);
    // Recommend-list taps resolve the position against recommendAdapter; search-list taps come
    // through onItemClick instead, and both paths end in returnDialect.
    rvRecommend.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        returnDialect(recommendAdapter.getItem(position));
      }
    });
  }

  private void initSearchList() {
    addDivider(rvSearch);
    rvSearch.setLayoutManager(new LinearLayoutManager(this));
    rvSearch.setAdapter(searchAdapter);
    searchAdapter.setNewData(searchResults);
    searchAdapter.setOnItemClickListener(this);
    // The edit text's search callback filters at once, without the 300 ms delay used for typing.
    etSearch.setSearchListener(editText -> performSearch());
    etSearch.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Empty text leaves search mode at once; if a search posted earlier runs afterwards, it
        // sees a blank keyword and returns.
        if (editable.length() == 0) {
          setSearchMode(false);
        } else {
          // Typing "ab" quickly works like this: "a" posts a search, "b" removes it and posts
          // another, so one filter runs 300 ms after "b".
          handler.removeCallbacksAndMessages(null);
          handler.postDelayed(() -> performSearch(), 300);
        }
      }
    });
  }

  private void loadDialects() {
    RxCacheRequests.getDialects(true).subscribe(new BaseObserver<List<DialectInfo>>() {
      @Override
      public void onSubscribe(Disposable d) {
        addDisposable(d);
      }

      @Override
      public void onNext(List<DialectInfo> data) {
        // A null answer becomes an empty list, so page 1 clears the adapter instead of keeping old
        // rows.
        if (data == null) {
          data = new ArrayList<>();
        }
        if (page == 1) {
          if (addDefault) {
            // The default entry goes into the received list itself, so it appears at the top.
            data.add(0, DialectInfo.createDefaultDialectInfo());
          }
          recommendAdapter.setNewData(data);
        } else {
          recommendAdapter.addData(data);
        }
        // The request takes no page and the server answers with the whole list, so load more stays
        // off: it would fetch the same list again and append it.
        refreshLayout.setEnableLoadMore(false);
        // page advances only when a result arrives.
        page ++;
      }

      @Override
      public void onFinish() {
        // Stops whichever refresh or load indicator is running for this request.
        UiHelper.finishRefreshOrLoad(refreshLayout);
      }
    });
  }

  private void performSearch() {
    String keyword = etSearch.getText().toString();
    // Nothing happens for a keyword made only of whitespace, or before any dialects have loaded,
    // because the filter only searches the loaded recommend data.
    if (StringUtils.isSpace(keyword) || CollectionUtils.isEmpty(recommendAdapter.getData())) {
      return;
    }
    filterDialects(keyword, recommendAdapter.getData());
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
    // Unreachable while load more stays disabled; if it were enabled, it would append the next
    // result.
    loadDialects();
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshlayout) {
    reloadFirstPage();
  }

  @OnClick(R.id.iv_back)
  public void onViewClicked() {
    if (ViewUtils.isFastClick(new Object[0], this, 262)) {
      return;
    }
    finish();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initLists();
  }

  public void initLists() {
    // Must be read before the first load, because loadDialects checks it when page 1 arrives.
    addDefault = getIntent().getBooleanExtra("IsAddDefault", false);
    initRecommendList();
    initSearchList();
    // Starts the refresh programmatically, which calls onRefresh and so the first loadDialects
    // without the user pulling.
    refreshLayout.autoRefresh(1, 0, 1f, false);
  }

  private void setSearchMode(boolean searching) {
    if (searching == this.searching) {
      return;
    }
    this.searching = searching;
    if (searching) {
      refreshLayout.setVisibility(View.GONE);
      searchContainer.setVisibility(View.VISIBLE);
    } else {
      refreshLayout.setVisibility(View.VISIBLE);
      searchContainer.setVisibility(View.GONE);
    }
  }

  private void addDivider(RecyclerView recyclerView) {
    LineItemDecoration itemDecoration = new LineItemDecoration.Builder(activity)
        .colorRes(R.color.line_light_color)
        .sizeRes(R.dimen.line_size)
        .margin(ResourceUtils.getDimensionPixelSize2(R.dimen.content_margin), 0)
        .build();
    recyclerView.addItemDecoration(itemDecoration);
  }

  /**
   * Matching is a case-sensitive substring test against the trimmed keyword, and entries with a
   * null name never match. For example, keyword " ab " becomes "ab", which matches "xaby" but not
   * "xAby".
   */
  private void filterDialects(String keyword, List<DialectInfo> list) {
    setSearchMode(true);
    String key = keyword.trim();
    // Cleared in place rather than replaced, because searchAdapter holds this same list.
    searchResults.clear();
    for (DialectInfo dialect : list) {
      String name = dialect.name;
      if (name != null && name.contains(key)) {
        searchResults.add(dialect);
      }
    }
    searchAdapter.notifyDataSetChanged();
  }

  @OnClick(R.id.tv_submit_dialect)
  public void clickSubmitDialect() {
    if (ViewUtils.isFastClick(new Object[0], this, 267)) {
      return;
    }
    new SimpleDialog.Builder(activity)
        .setTitleRes(R.string.please_input_dialect)
        .setInputRes(R.string.please_input_dialect, 0, (dialog, input) -> {
          // A blank input sends nothing, even though the positive button needs only one character.
          if (StringUtils2.isNotBlank(input)) {
            // Posted to the edit text's queue, so the request starts after the dialog callback has
            // returned.
            etSearch.post(() -> submitFeedback(input.toString()));
          }
        })
        .setPositiveEnableMinLength(1)
        .setInputMaxLength(500)
        .setTextContainerMargin(18)
        .setPositiveTextRes(R.string.submit)
        .setNegativeTextRes(R.string.cancel2)
        .show();

  }

  private void submitFeedback(String suggest) {
    FeedbackReq request = new FeedbackReq();
    request.type = 2;
    request.text = suggest;

    ServiceLocator.getSessionService().submitFeedback(request)
        .compose(RxUtils.mainThreadTransformer())
        .subscribe(new ResultObserver<Void>() {
          @Override
          public void onSubscribe(Disposable d) {
            addDisposable(d);
            addDisposableAndShowProgress(d);
          }

          @Override
          public void onSuccess(Void data) {
            showSnackbarRes(R.string.submit_success);
          }

          @Override
          public void onFinish() {
            // Closes the progress dialog once the submit request ends.
            dismissDialog();
          }
        });
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The position belongs to searchAdapter, the only adapter this listener is attached to.
    DialectInfo dialectInfo = searchAdapter.getItem(position);
    returnDialect(dialectInfo);
  }

  private void returnDialect(DialectInfo dialectInfo) {
    Intent intent = new Intent();
    // The caller reads the chosen dialect back under the key "Dialect"; putExtra needs DialectInfo
    // to be Parcelable or Serializable.
    intent.putExtra("Dialect", dialectInfo);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_search_dialect;
  }

  @Override
  public int getThemeResId() {
    return R.style.AppTheme_NoTitle;
  }
}
