/*
 * Searches conversations by nickname as the user types, showing either a user list or a chat list
 * depending on the "UserSearchType" intent extra. initListener reads that type, has setupActionBar
 * build the matching adapter, then wires the text field: each edit reschedules a delayed doSearch
 * on a main-thread handler, and clearing the text goes back to the tips view. search filters the
 * session manager's chat lists into a new list for the adapter, and showResultState switches
 * between tips, empty text and results. Two EventBus events remove a conversation from the shown
 * results by target id. onDestroy cancels any pending search and unregisters from the bus.
 */
package com.ixrivex.android.module.chat.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.module.chat.adapter.ChatListAdapter;
import com.ixrivex.android.module.chat.adapter.UserListAdapter;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.android.module.user.activity.UserHomeActivity;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.edittext.ClearWriteEditText;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import app.chat.event.DualFlagConversationEvent;
import app.chat.event.FlaggedConversationEvent;
import app.im.chat.ChatNavigator;
import app.session.TalkSessionManager;
import app.session.UiHelper;
import app.util2.CollectionUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 聊天列表搜索
 */
public class UserSearchActivity extends BaseActionBarActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.et_search)
    ClearWriteEditText etSearch;
    @BindView(R.id.tv_search_tips)
    TextView tvSearchTips;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.search_result_container)
    LinearLayout searchResultContainer;
    @BindView(R.id.empty_text)
    View emptyText;
    /** 类型：等于1是查询用户；等于2是查询聊天记录 */
    private int searchType;

    /**
     * Created in setupActionBar. It must exist before any search, event or click arrives, because
     * search, refreshUser and onItemClick use it without a null check.
     */
    private BaseAdapter<TalkDetail, ? extends BaseViewHolder> adapter;

    /**
     * Bound to the main looper so delayed searches run on the UI thread, where views and the
     * adapter may be touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A single shared instance, so removeCallbacks can cancel exactly the search that was posted
     * before.
     */
    private Runnable searchRunnable = this::doSearch;


    public static final int TYPE_USER = 1;
    public static final int TYPE_CHAT = 2;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_search;
    }

    @Override
    public int getThemeResId() {
        return R.style.AppTheme_NoTitle;
    }


    @Override
    protected void initListener() {
        registerEventBus();

        // A missing extra defaults to TYPE_USER. Any value other than TYPE_CHAT gets the user
        // adapter and matches normal chats only.
        searchType = getIntent().getIntExtra("UserSearchType", TYPE_USER);

        // Must run before the text listeners are attached, because it creates the adapter that
        // search fills.
        setupActionBar();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(UiHelper.createDefaultDivider());

        // Posting waits until the field is in the view hierarchy before asking for the keyboard.
        etSearch.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(etSearch);
            }
        });

        // The field's search action searches at once, without waiting for the 200 ms delay.
        etSearch.setSearchListener(value -> {
            doSearch();
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides both the results and the empty text, and shows the tips
                // instead.
                if (s.length() == 0) {
                    showResults(false, null);
                } else {
                    // Each edit cancels the pending search and schedules a new one 200 ms later.
                    // Typing "abc" quickly therefore runs one search, for "abc", instead of three.
                    handler.removeCallbacks(searchRunnable);
                    //200毫秒之后在执行搜索
                    handler.postDelayed(searchRunnable, 200);
                }
            }
        });
    }

    /**
     * Reads the field's text when it runs, not when it was scheduled; whitespace-only text does
     * nothing.
     */
    protected void doSearch() {
        String key = etSearch.getText().toString();
        if (StringUtils.isSpace(key)) {
            return;
        }

        search(key);
    }


    /**
     * 搜索
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void search(String key) {
        // A fresh list replaces the adapter data each time. In chat mode, flash chats are matched
        // first, so they appear ahead of normal chats.
        ArrayList<TalkDetail> newList = new ArrayList<>();


        if (searchType == TYPE_CHAT) {
            matchNickName(key, TalkSessionManager.getInstance().getFlashChats(), newList);
        }
        matchNickName(key, TalkSessionManager.getInstance().getNormalChats(), newList);

        adapter.setNewData(newList);
        // Results are shown even when nothing matched, which brings up the empty text.
        showResults(true, newList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a queued search so it does not run after the activity is destroyed.
        handler.removeCallbacks(searchRunnable);
        unregisterEventBus();
    }


    protected void refreshUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Removes every shown entry whose target id equals userId, directly from the adapter's
        // data. The list is redrawn only if something was removed.
        Collection<TalkDetail> data = adapter.getData();
        boolean anyRemove = CollectionUtils.removeIf(data, item -> {
            return userId.equals(item.getTargetId());
        });

        if (anyRemove) {
            adapter.notifyDataSetChanged();

            // Rechecks emptiness after removal, so removing the last result switches to the empty
            // text.
            showResults(true, adapter.getData());
        }
    }

    /**
     * MAIN_ORDERED delivers the event on the main thread, so the adapter is only changed on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(DualFlagConversationEvent event) {
        refreshUser(event.targetId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(FlaggedConversationEvent event) {
        refreshUser(event.targetId);
    }

    protected void showResults(boolean show, Collection list) {
        // Only whether the list is empty matters here; the rows themselves are already in the
        // adapter.
        showResultState(show, CollectionUtils.isEmpty(list));
    }

    /**
     * Three states: hidden shows only the tips; shown and empty shows only the empty text; shown
     * and non-empty shows only the state layout that holds the list.
     */
    protected void showResultState(boolean show, boolean isEmpty) {
        if (show) {
            if (isEmpty) {
                emptyText.setVisibility(View.VISIBLE);
                stateLayout.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.GONE);
                stateLayout.setVisibility(View.VISIBLE);
            }
            tvSearchTips.setVisibility(View.GONE);
        } else {
            stateLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            tvSearchTips.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Entries without user info are ignored. In user mode a tap opens the profile page with
        // that info; the assistant entry, and every entry in chat mode, opens the conversation
        // instead.
        TalkDetail item = adapter.getItem(i);
        if (item == null || item.getBuinfo() == null) {
            return;
        }
        if (searchType == TYPE_USER && !item.isAoWuAssistant()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("PersonInfo", item.getBuinfo());
            openActivityWithBundle(UserHomeActivity.class, bundle);
        } else {
            ChatNavigator.openTalk(activity, item);
        }
    }

    /**
     * Case-sensitive substring match on the nickname. Entries with a null nickname never match,
     * and matches are appended in source order.
     */
    private void matchNickName(String match, List<TalkDetail> src, List<TalkDetail> list) {
        if (CollectionUtils.isEmpty(src)) {
            return;
        }
        for (TalkDetail chatListDTO : src) {
            String nickName = chatListDTO.getNickName();
            if (nickName != null && nickName.contains(match)) {
                list.add(chatListDTO);
            }
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 199)) {
            return;
        }
        finish();
    }


    /**
     * Despite its name, this only picks the adapter for the search type and registers this
     * activity as its item-click listener.
     */
    protected void setupActionBar() {
        if (searchType == TYPE_USER) {
            adapter = new UserListAdapter();
        } else {
            adapter = new ChatListAdapter();
        }
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

}
