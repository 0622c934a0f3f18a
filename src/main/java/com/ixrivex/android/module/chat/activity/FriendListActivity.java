/*
 * Shows the user's friends, taken from the session manager's talks of type 2, as a list sorted by
 * first-letter tag. Rows get sticky group headers, dividers that hide at group edges, and an index
 * bar that jumps to a letter. Each TalkDetail caches its tag, so sorting only computes tags that
 * are missing. initListener builds the list, its decorations and the EventBus registration, and
 * onDestroy unregisters it. Events remove a friend or reload the list. The right action opens the
 * add-friend screen, and the search box opens user search with type 1.
 */
package com.ixrivex.android.module.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.module.chat.adapter.UserListAdapter;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity;
import com.ixrivex.android.module.user.activity.UserHomeActivity;
import com.ixrivex.android.widget.indexbar.IndexBar;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import app.annotation.timed.Timeout;
import app.chat.event.DualFlagConversationEvent;
import app.chat.event.EmptyEvent;
import app.chat.event.FlaggedConversationEvent;
import app.session.TalkSessionManager;
import app.suspension.SuspensionDecoration;
import app.util2.ViewUtils;
import app.util2.CollectionUtils;
import app.im.chat.ChatNavigator;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import app.text.pinyin.core.PinyinUtils;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 好友列表
 */
