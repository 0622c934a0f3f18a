/*
 * Looks up one person by an exact nickname and shows the result as a list of zero or one rows,
 * built on the search screen it extends. A query flows from search to searchUser, which subscribes
 * on the main thread and moves stateLayout from loading to content or error. Row taps open the
 * person's profile, and the flash-chat button starts a talk tagged with a SearchSource.
 * refreshUser drops a given id from the shown rows and then runs the current search again.
 */
package com.ixrivex.android.module.chat.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.chat.adapter.FriendAddAdapter;
import com.ixrivex.android.module.user.activity.UserHomeActivity;
import com.ixrivex.awoo.R;

import app.network.ServiceLocator;
import app.im.chat.ChatMessageManager;
import app.talk.source.SearchSource;
import app.net.observer.ResultObserver;
import app.common.interfaces.Predicate;
import app.util2.RxUtils;
import app.util2.ViewUtils;
import app.util2.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 添加好友
 */
public final class FriendAddActivity extends UserSearchActivity {

    /**
     * Created with the activity, so it exists before setupActionBar wires its listeners and
     * attaches it.
     */
    private final FriendAddAdapter adapter =
            new FriendAddAdapter();

    @NonNull
    public final FriendAddAdapter getAdapter() {
        return adapter;
    }

    /**
     * 搜索好友
     */
    private void searchUser(String searchUid) {
        showResultState(true, false);
        ServiceLocator.getAnalyticsService()
                .findPersonByNick(searchUid)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<PersonInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the activity's addDisposable before
                        // loading is shown.
                        addDisposable(d);
                        stateLayout.showLoading();
                    }

                    @Override
                    protected void showToast(@Nullable String message) {
                        // Failure messages go into the state layout's error view, so no toast is
                        // shown.
                        stateLayout.showError(message);
                    }

                    @Override
                    public void onSuccess(@Nullable PersonInfo object) {
                        // A null result becomes an empty list, so a search with no match clears
                        // earlier rows and still calls showResults with an empty list.
                        stateLayout.showContent();
                        ArrayList<PersonInfo> list = new ArrayList<>();
                        if (object != null) {
                            list.add(object);
                        }
                        getAdapter().setNewData(list);
                        showResults(true, list);
                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvSearchTips.setText(R.string.please_enter_user_real_nickname_accurately);
    }

    @Override
    protected void refreshUser(String uid) {
        // A null id matches nothing, so it returns at once.
        if (null == uid) {
            return;
        }
        // Only when at least one row with that id was removed is the list redrawn and the search
        // run again. A miss leaves the screen as it is.
        if (CollectionUtils.removeIf(adapter.getData(), new Predicate<PersonInfo>() {
            @Override
            public final boolean test(PersonInfo info) {
                return Objects.equals(uid, info.getId());
            }
        })) {
            adapter.notifyDataSetChanged();
            doSearch();
        }
    }

    @Override
    protected void search(String searchUid) {
        // A null query is sent as an empty string, so findPersonByNick never gets null.
        if (null == searchUid) {
            searchUid = "";
        }
        searchUser(searchUid);
    }

    @Override
    protected void setupActionBar() {
        // Only the flash-chat child view reacts; other child clicks on a row do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(
                    BaseQuickAdapter adapter,
                    View view, int position) {
                // getItem can return null for a stale position, so the click is ignored then.
                PersonInfo info = getAdapter().getItem(position);
                if (null == info) {
                    return;
                }
                if (view.getId() ==
                        R.id.tv_flash_chat) {
                    /**
                     * 闪聊
                     */
                    ChatMessageManager.startTalkFromSource(activity, info.getId(),
                            new SearchSource(info));
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(
                    BaseQuickAdapter adapter,
                    View view, int position) {
                // Repeated taps on the same view are dropped so the profile opens only once.
                if (ViewUtils.isDoubleClick(view)) {
                    return;
                }
                PersonInfo info = getAdapter().getItem(position);
                if (null == info) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The whole PersonInfo is passed under the "PersonInfo" key for the profile
                // screen.
                bundle.putSerializable("PersonInfo", info);
                openActivityWithBundle(UserHomeActivity.class, bundle);
            }
        });
        // Attached after both listeners are set.
        recyclerView.setAdapter(adapter);
    }
}
