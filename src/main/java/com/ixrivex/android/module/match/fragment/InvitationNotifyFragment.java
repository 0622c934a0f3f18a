/*
 * Shows a paged list of invitation notifications fetched from listPraisePage, with pull-to-refresh
 * and load-more. onViewCreated builds the adapter first. onEnterStart then starts the first
 * refresh, which runs reloadData and loadNotifications: page 1 replaces the data and later pages
 * are appended. Every successful load clears the talk-invitation unread count. The flash-chat
 * button on a row opens a chat with the user named on that notification, and it refuses when that
 * user is the current user.
 */
package com.ixrivex.android.module.match.fragment;

import app.util2.ToastUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.module.match.adapter.InvitationNotifyAdapter;
import com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity;
import com.ixrivex.awoo.R;

import app.network.ServiceLocator;
import app.annotation.timed.Timeout;
import app.im.chat.ChatMessageManager;
import app.talk.source.InvitationSource;
import app.session.UiHelper;
import app.session.UserManager;
import app.net.event.unread.UnreadHelper;
import app.net.observer.ResultObserver;
import app.mvp.fragment.BaseFragment;
import app.util2.RxUtils;
import app.util2.DimensionUtils;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class InvitationNotifyFragment extends BaseFragment implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Next page to request. reloadData sets it back to 1, and each successful load increments it.
     */
    private int page = 1;
    /**
     * Starts true so the first onEnterStart refreshes. disposePending clears it when it refreshes
     * directly.
     */
    private boolean needRefresh = true;
    private InvitationNotifyAdapter notifyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_list;
    }

    private void reloadData() {
        page = 1;
        refreshLayout.setEnableLoadMore(false);
        loadNotifications();
    }

    private void initEmptyView() {
        // The empty view stays off until the first page arrives. Its retry button is wired to
        // toPublishAct but hidden, so the empty view shows only the message.
        notifyAdapter.setEmptyView(R.layout.layout_invitation_empty, recyclerView);
        notifyAdapter.isUseEmpty(false);
        TextView emptyText = notifyAdapter.getEmptyView().findViewById(R.id.empty_text);
        TextView emptyRetry = notifyAdapter.getEmptyView().findViewById(R.id.empty_retry);
        emptyText.setText(R.string.no_invitation_message);
        emptyRetry.setOnClickListener(v -> toPublishAct());
        emptyRetry.setVisibility(View.GONE);
    }

    private void setupList() {
        recyclerView.setPadding(0, DimensionUtils.dpToPx(10.0F), 0, DimensionUtils.dpToPx(10.0F));
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(UiHelper.createTransparentDivider(DimensionUtils.dpToPx(10.0F)));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        notifyAdapter = new InvitationNotifyAdapter();
        recyclerView.setAdapter(notifyAdapter);
        notifyAdapter.setOnItemChildClickListener(this);
        initEmptyView();
    }

    private void loadNotifications() {
        // Requests 20 items per page. A null result counts as empty, and load-more stays on only
        // while pages come back non-empty. The unread clear runs after every successful page,
        // including later ones.
        ServiceLocator.getTrackingService().listPraisePage(page, 20)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<InvitationDetail>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(List<InvitationDetail> items) {
                        if (items == null) {
                            items = new ArrayList<>();
                        }
                        if (page == 1) {
                            notifyAdapter.setNewData(items);
                            notifyAdapter.isUseEmpty(true);
                        } else {
                            notifyAdapter.addData(items);
                        }
                        UnreadHelper.clearTalkInvitation();
                        refreshLayout.setEnableLoadMore(items.size() > 0);
                        page++;
                    }

                    @Override
                    public void onFinish() {
                        UiHelper.finishRefreshOrLoad(refreshLayout);
                    }
                });
    }

    public static InvitationNotifyFragment newInstance() {
        return new InvitationNotifyFragment();
    }

    @Timeout
    private void toPublishAct() {
        // Repeated calls caught by the fast-click guard return early. Request code 1004 is passed
        // with the publish intent.
        if (ViewUtils.isFastClickByTargetLong(new Object[0], this, 107, 300L)) {
            return;
        }
        Intent intent = new Intent(activity, PublishHeartSoundActivity.class);
        ActivityUtils.startActivityForResult(activity, intent, 1004);
    }

    @Override
    public void onEnterStart() {
        super.onEnterStart();
        if (needRefresh) {
            refreshLayout.autoRefresh(1, 0, 1.0f, false);
            needRefresh = false;
        }
    }

    /**
     * Refreshes immediately when the views are bound. Otherwise needRefresh is left as it is, so
     * the next onEnterStart still loads.
     */
    public void disposePending() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh(1, 0, 1.0f, false);
            needRefresh = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final InvitationDetail item = notifyAdapter.getItem(position);
        if (item == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_flash_chat:
                if (item.getInvitation() != null) {
                    String praiseUid = item.getPraiseUid();
                    if (UserManager.isCurrentUser(praiseUid)) {
                        ToastUtils.showShortRes(R.string.chat_with_self_tips);
                        return;
                    }
                    ChatMessageManager.startTalkFromSource(activity, praiseUid, InvitationSource.fromInvitation(item));
                }
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes the root view's background before the list is set up.
        view.setBackground(null);
        setupList();
    }

    @Override
    public void onPauseSupport() {
        super.onPauseSupport();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadNotifications();
    }
}