public class FriendListActivity extends
        BaseActionBarActivity implements
        BaseQuickAdapter.OnItemClickListener,
        IndexBar.OnLetterSelectedListener {

    /**
     * These three views are filled by FriendListActivity_ViewBinding before initListener runs.
     */
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.index_bar)
    IndexBar indexBar;

    /**
     * Assigned in initListener before sortAndShowFriends, which needs all three.
     */
    private LinearLayoutManager layoutManager;
    private SuspensionDecoration stickyDecoration;
    private UserListAdapter adapter;

    /**
     * Shows the empty tip when the adapter has no rows, and the list otherwise.
     */
    private void updateEmptyState() {
        if (CollectionUtils.isEmpty(adapter.getData())) {
            stateLayout.showEmpty(R.string.friend_list_empty_tips);
        } else {
            stateLayout.showContent();
        }
    }

    private void sortAndShowFriends() {
        List<TalkDetail> details = TalkSessionManager.getInstance().getTalksByType(2);
        // A tag is computed only when none is cached. An empty nickname, or a first converted
        // character that is not a Latin letter, gets "#". A letter is uppercased, so 'b' gives
        // "B".
        for (TalkDetail detail : details) {
            if (!TextUtils.isEmpty(detail.getPinyinTag())) {
                continue;
            }
            String nick = detail.getNickName();
            String tag = null;
            if (!TextUtils.isEmpty(nick)) {
                char ch = PinyinUtils.toPinyin(nick.charAt(0)).charAt(0);
                if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) {
                    tag = String.valueOf(ch).toUpperCase();
                }
            }
            if (null == tag) {
                tag = "#";
            }
            detail.setPinyinTag(tag);
        }
        // Equal tags compare as 0, and Collections.sort is stable, so friends in one group keep
        // the session order. "#" sorts after every letter: tags B, #, A end up as A, B, #.
        Collections.sort(details, (o1, o2) -> {
            if (o1.getPinyinTag().equals(o2.getPinyinTag())) {
                return 0;
            } else if ("#".equals(o1.getPinyinTag())) {
                return 1;
            } else if ("#".equals(o2.getPinyinTag())) {
                return -1;
            }
            return o1.getPinyinTag().compareTo(o2.getPinyinTag());
        });
        // The decoration and the adapter get the same list object, so headers line up with rows.
        stickyDecoration.setData(details);
        adapter.setNewData(details);
        updateEmptyState();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_friend_list;
    }

    @Override
    protected void initListener() {
        // Registered here and unregistered in onDestroy.
        registerEventBus();
        createActionBarFromRes(R.string.friend_list);

        indexBar.setOnLetterSelectedListener(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UserListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        HorizontalDividerItemDecoration lineItemDecoration = new HorizontalDividerItemDecoration.Builder(activity)
                .drawable(R.drawable.inset_white_72_light_line)
                .sizeResId(R.dimen.line_size)
                .visibilityProvider((below, view) -> {
                    // The line under a row is hidden when the next row starts a group.
                    int position = below + 1;
                    // Tracing rows with tags A, A, B: below 0 checks row 1, whose tag equals the
                    // one before, so it returns false and the line shows. below 1 checks row 2,
                    // whose tag differs, so it returns true. Past the last row it also returns
                    // true.
                    List<TalkDetail> details = adapter.getData();
                    if (position > 0 && position <= details.size() - 1) {
                        return !details.get(position).getPinyinTag().equals(
                                details.get(position - 1).getPinyinTag());
                    }
                    return true;
                })
                .build();
        recyclerView.addItemDecoration(lineItemDecoration);

        // 添加分组
        stickyDecoration = new SuspensionDecoration(this, null);
        // Starts with no data. sortAndShowFriends gives it the list.
        recyclerView.addItemDecoration(stickyDecoration);

        initRightText();
        // Must run after stickyDecoration exists, because it calls setData on it.
        sortAndShowFriends();
    }

    /**
     * Removes the rows whose targetId matches and updates the view only if a row was removed. The
     * sticky headers share this list, so they follow the change.
     */
    protected void removeFriendByUid(String targetId) {
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        if (CollectionUtils.removeIf(adapter.getData(), detail -> {
            return targetId.equals(detail.getTargetId());
        })) {
            adapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    /**
     * MAIN_ORDERED delivers on the main thread through a queue, so adapter data changes only
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(FlaggedConversationEvent event) {
        removeFriendByUid(event.targetId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(DualFlagConversationEvent event) {
        removeFriendByUid(event.targetId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(EmptyEvent event) {
        // Reloads and re-sorts the whole list from the session manager.
        sortAndShowFriends();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    protected void onRightTextViewReady(
            @NonNull TextView tv, @NonNull RelativeLayout.LayoutParams params) {
        super.onRightTextViewReady(tv, params);
        // The add-friend icon is drawn at the left of the text view, and the content description
        // labels it for accessibility.
        tv.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_add_friend, 0, 0, 0);
        tv.setContentDescription(getString(R.string.add_friend));
    }

    @Override
    protected void onRightTextClick(View view) {
        openActivityWithBundle(FriendAddActivity.class, new Bundle());
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // A fast repeat click is ignored.
        if (ViewUtils.isFastClick(new Object[0], this, 180)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("UserSearchType", 1);
        openActivityWithBundle(UserSearchActivity.class, bundle);
    }

    @Override
    public void onLetterSelected(String pinyinTag, int position) {
        List<TalkDetail> details = adapter.getData();
        int index = -1;
        // Sorting keeps each tag's rows together, so the first match is the start of that group.
        // If no row has the tag, nothing scrolls.
        for (int i = 0, count = details.size(); i < count; i++) {
            if (pinyinTag.equals(details.get(i).getPinyinTag())) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            // Offset 0 puts the group's first row at the top of the list.
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    @Override
    public void onItemClick(
            BaseQuickAdapter adapter,
            View view, int position) {
        TalkDetail talk = this.adapter.getItem(position);
        // Rows without buinfo are skipped. The user branch passes buinfo as the profile.
        if (null == talk || null == talk.getBuinfo()) {
            return;
        }
        if (talk.isAoWuAssistant()) {
            // 助手
            ChatNavigator.openTalk(activity, talk);
        } else {
            // 用户
            Bundle bundle = new Bundle();
            bundle.putSerializable("PersonInfo", talk.getBuinfo());
            openActivityWithBundle(UserHomeActivity.class, bundle);
        }
    }

    /**
     * Skips a fast repeat click, otherwise opens the publish screen with JumpToMyInvitation set
     * and finishes this activity.
     */
    @Timeout
    private void toPublishAct() {
        if (ViewUtils.isFastClickByTargetLong(new Object[0], this, 144, 300L)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("JumpToMyInvitation", true);
        openActivityWithBundle(PublishHeartSoundActivity.class, bundle); finish();
    }
}
