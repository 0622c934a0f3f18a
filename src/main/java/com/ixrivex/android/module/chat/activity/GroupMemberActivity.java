/*
 * Lists a group's members with their scores in a pull-to-refresh list and hands a tapped member
 * back to the caller as the activity result. onCreate reads the group id, wires the list and
 * requests page 1. After that, onRefresh reloads page 1 and onLoadMore requests the page after
 * pageIndex. Both go through load, whose success handler replaces or appends rows, stores the page
 * number and decides whether loading more stays enabled.
 */
package com.ixrivex.android.module.chat.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.GroupDetail;
import com.ixrivex.android.model.bean.GroupScoreInfo;
import com.ixrivex.android.model.bean.response.GroupUserScoreResp;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.Presenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.util2.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Members of a group ranked by their score there (GET v2/group/userScore/page), 20 a page.
 * Tapping a member returns it ("PersonInfo") to the group chat, which mentions it.
 */
public class GroupMemberActivity extends BaseActionBarActivity<Presenter> implements OnRefreshLoadMoreListener {
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Rows show the user's remark or nickname, or the alias when no user object came back. The
     * avatar is given the user object even when it is null.
     */
    private final BaseAdapter<GroupScoreInfo, BaseViewHolder> adapter = new BaseAdapter<GroupScoreInfo, BaseViewHolder>(R.layout.item_group_member) {
        @Override
        protected void convert(BaseViewHolder helper, GroupScoreInfo item) {
            ((AvatarImageView) helper.getView(R.id.iv_avatar)).setPersonInfo(item.getUserDto());
            helper.setText(R.id.tv_name, item.getUserDto() == null ? item.getAlias() : item.getUserDto().getRemarkOrNick());
            helper.setText(R.id.tv_score, String.valueOf(item.getScore()));
        }
    };
    private long groupId;
    /**
     * Last page that loaded successfully. It starts at 1 to match the first load, so the first
     * load-more asks for page 2.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_group_member;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createActionBarFromRes(R.string.group_members);
        GroupDetail group = getIntent().getParcelableExtra("GroupDetail");
        // A missing "GroupDetail" extra leaves groupId at 0, and the request is still sent with 0.
        groupId = group == null ? 0 : group.getGroupId();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            GroupScoreInfo item = adapter.getItem(position);
            // Rows without a user object ignore taps, and the activity stays open.
            if (item != null && item.getUserDto() != null) {
                setResult(RESULT_OK, new Intent().putExtra("PersonInfo", item.getUserDto()));
                finish();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
        load(1);
    }

    private void load(int page) {
        ServiceLocator.getGroupApi().getUserScorePage(groupId, page, PAGE_SIZE)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<GroupUserScoreResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(GroupUserScoreResp resp) {
                        List<GroupScoreInfo> list = resp == null ? null : resp.getGroupUserScoreDtos();
                        // pageIndex changes only on success, so a failed load-more asks for the
                        // same page again next time.
                        pageIndex = page;
                        // Page 1 always replaces the rows, even with a null list, so a refresh
                        // drops stale members. Later pages append only a non-null list.
                        if (page == 1) {
                            adapter.setNewData(list);
                        } else if (list != null) {
                            adapter.addData(list);
                        }
                        // This one handler serves both refresh and load-more, so it ends both
                        // indicators.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Load-more stays on only after a full page. For example, 20 rows keep it
                        // enabled and 13 disable it. A total that is a multiple of 20 takes one
                        // more request before load-more is turned off.
                        refreshLayout.setEnableLoadMore(list != null && list.size() >= PAGE_SIZE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Passing false marks the gesture as failed, and the rows and pageIndex
                        // are left as they were.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        load(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, after pages 1 and 2 have loaded, pageIndex is 2 and this asks for page 3.
        load(pageIndex + 1);
    }
}
