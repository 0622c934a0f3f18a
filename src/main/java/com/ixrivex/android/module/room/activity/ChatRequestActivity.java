/*
 * Lists room chat requests in pages, with pull to refresh and load more. load fetches one page:
 * page 1 replaces the list and later pages are appended. pageIndex advances only on success, so a
 * failed load-more asks for the same page next time. Row buttons either open a flash chat or send
 * an accept or refuse, and a successful answer rewrites the row's status in place without
 * reloading.
 */
package com.ixrivex.android.module.room.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.room.bean.RoomInvitation;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.room.adapter.ChatRequestAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.Presenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.im.chat.ChatMessageManager;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.talk.source.RoomInvitationSource;
import app.util2.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Chat requests made to the user from voice rooms (and the answers to the user's own requests),
 * 20 a page: accept or refuse a request, or start the flash chat once it is accepted. Opening the
 * screen marks the "aowu_chatRequest" conversation read.
 */
public class ChatRequestActivity extends BaseActionBarActivity<Presenter>
        implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    private static final int PAGE_SIZE = 20;

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private final ChatRequestAdapter adapter = new ChatRequestAdapter();
    /**
     * The last page loaded successfully; load-more asks for the one after it.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_request;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createActionBarFromRes(R.string.chat_request);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Done on open, before the list arrives.
        ChatMessageManager.getInstance().clearUnreadStatus(Conversation.ConversationType.SYSTEM, "aowu_chatRequest", null);
        load(1);
    }

    private void load(int page) {
        ServiceLocator.getRoomApi().getInvitations(page, PAGE_SIZE)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<RoomInvitation>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(List<RoomInvitation> list) {
                        // Set only here, so an error leaves it at the last page that loaded.
                        pageIndex = page;
                        if (page == 1) {
                            // Page 1 replaces the data, which is how a refresh drops older pages.
                            adapter.setNewData(list);
                        } else if (list != null) {
                            adapter.addData(list);
                        }
                        // Both are finished because the same callback serves refresh and
                        // load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A full page suggests more may follow: 20 items leave load-more on, while
                        // 13 items or a null list turn it off.
                        refreshLayout.setEnableLoadMore(list != null && list.size() >= PAGE_SIZE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the spinners so a failed request does not leave them running.
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        load(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        load(pageIndex + 1);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        RoomInvitation item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_flash_chat) {
            // The chat opens with the request's target user and the invitation as its source.
            ChatMessageManager.startTalkFromSource(this, item.getTargetInfo().getId(), new RoomInvitationSource(item));
        } else if (id == R.id.iv_accept) {
            // Accept and refuse share the same answer path and differ only in the request and the
            // resulting status.
            answer(ServiceLocator.getRoomApi().acceptInvitation(item.getInvitationId()), item, 2, position);
        } else if (id == R.id.iv_refuse) {
            answer(ServiceLocator.getRoomApi().refuseInvitation(item.getInvitationId()), item, 3, position);
        }
    }

    /** Status 2 = accepted (flash chat offered), 3 = refused. */
    private void answer(Observable<ApiResp<Void>> request, RoomInvitation item, int status, int position) {
        request.compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(Void value) {
                        // The local item is changed only after the server confirms.
                        item.setStatus(status);
                        // The position given to the click listener counts data items only, so the
                        // header count is added to reach the adapter row.
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    }
                });
    }
}
