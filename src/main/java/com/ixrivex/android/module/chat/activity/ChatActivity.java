package com.ixrivex.android.module.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.android.im.message.group.InviteJoinGroupMsg;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.model.db.bean.DaoSession;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.chat.adapter.MessageListAdapter;
import com.ixrivex.android.module.chat.contract.ChatGiftContract;
import com.ixrivex.android.module.chat.dialog.UnlockFunctionDialog;
import com.ixrivex.android.module.chat.presenter.ChatFollowPresenter;
import com.ixrivex.android.module.chat.presenter.ChatGiftPresenter;
import com.ixrivex.android.module.chat.presenter.ChatLongClickPresenter;
import com.ixrivex.android.module.chat.view.ChatInputView;
import com.ixrivex.android.module.chat.view.ChatIntimacyView;
import com.ixrivex.android.module.chat.view.FlashChatTipsView;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.gold.dialog.GiveGiftDialog;
import com.ixrivex.android.module.match.activity.VoiceCardListActivity;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.android.module.publish.fragment.AudioRecordFragment;
import com.ixrivex.android.module.square.activity.ArticleDetailActivity;
import com.ixrivex.android.module.user.activity.UserHomeActivity;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.ninegridview.ImageInfo;
import com.ixrivex.common.base.presenter.Presenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhihu.matisse.Matisse;

import app.call.CallManager;
import app.call.CallStarter;
import app.chat.event.MessageProgressEvent;
import app.chat.event.RecallEvent;
import app.chat.event.RecallResultEvent;
import app.chat.event.TalkEvent;
import app.chat.gift.GiftSceneType;
import app.core.business.data.event.ImMessageEvent;
import app.data.core.event.GroupVoiceEvent;
import app.core.main.ui.chat.emoticon.text.EmojiInserter;
import app.im.chat.ChatNavigator;
import app.im.chat.ChatMessageManager;
import app.invite.bean.MessageInfo;
import app.publish.record.AudioRecordListener;
import app.publish.record.voice.VoiceRecordCallback;
import app.session.TalkSessionManager;
import app.session.UiHelper;
import app.talk.source.TalkSource;
import app.talk.view.ChatScaleView;
import app.talk.view.ChatView;
import app.util2.PermissionUtils2;

import core.shared.app.module.chat.input.OnInputMenuListener;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sj.keyboard.interfaces.EmoticonClickListener;

/**
 * One-to-one chat. Started by ChatNavigator with the conversation (ConversationType, TargetId,
 * Title) and the peer (PersonInfo, TalkInfo, IntimacyDegree, IsChatEnd, optional UnSendSource).
 * Shows the local history page by page (pull down for older), adds sent and received messages
 * of this conversation, and sends text, emoji, voice, photos and gifts from the input view. A flash
 * chat shows its tips bar with the follow button; a talk the server does not have yet is requested
 * before its source card is sent.
 */
