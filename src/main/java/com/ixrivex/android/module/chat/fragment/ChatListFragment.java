package com.ixrivex.android.module.chat.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.module.chat.activity.FriendListActivity;
import com.ixrivex.android.module.chat.adapter.ChatListAdapter;
import com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity;
import com.ixrivex.android.module.room.activity.ChatRequestActivity;
import com.ixrivex.android.widget.dialog.DialogHelper;
import com.ixrivex.common.widget.button.ButtonStyle;
import com.ixrivex.awoo.R;

import app.annotation.timed.Timeout;
import app.chat.event.ConversationEvent;
import app.chat.event.ConversationNoticeEvent;
import app.chat.event.ConversationSyncEvent;
import app.chat.event.DualFlagConversationEvent;
import app.chat.event.EmptyEvent;
import app.chat.event.FlaggedConversationEvent;
import app.chat.event.IntArrayEvent;
import app.chat.event.MarkerEvent;
import app.chat.event.MessageListEvent;
import app.chat.event.MessageProgressEvent;
import app.chat.event.RecallEvent;
import app.chat.event.RecallResultEvent;
import app.chat.event.TalkEvent;
import app.chat.event.TargetEvent;
import app.im.chat.ChatMessageManager;
import app.im.chat.ChatNavigator;
import app.session.TalkSessionManager;
import app.session.UiHelper;
import app.session.UserManager;
import app.core.business.data.event.ImMessageEvent;
import app.event.UserChangedEvent;
import app.core.main.data.event.UserRemarkEvent;
import app.core.main.data.event.VoiceIdentifyEvent;
import app.net.observer.ResultObserver;
import app.user.api.UserService;
import app.article.feed.FriendActions;
import app.publish.view.UploadListener;
import app.gold.callback.GoldCallback;
import app.core.main.module.chat.compare.TalkDetailComparator;
import app.util.EventTracker;
import app.mvp.fragment.BaseFragment2;
import app.util2.ListUtils;
import app.util2.ArrayUtils2;
import app.util2.ViewUtils;
import app.util2.CollectionUtils;
import app.util2.ResourceUtils;
import app.util2.DialogUtils;
import app.util2.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息列表
 */
