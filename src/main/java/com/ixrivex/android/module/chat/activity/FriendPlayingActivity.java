/*
 * Shows a paged list of friends' activity with pull-to-refresh and load-more, plus a switch that
 * turns the current user's follow setting on or off. onUserReady wires the list, refresh listener
 * and switch, then starts a refresh. The refresh resets the page and loads the first page; each
 * load-more asks for the next page. currentPage is the state shared by these calls: it is set to 1
 * on refresh and advanced after every successful load. Tapping the follow button on an item that
 * carries a group opens that group's chat.
 */
package com.ixrivex.android.module.chat.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.bean.FriendPlayingList;
import com.ixrivex.android.model.bean.GroupDetail;
import com.ixrivex.android.model.bean.response.FriendPlayingResp;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.chat.adapter.FriendPlayingAdapter;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.widget.sw.BetterSwitch;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.Presenter;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import app.session.UiHelper;
import app.session.UserManager;
import app.network.ServiceLocator;
import app.net.api.UserApi;
import app.net.observer.ResultObserver;
import app.core.main.net.event.FriendPlayingEvent;
import app.util2.DimensionUtils;
import app.util2.RxUtils;
import app.util2.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 好友动态
 */
public final class FriendPlayingActivity<T extends Presenter> extends BaseActionBarActivity<T> implements OnRefreshLoadMoreListener {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    public StateLayout stateLayout;

    @BindView(R.id.sw_allow)
    public BetterSwitch swAllow;

    /**
     * Created once with the activity and reused by every load, so page 1 replaces its data and
     * later pages append to it.
     */
    private FriendPlayingAdapter adapter = new FriendPlayingAdapter();
    /**
     * Next page to request, counting from 1. It advances only in onSuccess, so a failed request
     * leaves it unchanged and the next load-more asks for the same page again.
     */
    private int currentPage = 1;

    @Override
    public void onUserReady(Bundle savedInstanceState) {
        super.onUserReady(savedInstanceState);
        setActionBarTitleRes(R.string.friend_playing);
        initPageView();
        // A programmatic refresh makes the layout call onRefresh, which loads page 1. initPageView
        // must run first so the listener is already attached.
        refreshLayout.autoRefresh(1, 0, 1f, false);
    }

    private void initPageView() {

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(UiHelper.createSpacingDivider(DimensionUtils.dpToPx(69)));
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The lambda's own parameter is also named adapter and shadows the field, so the field
            // is reached through this.
            FriendPlayingList item = this.adapter.getItem(position);
            if (null != item) {
                // Only the tv_follow child opens a chat, and only when the item has both an alias
                // group and a group. Every other click does nothing.
                if (view.getId() == R.id.tv_follow &&
                        null != item.getAliasGroup() &&
                        null != item.getAliasGroup().getGroup()) {
                    //打开群聊
                    Bundle bundle = new Bundle();
                    // The new GroupDetail carries only the group, set from the tapped item.
                    GroupDetail detail = new GroupDetail();
                    detail.setGroup(item.getAliasGroup().getGroup());
                    bundle.putParcelable("GroupDetail", detail);
                    openActivityWithBundle(GroupChatActivity.class, bundle);
                }
            }
        });

        //下拉刷新
        refreshLayout.setOnRefreshLoadMoreListener(this);

        //关注状态
        swAllow.setCheckedSilent(UserManager.getUserOrEmpty().isFollow());
        // The listener is attached after the silent initial set, so showing the stored follow
        // state does not send a request.
        swAllow.setOnCheckedChangeListener((buttonView, isChecked) -> updateFollow(isChecked));

    }

    /**
     * 关注开关
     */
    private void updateFollow(boolean isFollow) {

        (isFollow ? ServiceLocator.getAnalyticsService().follow() : ServiceLocator.getAnalyticsService().setNoFollow())
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResultObserver<Void>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(Void data) {
                        PersonInfo info = UserManager.getCurrentUser();
                        if (null != info) {
                            // Writes the new state back to the cached user, so the switch starts
                            // in the right position the next time the page opens.
                            info.setFollow(isFollow);
                            UserManager.setCurrentUser(info);
                        }
                    }

                    @Override
                    protected void handleError(Throwable error) {
                        super.handleError(error);
                        // Puts the switch back to its previous value without firing the listener,
                        // so the failed change is not requested again.
                        swAllow.setCheckedSilent(!isFollow);
                    }
                });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_friend_playing;
    }

    @Override
    protected int getBackgroundResId() {
        return R.color.block_color;
    }

    protected boolean isWhiteBg() {
        return false;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        firstLoadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * 数据加载
     */
    private void firstLoadData() {
        currentPage = 1;
        // Load-more stays off while page 1 is pending. onSuccess turns it back on when the page is
        // not empty.
        refreshLayout.setEnableLoadMore(false);
        loadData();
    }

    private void loadData() {
        // Requests 20 items per page.
        UserApi.getFriendPlaying(currentPage, 20)
                .subscribe(new ResultObserver<FriendPlayingResp>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onFinish() {
                        // Stops whichever indicator is running, the refresh or the load-more.
                        UiHelper.finishRefreshOrLoad(refreshLayout);
                    }

                    @Override
                    public void onSuccess(FriendPlayingResp data) {
                        // A null response or a null list becomes an empty list. Page 1 then shows
                        // the empty state and load-more stays disabled.
                        List<FriendPlayingList> dataList = (null == data ? new FriendPlayingResp() : data).getFriendsList();
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        // For example, after a refresh currentPage is 1, so this branch replaces
                        // the data and currentPage becomes 2. The next load-more then requests
                        // page 2 and appends its items.
                        if (currentPage == 1) {
                            adapter.setNewData(dataList);
                            if (CollectionUtils.isEmpty(dataList)) {
                                stateLayout.showEmpty();
                            } else {
                                stateLayout.showContent();
                            }
                            // The event is posted only for the first page and carries that page's
                            // list.
                            EventBus.getDefault().post(new FriendPlayingEvent(dataList));
                        } else {
                            adapter.addData(dataList);
                        }
                        // Any non-empty page keeps load-more on, even one shorter than 20 items.
                        // Only an empty page switches it off.
                        refreshLayout.setEnableLoadMore(dataList.size() > 0);
                        currentPage++;
                    }
                });
    }

}