public class ChatActivity extends BaseActionBarActivity<Presenter>
        implements BaseQuickAdapter.OnItemChildClickListener, OnInputMenuListener, ChatScaleView.ScaleView,
        EmoticonClickListener, AudioRecordFragment.ListenerProvider, ChatGiftContract.View, ChatView.RefreshView,
        FlashChatTipsView.FlashChatTipsListener {
    private static final int PAGE_SIZE = 20;
    private static final int REQUEST_PICK = 1000;

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.input_view)
    ChatInputView inputView;
    @BindView(R.id.chat_idea_parent_view)
    ViewGroup chatIdeaParentView;
    @BindView(R.id.iv_reward_wallet)
    ImageView ivRewardWallet;
    @BindView(R.id.chat_intimacy_view)
    ChatIntimacyView chatIntimacyView;

    @Inject
    DaoSession daoSession;

    protected MessageListAdapter messageAdapter;
    protected Conversation.ConversationType conversationType;
    protected String targetId;
    protected PersonInfo personInfo;
    protected TalkInfo talkInfo;
    protected int intimacyDegree;
    protected boolean chatEnd;
    protected TalkSource unsentSource;
    private ChatLongClickPresenter longClickPresenter;
    private final ChatGiftPresenter giftPresenter = new ChatGiftPresenter(this);
    private final ChatFollowPresenter followPresenter = new ChatFollowPresenter(this);
    private FlashChatTipsView flashChatTipsView;
    private float touchX, touchY;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        Uri address = getIntent().getData();
        if (address != null) {
            // rong://<package>[/push_message]/conversation/<type>?targetId=…&title=…, as ChatNavigator and the push build it
            extras.putInt("ConversationType", Conversation.ConversationType.valueOf(address.getLastPathSegment().toUpperCase(Locale.US)).getValue());
            extras.putString("TargetId", address.getQueryParameter("targetId"));
            extras.putString("Title", address.getQueryParameter("title"));
        }
        conversationType = typeOf(extras.getInt("ConversationType", Conversation.ConversationType.PRIVATE.getValue()));
        targetId = extras.getString("TargetId");
        personInfo = (PersonInfo) extras.getSerializable("PersonInfo");
        talkInfo = (TalkInfo) extras.getSerializable("TalkInfo");
        if (talkInfo == null && getTalk() != null) talkInfo = getTalk().getTalkSession(); // opened by address: the talk held for the peer
        intimacyDegree = extras.getInt("IntimacyDegree");
        chatEnd = extras.getBoolean("IsChatEnd");
        unsentSource = (TalkSource) extras.getSerializable("UnSendSource");
        initActionBar(extras.getString("Title"));

        messageAdapter = new MessageListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemChildClickListener(this);
        longClickPresenter = new ChatLongClickPresenter(this);
        messageAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            MessageInfo info = messageAdapter.getItem(position);
            if (info != null && view.getId() != R.id.iv_avatar) longClickPresenter.showLongClickMenu(info, view);
            return info != null;
        });
        refreshLayout.setOnRefreshListener(layout -> loadHistory(false));

        inputView.setOnInputMenuListener(this);
        inputView.setChatIdeaParentView(chatIdeaParentView);
        inputView.setRewardWalletView(ivRewardWallet);
        inputView.setTalkInfo(talkInfo, personInfo);
        inputView.setVisibility(chatEnd ? View.GONE : View.VISIBLE);
        inputView.updateInteractState(isInteractLocked(talkInfo), false, 0, isTalkGold());
        if (talkInfo != null && talkInfo.isFlashChat()) {
            flashChatTipsView = new FlashChatTipsView(this);
            flashChatTipsView.setData(talkInfo);
            flashChatTipsView.setListener(this);
            container.addView(flashChatTipsView);
        }
        setupIntimacyView();
        loadHistory(true);
        if (unsentSource != null) {
            TalkDetail talk = getTalk();
            if (talk != null) {
                ChatMessageManager.sendTalkSource(talk, unsentSource, this, objects -> { });
            } else {
                requestTalk();
            }
        }
    }

    /**
     * A talk made only here goes to the server first, as CallManager.requestTalkSession does: the
     * server's talk joins the lists (a new one is announced), then the source card is sent unless an
     * older talk already holds it.
     */
    private void requestTalk() {
        TalkDetail local = new TalkDetail();
        local.setBuinfo(personInfo);
        local.setTalkSession(talkInfo);
        CallStarter.sendTalkRequest(new WeakReference<>(this), unsentSource, targetId, local, talk -> {
            if (talk.isIsnew()) {
                EventBus.getDefault().post(new ImMessageEvent(talk));
            }
            TalkSessionManager.getInstance().addTalk(talk);
            talkInfo = talk.getTalkSession();
            inputView.setTalkInfo(talkInfo, personInfo);
            if (flashChatTipsView != null) {
                flashChatTipsView.setData(talkInfo);
            }
            if (talk.isIsnew() || !talk.isAlreadySend(unsentSource)) {
                ChatMessageManager.sendTalkSource(talk, unsentSource, this, objects -> { });
            }
            talk.setIsnew(false);
        });
    }

    /** The server's lock (1) holds the photo and call buttons of a flash chat until the two become friends. */
    private static boolean isInteractLocked(TalkInfo session) {
        return session != null && session.getLock() == 1 && session.isFlashChat();
    }

    private boolean isTalkGold() {
        TalkDetail talk = getTalk();
        return talk != null && talk.getGoldRewardTalk() != null;
    }

    /** The follow state and the interaction lock as the talk now stands. */
    @Override
    public void onRefresh() {
        TalkDetail talk = getTalk();
        if (talk == null || talk.getTalkSession() == null) {
            return;
        }
        if (flashChatTipsView != null) {
            flashChatTipsView.setFollowStatus(talk.getTalkSession().isFollow());
        }
        inputView.setInteractState(isInteractLocked(talk.getTalkSession()), false, 0, isTalkGold());
    }

    /** This talk changed elsewhere, e.g. the peer followed back. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TalkEvent event) {
        if (isSameConversation(event.conversationType, event.targetId)) {
            onRefresh();
        }
    }

    @Override
    public void onCountDownEnd() {
    }

    /** ChatFollowPresenter acts on the talk that CallManager holds. */
    @Override
    public void onFollowClick(TextView view) {
        CallManager.getInstance().setTalkDetail(getTalk());
        followPresenter.follow(view);
    }

    @Override
    public void onUnfollowClick(TextView view) {
        CallManager.getInstance().setTalkDetail(getTalk());
        followPresenter.unfollow(view);
    }

    private static Conversation.ConversationType typeOf(int value) {
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return Conversation.ConversationType.PRIVATE;
    }

    /** The long-press menu opens at the last touch-down point (raw screen x, y); a complaint names this talk. */
    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        if (ev.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            touchX = ev.getRawX();
            touchY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public double getStartRatio() {
        return touchX;
    }

    @Override
    public double getEndRatio() {
        return touchY;
    }

    @Override
    public long getElapsedMillis() {
        return talkInfo == null ? 0 : talkInfo.getId();
    }

    public boolean isSameConversation(Conversation.ConversationType type, String id) {
        return conversationType == type && targetId != null && targetId.equals(id);
    }

    protected void setupIntimacyView() {
        chatIntimacyView.setVisibility(View.VISIBLE);
        chatIntimacyView.updateLevel(intimacyDegree);
    }

    @Nullable
    private TalkDetail getTalk() {
        return TalkSessionManager.getInstance().getTalk(conversationType, targetId);
    }

    /** First page from the newest message, later pages before the oldest one shown. */
    private void loadHistory(boolean first) {
        List<MessageInfo> data = messageAdapter.getData();
        int oldestId = first || data.isEmpty() ? -1 : data.get(0).message.getMessageId();
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, oldestId, PAGE_SIZE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        refreshLayout.finishRefresh();
                        if (messages == null || messages.isEmpty()) {
                            return;
                        }
                        List<MessageInfo> page = new ArrayList<>();
                        for (Message message : messages) {
                            page.add(new MessageInfo(message));
                        }
                        // Rong gives newest first; the list shows oldest at the top.
                        Collections.reverse(page);
                        messageAdapter.addData(0, page);
                        if (first) {
                            scrollToBottom();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        refreshLayout.finishRefresh();
                    }
                });
        ChatMessageManager.getInstance().clearUnreadStatus(conversationType, targetId, null);
    }

    private void scrollToBottom() {
        if (messageAdapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /** A sent or received message: shown once, updated in place when its state changes; one not kept (a call's signal) is no row. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        if (!isSameConversation(message.getConversationType(), message.getTargetId()) || message.getMessageId() <= 0) {
            return;
        }
        int position = messageAdapter.findPositionByMessageId(message.getMessageId());
        if (position >= 0) {
            messageAdapter.getData().get(position).message = message;
            messageAdapter.notifyItemChanged(position + messageAdapter.getHeaderLayoutCount());
        } else {
            messageAdapter.addData(new MessageInfo(message));
            scrollToBottom();
        }
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            ChatMessageManager.getInstance().clearUnreadStatus(conversationType, targetId, null);
        }
    }

    /** A received message. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageProgressEvent event) {
        onEvent(event.message);
    }

    /** The peer's recall. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecallResultEvent event) {
        showRecalled(event.resultCode, event.recallMessage);
    }

    /** My own recall. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecallEvent event) {
        showRecalled(event.recallId, event.recallMessage);
    }

    /** The person cache has loaded senders that the rows hold as placeholders. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupVoiceEvent event) {
        messageAdapter.updateSenders(event.persons);
    }

    /** A recalled message stays in place as a recall notice. */
    private void showRecalled(int messageId, RecallNotificationMessage notice) {
        int position = messageAdapter.findPositionByMessageId(messageId);
        if (position < 0) {
            return;
        }
        MessageInfo info = messageAdapter.getData().get(position);
        ChatNavigator.stopPlayingVoice(info.message);
        info.message.setContent(notice);
        info.resolveTypeHandler();
        messageAdapter.notifyItemChanged(position + messageAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MessageInfo info = messageAdapter.getItem(position);
        if (info == null) {
            return;
        }
        if (view.getId() == R.id.iv_avatar) {
            PersonInfo sender = info.getSenderInfo();
            if (sender != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("PersonInfo", sender);
                openActivityWithBundle(UserHomeActivity.class, bundle);
            }
        } else if (view.getId() == R.id.iv_img) {
            if (info.message.getContent() instanceof ImageMessage) {
                // The tapped image opens first, as GroupChatFragment hands it; the preview adds the talk's others around it.
                ImageMessage image = (ImageMessage) info.message.getContent();
                ImageInfo tapped = new ImageInfo();
                tapped.tag = info.message.getMessageId();
                tapped.bigImageUrl = String.valueOf(image.getLocalUri() != null ? image.getLocalUri() : image.getRemoteUri());
                Bundle bundle = new Bundle();
                bundle.putParcelable("message", info.message);
                bundle.putSerializable("IMAGE_INFO", new ArrayList<>(Collections.singletonList(tapped)));
                ActivityUtils.startActivity(bundle, this, ChatImagePreviewActivity.class, 0, 0);
            }
        } else if (view.getId() == R.id.tv_click_join || view.getId() == R.id.message_container) {
            // Joining an invite, or tapping its card, opens its group, as a shared group card does.
            if (info.message.getContent() instanceof InviteJoinGroupMsg) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("GroupDetail", ((InviteJoinGroupMsg) info.message.getContent()).getGroupDetail());
                ActivityUtils.startActivity(bundle, this, GroupChatActivity.class);
            }
        } else if (view.getId() == R.id.fc_source_container) {
            // The flash chat's source card carries its post, its voice card, or nothing.
            Object source = view.getTag();
            if (source instanceof ArticleInfo) {
                // by its id: the card carries the post without its time, so the page fetches the whole post
                Intent intent = new Intent(this, ArticleDetailActivity.class);
                intent.putExtra("ArticleId", ((ArticleInfo) source).getId());
                startActivity(intent);
            } else if (source instanceof InvitationDetail) {
                VoiceCardListActivity.start(this, (InvitationDetail) source);
            }
        } else if (view.getId() == R.id.gift_view) {
            ChatGiftPresenter.showGiftDialog(this, info.message);
        } else if (view.getId() == R.id.msg_resend) {
            // The failed message goes again under its own id, so its row turns from failed to sent.
            ChatMessageManager.getInstance().sendMessage(info.message, talkInfo, null, null, null);
        }
    }

    private void send(io.rong.imlib.model.MessageContent content) {
        ChatMessageManager.getInstance().sendMessage(Message.obtain(targetId, conversationType, content),
                talkInfo, null, null, null);
    }

    @Override
    public void onSendText(String content) {
        send(TextMessage.obtain(content));
    }

    /** Encoded to AMR-WB and sent; once sent, its length adds to the talk's intimacy. */
    @Override
    public void onSendVoice(AudioRecordInfo recordInfo) {
        ChatMessageManager.uploadAndSendVoice(conversationType, targetId, talkInfo, recordInfo);
    }

    /** The voice panel's take goes to the input view, which sends it. */
    @Override
    public AudioRecordListener getRecordListener() {
        return new VoiceRecordCallback() {
            @Override
            public void onRecordComplete(AudioRecordInfo recordInfo) {
                inputView.onRecordComplete(recordInfo);
            }
        };
    }

    /** The emoji panel: an emoji goes into the input at the cursor, the delete key takes one out. */
    @Override
    public void onEmoticonClick(Object emoticon, int actionType, boolean isDelBtn) {
        EmojiInserter.handleEmoticonAction(emoticon, actionType, isDelBtn, inputView.getEtInput());
    }

    @Override
    public void onVoiceCallClicked() {
        TalkDetail talk = getTalk();
        if (talk != null) {
            CallManager.getInstance().requestCall(this, talk, true, null);
        }
    }

    @Override
    public void onKeyboardShowing(boolean showing) {
        if (showing) {
            scrollToBottom();
        }
    }

    /** A gift chosen in the gift sheet is paid and sent to the peer (scene 2, with the talk's id). */
    @Override
    public void onGiftClicked() {
        GiveGiftDialog dialog = new GiveGiftDialog(this);
        dialog.setPersonInfo(personInfo);
        dialog.setNickname(getIntent().getStringExtra("Title"));
        dialog.setOnGiftSendListener(giftInfo -> giftPresenter.sendGift(giftInfo, targetId, conversationType, talkInfo,
                talkInfo == null ? null : String.valueOf(talkInfo.getId()), GiftSceneType.SCENE_TWO));
        dialog.show();
    }

    @Override
    public void onPhotoClicked() {
        PermissionUtils2.requestPhotoPermissions(this, granted -> UiHelper.pickImagesWithLimit(this, 9));
    }

    /** Picked photos are sent as image messages. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            ChatMessageManager.getInstance().sendImages(conversationType, targetId, Matisse.obtainPathResult(data), talkInfo);
        }
    }

    /** The photo and call buttons just opened: the user is told. */
    @Override
    public void onInteractUnlocked() {
        new UnlockFunctionDialog(this).setTips(getString(R.string.photo_and_voice_call_unlocked)).show();
    }

    @Override
    protected void onDestroy() {
        if (flashChatTipsView != null) {
            flashChatTipsView.stopCountDown();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressedSupport() {
        if (!inputView.hidePanelIfShown()) {
            super.onBackPressedSupport();
        }
    }
}