public class ChatListFragment extends BaseFragment2 implements OnRefreshLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_retry)
    TextView emptyRetry;
    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private ChatListAdapter adapter;
    private int page = 1;
    private int chatType;
    private boolean uploading = false;
    private int unreadCount;
    private UploadListener listener;

    private List<Integer> menuItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_list;
    }


    /**
     * 清空聊天记录
     */
    private void clearHistory(TalkDetail talk, int position) {
        // Talks without a session offer no actions. This, confirmDelete, confirmBlock and
        // clearConversation all return early for them.
        if (talk.getTalkSession() == null) return;

        ChatMessageManager.getInstance().clearMessages(talk.getConversationType(), talk.getTargetId(), true, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ToastUtils.show(R.string.clear_success);
                // Once the messages are cleared, the unread status is cleared too, with no
                // callback.
                ChatMessageManager.getInstance().clearUnreadStatus(talk.getConversationType(), talk.getTargetId(), null);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils.show(R.string.clear_fail);
            }
        });
    }

    private void deleteConversation(TalkDetail talk, int position) {
        FriendActions.blockTalk(talk.getConversationType(), talk.getTargetId(), talk.getTalkSession(), new GoldCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ToastUtils.show(R.string.delete_success);
                removeItem(talk, position);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.delete_fail);
            }
        });
    }

    private void removeItem(TalkDetail talk, int position) {
        // The position was captured when the menu opened and the delete or block callback returns
        // later. If the row at that position no longer equals the talk, its index is looked up
        // again, and a talk that is gone changes nothing.
        int index = position;
        TalkDetail item = adapter.getItem(index);
        if (!talk.equals(item)) index = adapter.getData().indexOf(talk);
        if (index > -1) {
            // The removed row's unread count is subtracted, so the badge stays equal to the sum
            // over the rows shown.
            updateUnreadCount(0 - talk.getUnreadMessageCount());
            adapter.remove(index);
            updateEmptyView();
        }
    }

    private void updateEmptyView() {
        if (!viewBound) return;
        if (isListEmpty()) {
            updateEmptyText();
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void reloadList() {
        // page is reset so that the next applyTalkList replaces the list instead of appending to
        // it.
        page = 1;
        refreshLayout.setEnableLoadMore(false);
        fetchTalkList();
    }

    private void initPageViews() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(false);

        adapter = new ChatListAdapter();
        // 解决rv更新item时闪烁问题
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // The parent is told the list is "uploading" as soon as it scrolls down. When scrolling
        // stops, the flag becomes whether the list can still scroll up, so it is false only at the
        // top.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    notifyUploading(recyclerView.canScrollVertically(-1));
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && !uploading) notifyUploading(true);
            }
        });

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }


    private boolean isListEmpty() {
        if (CollectionUtils.isEmpty(adapter.getData())) return true;
        return false;
    }

    private void loadLocalData() {
        List<TalkDetail> talks = TalkSessionManager.getInstance().getTalksByType(chatType);
        if (CollectionUtils.isEmpty(talks)) {
            refreshLayout.autoRefresh(1, 0, 1f, false);
        } else {
            // page is set to 1 so that the cached talks replace the list and are sorted.
            page = 1;
            applyTalkList(talks);
            // 加载IM对话
            TalkSessionManager.getInstance().loadImConversations();
        }
    }

    private void fetchTalkList() {
        TalkSessionManager.getInstance().loadTalkList(new GoldCallback<List<TalkDetail>>() {
            @Override
            public void onSuccess(List<TalkDetail> data) {
            }

            @Override
            public void onError(Throwable ex) {
                // On error the refresh or load-more indicator is stopped here. On success, nothing
                // is done in this callback.
                UiHelper.finishRefreshOrLoad(refreshLayout);
            }
        }, chatType);
    }

    @OnClick(R.id.empty_retry)
    public void onViewClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 235)) return;
        // The tag is a Boolean set by updateEmptyText. True means the user is voice-unidentified
        // and is sent to publish a card. False opens the friend list.
        boolean postCard = (boolean) emptyRetry.getTag();
        if (postCard) {
            // 发布卡片
            Bundle bundle = new Bundle();
            bundle.putBoolean("JumpToMyInvitation", true);
            ActivityUtils.startActivity(bundle, activity, PublishHeartSoundActivity.class);
            return;
        }
        // 好友列表
        ActivityUtils.startActivity(activity, FriendListActivity.class);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // 加载本地列表
        loadLocalData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPageViews();
        updateEmptyText();
        // The badge is seeded from the session manager's talks before any rows are loaded.
        updateUnreadTotal(TalkSessionManager.getInstance().getTalksByType(chatType));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment stays registered from onCreate to onDestroy, so events can arrive before
        // initViews has created the adapter or while the view is gone. That is why handlers check
        // the adapter and attached.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            // The "ChatType" key must match the one written in newInstance. Without arguments,
            // chatType stays 0.
            chatType = getArguments().getInt("ChatType");
        }

        // The unread total and the scroll state are reported only when the parent fragment
        // implements UploadListener.
        if (getParentFragment() instanceof UploadListener) {
            listener = (UploadListener) getParentFragment();
        }
    }

    public void notifyUploading(boolean uploading) {
        this.uploading = uploading;
        if (listener != null) listener.setUploading(this.uploading);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 上报对话
     */
    private void reportTalk(TalkDetail talk) {
        UserService.postTalkId(talk.getTargetId(), talk.getTalkSession().getId()).subscribe(new ResultObserver<Void>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                ChatListFragment.this.addDisposable(disposable);
            }

            @Override
            public void onSuccess(Void v) {
                ToastUtils.showLong(R.string.complaint_success);
            }
        });
    }

    /**
     * 清空对话
     */
    private void clearConversation(TalkDetail talk) {
        if (talk.getTalkSession() == null) return;
        ChatMessageManager.getInstance().clearMessages(talk.getConversationType(), talk.getTargetId(),
                true, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        ToastUtils.show(R.string.operate_success);
                        ChatMessageManager.getInstance().clearUnreadStatus(talk.getConversationType(), talk.getTargetId(), null);

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastUtils.show(R.string.operate_fail);
                    }
                });
    }


    private void confirmDelete(TalkDetail talk, int position) {
        if (talk.getTalkSession() == null) return;
        String msg = talk.isFlashChat() ?
                ResourceUtils.formatString(R.string.whether_delete_quick_chat, talk.getNickName()) :
                ResourceUtils.formatString(R.string.whether_delete_friend, talk.getNickName());
        DialogUtils.showDialogCancelable(activity, msg, (dialog, which) -> deleteConversation(talk, position));
    }

    /**
     * 屏蔽好友
     */
    private void confirmBlock(TalkDetail talk, int position) {
        if (talk.getTalkSession() == null) return;
        String msg = ResourceUtils.formatString(R.string.whether_block_person, talk.getNickName());
        DialogUtils.showDialogCancelable(activity, msg, (dialogInterface, i) -> blockPerson(talk, position));
    }

    /**
     * 加入黑名单
     */
    private void blockPerson(TalkDetail talk, int position) {
        FriendActions.blockUser(talk.getTargetId(), talk.getConversationType(), talk.getTalkSession(), 0L, new GoldCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ToastUtils.show(R.string.block_person_success);
                removeItem(talk, position);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.block_person_fail);
            }
        });
    }

    @Timeout(500L)
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        if (ViewUtils.isFastClickByTargetLong(new Object[]{adapter, view, pos}, this, 260, 500L)) return;

        TalkDetail talk = this.adapter.getItem(pos);
        if (talk == null) return;
        int i = view.getId();
        if (i == R.id.content) {
            ChatNavigator.openTalk(activity, talk);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        TalkDetail talk = this.adapter.getItem(pos);
        if (talk == null) return;
        // The chat-request row opens the request screen. Every other row opens its talk.
        if (!talk.isAoWuChatRequest()) {
            ChatNavigator.openTalk(activity, talk);
        } else {
            ActivityUtils.startActivity(activity, ChatRequestActivity.class);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int pos) {
        TalkDetail talk = this.adapter.getItem(pos);
        // Rows without a session and chat-request rows get no menu. Returning false leaves the
        // long press unconsumed.
        if (talk == null || talk.getTalkSession() == null) return false;
        if (talk.isAoWuChatRequest()) return false;
        // menuItems is a field that is rebuilt on every long press. The click listener below maps
        // the tapped index back to a string id through it, so the list must match the items handed
        // to ButtonStyle.
        menuItems.clear();
        if (talk.isAoWuAssistant() || talk.isFlashChat()) {
            menuItems.add(R.string.clear_the_history); // 清空聊天记录
        } else {
            menuItems.add(R.string.clear_conversation); // 清空对话
        }
        if (!talk.isAoWuAssistant()) {
            menuItems.add(R.string.complaint); // 投诉
            menuItems.add(R.string.add_to_blacklist); // 加入黑名单
            if (!talk.isFlashChat()) {
                menuItems.add(R.string.delete_friend); // 删除好友
            } else {
                menuItems.add(R.string.delete_session); // 删除闪聊对话
            }
        }

        new ButtonStyle(activity)
                .setItems(menuItems)
                .setItemTextColor(menuItems.size() - 1, ResourceUtils.getColor(
                        ChatNavigator.isAntiFraudMessage(talk.getTargetId()) ? R.color.text_main_color : R.color.color_red))
                .setCancel(R.string.cancel2)
                .setOnItemClickListener((viewGroup, view1, index) -> {
                    // The index is checked against menuItems because the list may have been
                    // rebuilt by another long press.
                    if (ListUtils.isOutOfBounds(menuItems, index)) return;
                    // Menu actions are identified by their string resource ids, so each id must
                    // appear only once in the list.
                    switch (menuItems.get(index)) {
                        case R.string.clear_the_history: // 清空聊天记录
                            clearHistory(talk, pos);
                            break;
                        case R.string.complaint: // 投诉
                            // 弹框确认
                            DialogHelper.showConfirmDialogRes(activity, R.string.is_confirm_complaint_invitation_card, v ->
                                    reportTalk(talk));
                            break;
                        case R.string.clear_conversation:  // 清空对话
                            // 弹窗提示
                            DialogHelper.showConfirmDialogRes(activity, R.string.confirm_clear_conversation, v ->
                                    clearConversation(talk));
                            break;
                        case R.string.delete_friend:  // 删除好友
                        case R.string.delete_session: // 删除闪聊对话
                            confirmDelete(talk, pos);
                            break;
                        case R.string.add_to_blacklist: // 加入黑名单
                            confirmBlock(talk, pos);
                            break;
                        default:
                            break;
                    }
                })
                .create()
                .show();

        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(TargetEvent event) {
        if (adapter == null) return;
        int index = adapter.indexOfConversation(event.targetType, event.targetName);
        if (index >= 0) {
            TalkDetail talk = adapter.getData().get(index);
            // The unread count is read before clearLastMessage, so it can be subtracted
            // afterwards.
            int count = talk.getUnreadMessageCount();
            talk.clearLastMessage();
            // Anti-fraud and flash-chat rows stay in the list with their last message cleared. All
            // other rows are removed.
            if (!ChatNavigator.isAntiFraudMessage(talk.getTargetId()) && !talk.isFlashChat()) {
                adapter.remove(index);
                updateEmptyView();
            } else {
                adapter.refreshNotifyItemChanged(index);
            }
            updateUnreadCount(-count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MessageProgressEvent event) {
        String targetId;
        Conversation.ConversationType type;
        Message m = event.message;
        targetId = m.getTargetId();
        type = m.getConversationType();

        // A message id of 0 or less is ignored, and so is any event that arrives before initViews
        // has created the adapter.
        if (m.getMessageId() <= 0 || adapter == null) return;
        int index = adapter.indexOfConversation(type, targetId);
        if (index < 0) {
            // A message for a conversation that is not in the list adds a new row only in chatType
            // 2. The other tabs ignore it.
            if (chatType == 2) addNewTalk(m, targetId);
            return;
        }
        TalkDetail talk = adapter.getData().get(index);
        // Messages older than the row's conversation time are dropped, so late progress events
        // cannot roll a row back.
        if (m.getSentTime() < talk.getConversationTime()) return;

        int unreadCount = talk.getUnreadMessageCount();
        talk.updateConversation(m);
        adapter.getData().remove(index);
        int position = adapter.findInsertPosition(talk);
        adapter.getData().add(position, talk);
        if (index == position) {
            adapter.refreshNotifyItemChanged(index);
        } else {
            adapter.notifyDataSetChanged();
        }
        updateUnreadCount(talk.getUnreadMessageCount() - unreadCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(ImMessageEvent event) {
        TalkDetail talk = event.talkDetail;
        // chatType 0 accepts talks of every type. Other tabs accept only their own type.
        if ((chatType == talk.getChatType() || chatType == 0)
                && adapter != null) {
            int index = adapter.indexOfConversation(talk.getConversationType(), talk.getTargetId());
            // Rows that are already present are left alone. Only unknown conversations are
            // inserted, at their sorted position.
            if (index < 0) {
                int insertIndex = adapter.findInsertPosition(talk);
                adapter.addData(insertIndex, talk);
                updateEmptyView();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(Message m) {
        updateFromMessage(m, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(ConversationSyncEvent event) {
        // The friend tab (chatType 2) does not react to sync events. Flagged and dual-flag events
        // still remove rows there.
        if (chatType == 2) return;
        if (adapter == null) return;
        removeConversation(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(FlaggedConversationEvent event) {
        removeConversation(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(DualFlagConversationEvent event) {
        removeConversation(event);
    }

    /**
     * 收到新消息
     */
    private void updateFromMessage(Message m, boolean isNewMessage) {
        Conversation.ConversationType type = m.getConversationType();
        String targetId = m.getTargetId();
        if (m.getMessageId() <= 0 || adapter == null) return;
        int index = adapter.indexOfConversation(type, targetId);
        if (index < 0) {
            if (chatType == 2) addNewTalk(m, targetId);
            return;
        }

        TalkDetail talk = adapter.getData().get(index);
        long sentTime = talk.getConversationTime();

        // Only when the stored latest message is this same message moving from SENDING to SENT in
        // the send direction, the IM client's delta time is subtracted from the stored time. This
        // keeps the check below from treating the confirmed copy as older and dropping it.
        if (talk.getLatestMessageId() == m.getMessageId()
                && talk.getSentStatus() == Message.SentStatus.SENDING
                && m.getSentStatus() == Message.SentStatus.SENT
                && m.getMessageDirection() == Message.MessageDirection.SEND) {
            sentTime = sentTime - RongIMClient.getInstance().getDeltaTime();
        }

        // Messages older than the row's time are ignored, but only when the row has a latest
        // message id of 0 or more. A negative id always lets the message through.
        if (sentTime > m.getSentTime()
                && talk.getLatestMessageId() >= 0) return;

        int unreadCount = talk.getUnreadMessageCount();
        // The row is taken out before updateConversation changes its time, and findInsertPosition
        // then runs on the list without it. This keeps the list sorted by the new time.
        adapter.getData().remove(index);
        talk.updateConversation(m, isNewMessage);
        int position = adapter.findInsertPosition(talk);
        adapter.getData().add(position, talk);
        // If the row stays at the same index, only that item is redrawn. Any move redraws the
        // whole list.
        if (index == position) {
            adapter.refreshNotifyItemChanged(index);
        } else {
            adapter.notifyDataSetChanged();
        }

        // The unread badge changes by the difference before and after the update. For example, 3
        // unread before and 4 after sends +1.
        updateUnreadCount(talk.getUnreadMessageCount() - unreadCount);
    }

    private void updateUnreadCount(int diff) {
        // A zero difference is skipped, so the listener is not notified for no change.
        if (diff == 0) return;
        unreadCount += diff;
        if (listener != null) listener.onProgressChanged(chatType, unreadCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MessageListEvent event) {
        if (adapter == null) return;
        if (CollectionUtils.isNotEmpty(event.messages)) {
            // Only the first message of the batch updates the row, and it is not counted as a new
            // message.
            Message m = event.messages.get(0);
            updateFromMessage(m, false);
        }
    }

    private void removeConversation(ConversationEvent event) {
        // Removals from sync or flag events are applied only while the fragment is resumed and
        // attached. Otherwise the row stays until the list is next reloaded.
        if (adapter == null || !isResumed() || !viewBound) return;
        int index = adapter.indexOfConversation(event.conversationType, event.targetId);
        if (index > -1) {
            TalkDetail detail = adapter.getData().get(index);
            adapter.remove(index);
            updateEmptyView();
            updateUnreadCount(0 - detail.getUnreadMessageCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(IntArrayEvent event) {
        if (ArrayUtils2.isEmpty(event.values)) return;
        if (CollectionUtils.isEmpty(adapter.getData())) return;

        List<TalkDetail> talks = adapter.getData();
        for (int i = 0; i < talks.size(); i++) {
            TalkDetail talk = talks.get(i);
            // Only rows whose latest message id is in the event's values are reloaded from the IM
            // client.
            if (!ArrayUtils2.contains(event.values, talk.getLatestMessageId())) continue;
            refreshConversation(talk);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(RecallEvent event) {
        refreshByMessageId(event.recallId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(RecallResultEvent event) {
        refreshByMessageId(event.resultCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MarkerEvent event) {
        // When visible, this only recomputes the badge from the rows shown and redraws them.
        if (adapter != null && isResumed() && viewBound) {
            updateUnreadTotal(adapter.getData());
            adapter.notifyDataSetChanged();
            return;
        }
        List<TalkDetail> talks = TalkSessionManager.getInstance().getTalksByType(chatType);
        // When not visible, an empty list is filled from the session manager. A non-empty list is
        // left as it is, and only the badge is recomputed from the manager's talks, so the badge
        // may cover talks not yet shown.
        if (adapter != null && adapter.getData().isEmpty() && CollectionUtils.isNotEmpty(talks)) {
            applyTalkList(talks);
        } else {
            updateUnreadTotal(talks);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(EmptyEvent event) {
        List<TalkDetail> talks = TalkSessionManager.getInstance().getTalksByType(chatType);
        // The list is replaced only while visible. page is reset so that applyTalkList sorts and
        // replaces instead of appending.
        if (adapter != null && isResumed() && viewBound) {
            page = 1;
            applyTalkList(talks);
        } else {
            updateUnreadTotal(talks);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(TalkEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(ConversationNoticeEvent event) {
        if (adapter == null) return;
        int index = adapter.indexOfConversation(event.conversationType, event.targetId);
        if (index >= 0) {
            TalkDetail talk = adapter.getData().get(index);
            int count = talk.getUnreadMessageCount();
            // The unread count is read before clearUnRead so it can be subtracted from the badge.
            talk.clearUnRead();
            adapter.refreshNotifyItemChanged(index);
            updateUnreadCount(0 - count);
        }
    }

    private void addNewTalk(Message message, String targetId) {
        // A row is added only if the session manager already knows the target as a talk of this
        // tab's type. The message is applied first, so the row is placed by its time.
        TalkDetail talk = TalkSessionManager.getInstance().findTalkByTarget(targetId);
        if (talk == null || talk.getChatType() != chatType) return;
        talk.updateConversation(message);
        int index = adapter.findInsertPosition(talk);
        adapter.addData(index, talk);
        updateEmptyView();
        updateUnreadCount(talk.getUnreadMessageCount() + 0);
    }

    private void refreshConversation(TalkDetail talk) {
        RongIMClient.getInstance().getConversation(talk.getConversationType(), talk.getTargetId(), new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // The row is looked up again by conversation, because the list may have changed
                // while the IM client was answering.
                if (conversation == null) return;
                int index = adapter.indexOfConversation(conversation.getConversationType(), conversation.getTargetId());
                if (index >= 0) {
                    TalkDetail talk = adapter.getData().get(index);
                    int unreadCount = talk.getUnreadMessageCount();

                    // The row is taken out before setConversation so that findInsertPosition sees
                    // the list without it. The same move-or-redraw rule as in updateFromMessage
                    // applies here.
                    adapter.getData().remove(index);
                    talk.setConversation(conversation);
                    int position = adapter.findInsertPosition(talk);
                    adapter.getData().add(position, talk);
                    if (index == position) {
                        adapter.refreshNotifyItemChanged(index);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    updateUnreadCount(talk.getUnreadMessageCount() - unreadCount);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Only rows whose latest message id equals the given id are reloaded.
     */
    private void refreshByMessageId(int messageId) {
        if (CollectionUtils.isEmpty(adapter.getData())) return;

        List<TalkDetail> talks = adapter.getData();
        for (int i = 0; i < talks.size(); i++) {
            TalkDetail talk = talks.get(i);
            if (messageId != talk.getLatestMessageId()) continue;
            refreshConversation(talk);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(VoiceIdentifyEvent event) {
        if (adapter != null) {
            CollectionUtils.forEachIndexed(adapter.getData(), (index, item) -> {
                // Rows without a session are skipped, and the voice flag is matched by session id.
                // The data is updated without a redraw.
                if (item.getTalkSession() == null) return;
                if (item.getTalkSession().getId() == event.sessionId)
                    item.setVoiceIdentify(event.voiceIdentify);
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(UserChangedEvent event) {
        if (!viewBound) return;
        if (emptyView.getVisibility() == View.VISIBLE) {
            updateEmptyText();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(UserRemarkEvent event) {
        // Remarks are redrawn only in the friend tab, where rows are matched by target id.
        if (chatType == 2) {
            int position = CollectionUtils.indexOf(adapter.getData(),
                    item -> event.getUid().equals(item.getTargetId()));
            if (position > -1) {
                adapter.refreshNotifyItemChanged(position);
            }
        }
    }

    private void updateEmptyText() {
        if (!viewBound) return;
        //未认证状态
        if (UserManager.getUserOrEmpty().isVoiceUnidentified()) {
            emptyText.setText(R.string.create_voice_card_tips);
            emptyRetry.setText(R.string.create_right_now);
            emptyRetry.setTag(true);
            emptyRetry.setVisibility(View.VISIBLE);
        } else {
            emptyRetry.setTag(false);
            //已认证但没聊过天
            if (TalkSessionManager.getInstance().getNormalChats().isEmpty()) {
                emptyText.setText(R.string.friend_list_empty_tips);
                emptyRetry.setText(R.string.send_invitation);
                emptyRetry.setVisibility(View.GONE);
            } else {
                emptyText.setText(R.string.friend_conversation_empty_tips);
                emptyRetry.setText(R.string.goto_chat);
                emptyRetry.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // chatType 0, 1 and 2 are tracked as the all, flash-chat and friend-chat tabs.
        if (chatType == 0) {
            EventTracker.logEvent("active_chat_all_tab");
            EventTracker.logEventOncePerDay("active_chat_all_tab_person");
        } else if (chatType == 1) {
            EventTracker.logEvent("active_flash_chat_tab");
            EventTracker.logEventOncePerDay("active_flash_chat_tab_person");
        } else if (chatType == 2) {
            EventTracker.logEvent("active_friend_chat_tab");
            EventTracker.logEventOncePerDay("active_friend_chat_tab_person");
        }

        TalkSessionManager.getInstance().refreshTalkListIfStale();
    }

    /**
     * This rebuilds the total from scratch instead of adjusting it. An empty or null list gives 0.
     */
    private void updateUnreadTotal(List<TalkDetail> talks) {
        if (CollectionUtils.isEmpty(talks)) {
            unreadCount = 0;
        } else {
            unreadCount = 0;
            for (TalkDetail talk : talks) {
                unreadCount += talk.getUnreadMessageCount();
            }
        }
        if (listener != null) listener.onProgressChanged(chatType, unreadCount);
    }

    private void applyTalkList(List<TalkDetail> details) {
        // When not attached, nothing is applied and page does not advance.
        if (!viewBound) return;
        List<TalkDetail> talks = details;
        // The friend tab shows only conversations that have a latest message. Null items and items
        // without a conversation are dropped as well.
        if (chatType == 2) {
            // 过滤没有最新消息的会话
            talks = CollectionUtils.mapNotNull(talks, item -> {
                if (item == null || item.getConversation() == null) return null;
                if (item.getConversation().getLatestMessage() == null) return null;
                return item;
            });
        }
        // On page 1 the list is sorted with TalkDetailComparator and replaces the adapter data.
        // Later pages are appended unsorted.
        if (page == 1) {
            Collections.sort(talks, new TalkDetailComparator());
            adapter.setNewData(talks);
            updateEmptyView();
        } else {
            adapter.addData(talks);
        }

        // The badge is recomputed from all rows shown, not only from this batch.
        updateUnreadTotal(adapter.getData());

        // page advances after every apply, so after the first load it is 2 and the next load
        // appends.
        page++;
        UiHelper.finishRefreshOrLoad(refreshLayout);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        fetchTalkList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadList();
    }

    public static ChatListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("ChatType", type);
        ChatListFragment fragment = new ChatListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public boolean isUploading() {
        return uploading;
    }
}
