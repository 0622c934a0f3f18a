/*
 * Shows one group chat room inside a pager: it loads history, renders live messages, sends text,
 * voice, invite and game messages, runs the host-application flow and shows the voice game's
 * material popup. The order of use is newInstance (arguments), then onCreate (reads the group and
 * registers on EventBus), then onViewCreated (sets up views, with joined false). After that,
 * bindGroup joins the room, clears the list and picks a history source, and clearGroupView resets
 * the page when the room is left. Incoming IM traffic arrives as MessageProgressEvent. Room
 * signalling types are dispatched to owner or game handlers, and the rest fall through to
 * onEvent(Message), which inserts or updates adapter rows. Shared mutable state is groupDetail,
 * voiceDetail, joined, ownerState, unreadCount and newMsgPosition, read and written by the event
 * handlers, network callbacks and click handlers.
 */
package com.ixrivex.android.module.chat.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixrivex.android.im.event.cross.VoiceGameChangeEvent;
import com.ixrivex.android.im.message.AWCommandMessage;
import com.ixrivex.android.im.message.base.BaseDataHolderMsg;
import com.ixrivex.android.im.message.group.GameResultVoiceMessage;
import com.ixrivex.android.im.message.group.GameVoiceMessage;
import com.ixrivex.android.im.message.group.GroupInMessage;
import com.ixrivex.android.im.message.group.GroupOutMessage;
import com.ixrivex.android.im.message.group.GroupOwnerApplyMsg;
import com.ixrivex.android.im.message.group.GroupOwnerApplyResultMsg;
import com.ixrivex.android.im.message.group.GroupOwnerInvalidMsg;
import com.ixrivex.android.im.message.group.GroupOwnerNoticeMsg;
import com.ixrivex.android.im.message.group.InviteJoinGroupMsg;
import com.ixrivex.android.im.message.group.KickOutGroupMsg;
import com.ixrivex.android.im.message.replace.MyHQVoiceMessage;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.GroupDetail;
import com.ixrivex.android.model.bean.GroupFlashChatSource;
import com.ixrivex.android.model.bean.MentionInfo;
import com.ixrivex.android.model.bean.VoicePerformInfo;
import com.ixrivex.android.model.db.bean.GroupStatus;
import com.ixrivex.android.model.http.gift.bean.GiftInfo;
import com.ixrivex.android.model.http.raltevan.bean.GameVoiceDetail;
import com.ixrivex.android.model.http.raltevan.bean.GameVoiceResult;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.chat.activity.ChatImagePreviewActivity;
import com.ixrivex.android.module.chat.activity.GroupChatActivity;
import com.ixrivex.android.module.chat.activity.MaterialSelectActivity;
import com.ixrivex.android.module.chat.adapter.GroupMessageListAdapter;
import com.ixrivex.android.module.chat.dialog.GroupChatUserDialog;
import com.ixrivex.android.module.chat.dialog.InviteFriendDialog;
import com.ixrivex.android.module.chat.popup.GroupInvitePopup;
import com.ixrivex.android.module.chat.popup.MaterialViewPopup;
import com.ixrivex.android.module.chat.view.ChatUserThumbnailView;
import com.ixrivex.android.module.chat.view.GroupChatInputView;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.common.layoutmanager.LeastScrollLayoutManager;
import com.ixrivex.android.module.publish.activity.PublishActivity;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.android.module.publish.fragment.AudioRecordFragment;
import com.ixrivex.android.widget.dialog.SimpleDialog;
import com.ixrivex.awoo.R;

import com.ixrivex.common.widget.ninegridview.ImageInfo;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.audio.storage.AudioFiles;
import app.cache.PersonInfoCache;
import app.chat.event.GameVoiceEvent;
import app.chat.event.GroupInfoEvent;
import app.chat.event.IntArrayEvent;
import app.chat.event.MessageProgressEvent;
import app.chat.event.PersonListEvent;
import app.chat.event.RecallEvent;
import app.chat.event.RecallResultEvent;
import app.chat.event.TargetEvent;
import app.data.core.event.GroupVoiceEvent;
import app.data.db.DbManager;
import app.im.chat.ChatMessageManager;
import app.im.chat.MessageHelper;
import app.mvp.fragment.BaseFragment2;
import app.media.player.StreamPlayer;
import app.net.observer.BaseObserver;
import app.net.observer.EmptyObserver;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.invite.bean.InviteFriendInfo;
import app.invite.bean.MessageInfo;
import app.publish.record.AudioRecordListener;
import app.publish.record.voice.VoiceRecordCallback;
import app.publish.view.PublishView;
import app.session.AppConfig;
import app.session.GroupManager;
import app.session.TextFormatter;
import app.session.UiHelper;
import app.session.UserManager;
import app.article.feed.MediaUploader;
import app.ui.footer.BallPulseFooter;
import app.ui.popup.ActionPopup;
import app.util2.ToastUtils;
import app.util.AudioEncoder;
import app.util.ClipboardHelper;
import app.util.RecyclerViewUtils;
import app.util.file.UriFileResolver;
import app.util2.ArrayUtils2;
import app.util2.CollectionUtils;
import app.util2.ForegroundUtils;
import app.util2.GsonUtils2;
import app.util2.ImageSizeUtil;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.StringUtils2;
import app.util2.ViewUtils;
import app.core.main.ui.chat.emoticon.text.EmojiInserter;
import ui.emoticon.listener.EmoticonListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.PopupView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import org.jetbrains.annotations.NotNull;

/**
 * The implemented interfaces route input-panel callbacks into this page. Emoji picks go into the
 * input box. The PublishView callbacks send text, update the notice, send voice or open material
 * selection. The record-listener provider hands out inputView. Item-child clicks open the user
 * dialog or image preview.
 */
@Deprecated
public class GroupChatFragment extends BaseFragment2 implements EmoticonListener,
                                                                PublishView,
                                                                AudioRecordFragment.ListenerProvider,
                                                                BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Read from the arguments in onCreate and then mutated in place by updateDetail or
     * setOnLineUsers; most UI paths treat a null value as "page unusable" through isUnavailable.
     */
    private GroupDetail groupDetail;
    private GroupMessageListAdapter messageAdapter;
    /**
     * Fixed to CHATROOM; isCurrentConversation compares every incoming message against this type
     * together with targetId.
     */
    private Conversation.ConversationType conversationType = Conversation.ConversationType.CHATROOM;
    /**
     * Set in onCreate to the decimal form of the group id, for example id 1024 gives "1024", and
     * used as the IM target of every sent message.
     */
    private String targetId = "";


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.notice_view)
    View noticeView;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_new_msg)
    TextView tvNewMsg;
    @BindView(R.id.btn_jump_new_msg)
    View btnJumpNewMsg;

    /**
     * 主持人入口
     */
    @BindView(R.id.btn_apply_owner)
    View btnApplyOwner;
    @BindView(R.id.tv_apply_owner)
    TextView tvApplyOwner;
    @BindView(R.id.iv_chat_bg)
    ImageView ivChatBg;
    /**
     * Besides composing text, this view is returned as the AudioRecordListener and receives emoji
     * insertions and mentions.
     */
    @BindView(R.id.input_view)
    GroupChatInputView inputView;
    @BindView(R.id.user_thumbnail_view)
    ChatUserThumbnailView userThumbnailView;
    @BindView(R.id.voice_game_space_view)
    View voiceGameSpaceView;
    @BindView(R.id.container)
    LinearLayout container;
    /**
     * Covers the chat until bindGroup hides it; clearGroupView shows it again, and tapping it
     * before joining only shows a toast.
     */
    @BindView(R.id.mask_view)
    View maskView;
    @BindView(R.id.tv_enter_empty_room)
    TextView tvEnterEmptyRoom;

    /**
     * Kept so onEvent(Message) can measure how far the newest row is from the last visible one
     * without casting the RecyclerView's manager.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Adapter position of the first unread message, or -1 when no jump bubble target exists;
     * cleared when the user scrolls up past it or taps the bubble.
     */
    private int newMsgPosition = -1;
    /**
     * Captured in bindGroup from GroupManager before the unread count is cleared; it sizes the
     * local history page (unreadCount + 10) and shows the jump bubble once it reaches 10.
     */
    private int unreadCount;
    /**
     * Request code passed to MaterialSelectActivity; onActivityResult matches it and, on
     * RESULT_OK, closes the input panel.
     */
    private int requestCodeMaterial = 1;

    /**
     * Pager slot of this page, read from the "Position" argument and handed to
     * GroupChatActivity.jumpToEmptyRoom.
     */
    private int position;

    /**
     * Set true only by bindGroup and false by initPageViews and clearGroupView; it gates
     * markNoticeRead, the mask tap and both voice-game events.
     */
    private boolean joined;//是否加入成功。
    /**
     * Consumed by runPendingAction, which runs it at most once and only while the apply-owner
     * button is visible.
     */
    private Runnable pendingAction;//主持人按钮显示时执行的动作

    /**
     * The values of ownerState: determineOwnerState derives one from groupDetail, applyForOwner
     * moves it on server replies, and updateOwnerStateUi renders it.
     */
    private static final int OWNER_STATE_NULL = 0;
    private static final int OWNER_STATE_CAN_APPLAY = 1;
    private static final int OWNER_STATE_APPLAYING = 2;
    private static final int OWNER_STATE_HAS_OWNER = 3;
    private static final int OWNER_STATE_FAIL_WAIT = 4;
    private static final int OWNER_STATE_SELF = 5;

    //0,初始化状态(开始), 1 可以申请 ,2,申请中的， 3 已有别人成为主持人的 4,申请失败后等待中的，5，自己是主持人。
    private int ownerState = 0;

    //聊天背景图
    private static final int[] AVATARS = new int[]{
            R.drawable.ic_avatar_assist,
            R.drawable.ic_avatar_assist,
            R.drawable.ic_avatar_assist,
            R.drawable.ic_avatar_assist,
            R.drawable.ic_avatar_assist,
            R.drawable.ic_avatar_assist,
            R.drawable.ic_avatar_assist,
            R.drawable.ic_avatar_assist,
            R.drawable.ic_avatar_assist,
            R.drawable.ic_avatar_assist};

    /**
     * The running voice game, or null when none; this field is assigned only inside
     * setVoiceDetail, which also keeps the material popup in step with it.
     */
    private GameVoiceDetail voiceDetail;//这里要从服务端拉


    /**
     * Single-flight flag for fetchVoiceDetail; it is reset in that request's onFinish, in
     * clearGroupView and in onDestroyView so a rebuilt view can fetch again.
     */
    private boolean voiceDetailLoading=false;
    /**
     * Main-thread handler that drives the once-a-second host countdown; clearGroupView and
     * onDestroy remove everything queued on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so a new host application prompt first dismisses one that is still showing.
     */
    private SimpleDialog applyOwnerDialog;
    /**
     * Kept so a new save-record prompt first dismisses one that is still showing.
     */
    private SimpleDialog expireDialog;


    public GroupChatFragment() {
    }

    /**
     * Fetches the room's history from the app server and converts each entry with toMessageInfo,
     * dropping entries that convert to null. If the request fails or comes back empty, it falls
     * back to the IM client's local history via loadHistoryMessages(false). On success it caches
     * the senders in PersonInfoCache and prepends the list through showMessageList.
     */
    private void loadServerHistory() {
        ServiceLocator.getSessionService().getRongYunGroupHistory(groupDetail.getGroupId())
                              .map(historyInfoListApiResp -> {
                                  ApiResp<List<MessageInfo>> copyResp = ApiResp.copyResp(historyInfoListApiResp);
                                  copyResp.data = new ArrayList<>();
                                  if (CollectionUtils.isNotEmpty(historyInfoListApiResp.data)) {
                                      // The list is walked from last to first, so the result is
                                      // the reverse of the server order; server data [m3, m2, m1]
                                      // becomes [m1, m2, m3].
                                      for (int i = historyInfoListApiResp.data.size() - 1; i > -1; i--) {
                                          MessageInfo messageInfo = historyInfoListApiResp.data.get(i).toMessageInfo();
                                          if (messageInfo != null) {
                                              // Historical entries are flagged to ignore mentions
                                              // so old @ messages are not treated as new mentions
                                              // of the user.
                                              messageInfo.setIgnoreMention(true);
                                              copyResp.data.add(messageInfo);
                                          }
                                      }
                                  }
                                  return copyResp;
                              })
                              .compose(RxUtils.mainThreadTransformer())
                              .subscribe(new ResultObserver<List<MessageInfo>>() {
                                  @Override
                                  public void onSubscribe(Disposable d) {
                                      // The host activity's loading indicator is shown here and
                                      // hidden in onFinish; this subscription is not added to the
                                      // fragment's disposables.
                                      if (activity instanceof BaseActionBarActivity) {
                                          ((BaseActionBarActivity) activity).showLoading();
                                      }
                                  }

                                  @Override
                                  protected void handleError(Throwable throwable) {
                                      super.handleError(throwable);
                                      // The local fallback only runs while the view is bound and
                                      // the group is set, because it ends by touching the adapter.
                                      if (!isUnavailable()) {
                                          loadHistoryMessages(false);
                                      }
                                  }

                                  @Override
                                  public void onSuccess(List<MessageInfo> result) {
                                      if (isUnavailable()) {
                                          return;
                                      }
                                      if (CollectionUtils.isEmpty(result)) {
                                          loadHistoryMessages(false);
                                      } else {
                                          // Sender profiles are cached before the rows are added
                                          // so the adapter can resolve names and avatars when it
                                          // binds them.
                                          PersonInfoCache.getInstance()
                                                         .putAllMapped(result, MessageInfo::getSenderInfo);
                                          showMessageList(result, false);
                                      }
                                  }

                                  @Override
                                  public void onFinish() {
                                      // The loading indicator is hidden before the availability
                                      // check so it is dismissed even if the view was torn down
                                      // meanwhile.
                                      if (activity instanceof BaseActionBarActivity) {
                                          ((BaseActionBarActivity) activity).hideLoading();
                                      }
                                      if (isUnavailable()) {
                                          return;
                                      }
                                      // Ends any load-more animation that may have started this
                                      // request.
                                      UiHelper.finishRefreshOrLoad(refreshLayout);
                                  }
                              });
    }

    /**
     * Fetches the current game for the group's uuid; a second call while one is in flight is
     * ignored. A null result or one without material is stored as "no game", which closes the
     * material popup.
     */
    private void fetchVoiceDetail() {
        if(voiceDetailLoading){
            return;
        }
        voiceDetailLoading = true;
        ServiceLocator.getNotifyService()
                      .fetchInfo(groupDetail.getUuid())
                      .compose(RxUtils.mainThreadTransformer())
                      .subscribe(new ResultObserver<GameVoiceDetail>() {
                          @Override
                          public void onSubscribe(Disposable d) {
                              // Registered with the base fragment's disposables so the request is
                              // tied to the fragment's lifetime there.
                              addDisposable(d);
                          }

                          @Override
                          public void onSuccess(GameVoiceDetail result) {
                              if (result == null || result.getMaterial() == null) {
                                  setVoiceDetail(null);
                              } else {
                                  setVoiceDetail(result);
                              }
                          }

                          @Override
                          public void onFinish() {
                              // The flag is cleared in onFinish rather than onSuccess so the next
                              // fetch is allowed however this one ends.
                              super.onFinish();
                              voiceDetailLoading = false;
                          }
                      });
    }

    /**
     * Reacts to any sign that the game changed. When the room is not yet marked ready, it first
     * asks GroupManager to refetch the group detail. It then always refetches the game itself.
     */
    private void onGameStateChanged(){
        if(!isVoiceRoomReady()){
            GroupManager.getInstance().fetchGroupDetail();
        }
        fetchVoiceDetail();
    }

    /**
     * Used while binding: a room that is not ready clears any stale game and its popup, and a
     * ready room loads the game from the server.
     */
    private void restoreVoiceDetail() {
        if (!isVoiceRoomReady()) {
            setVoiceDetail(null);
        } else {
            fetchVoiceDetail();
        }
    }

    /**
     * Returns early when the view is unbound or the button is already visible, so the slide-in
     * animation only plays on the hidden-to-visible transition.
     */
    private void showApplyOwnerButton() {
        if (btnApplyOwner == null || btnApplyOwner.getVisibility() == View.VISIBLE) {
            return;
        }
        btnApplyOwner.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.common_self_right_in);
        btnApplyOwner.clearAnimation();
        btnApplyOwner.startAnimation(animation);
    }

    /**
     * Wires the message list. A touch-down closes the input panel, scrolling up past the unread
     * marker hides the jump bubble, and the adapter gets click and long-click handlers.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupRecyclerView() {
        layoutManager = new LeastScrollLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Change animations are turned off so refreshNotifyItemChanged calls for recalls and
        // send-status updates redraw rows in place without the default cross-fade.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Returning false lets the RecyclerView still process the same event, so scrolling and
        // item clicks keep working after the panel is closed.
        recyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                inputView.hidePanel();
            }
            return false;
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only an upward scroll (dy < 0) with a live marker and a visible bubble is
                // considered; any other scroll leaves the bubble alone.
                if (dy >= 0 || newMsgPosition <= -1 || btnJumpNewMsg.getVisibility() != View.VISIBLE) {
                    return;
                }
                //check first visible
                int first = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                // With newMsgPosition 40, a first visible position of 41 keeps the bubble, and 40
                // or less clears the marker and fades the bubble out.
                if (first > newMsgPosition) {
                    return;
                }
                newMsgPosition = -1;
                ViewUtils.fadeOutGone(btnJumpNewMsg);
            }
        });

        messageAdapter = new GroupMessageListAdapter();
        recyclerView.setAdapter(messageAdapter);
        // Enables the adapter's select mode and read-status indicators for every row.
        messageAdapter.setSelectMode(true);
        messageAdapter.setReadStatusVisible(true);
        messageAdapter.setOnItemChildClickListener(this);
        messageAdapter.setOnItemChildLongClickListener(itemChildLongClickListener);
    }

    /**
     * Long-pressing an audio view, image, message container or text opens the message menu.
     * Long-pressing the avatar of a received message with a known sender inserts an @ mention. Any
     * other target returns false so the event is not consumed.
     */
    private BaseQuickAdapter.OnItemChildLongClickListener itemChildLongClickListener = new BaseQuickAdapter.OnItemChildLongClickListener() {
        @Override
        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View v, int position) {
            MessageInfo messageInfo = messageAdapter.getItem(position);
            if (messageInfo == null || isUnavailable()) {
                return false;
            }
            switch (v.getId()) {
                case R.id.chat_audio_view:
                case R.id.iv_img:
                case R.id.message_container:
                case R.id.tv_content:
                    showMessageMenu(messageInfo, position, v);
                    return true;
                // 长按用户头像 单独@
                case R.id.iv_avatar:
                    if (Message.MessageDirection.RECEIVE.equals(messageInfo.message.getMessageDirection()) && messageInfo.getSenderInfo() != null) {
                        mentionUser(messageInfo.getSenderInfo());
                        return true;
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Pull-down refresh is disabled and only load-more at the bottom is used; it re-pulls remote
     * IM history even when the list does not fill the screen.
     */
    private void setupRefreshLayout() {
        refreshLayout.setRefreshFooter(new BallPulseFooter(activity));
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> {
            loadRemoteMessages();
        });
    }

    /**
     * Runs once per created view. It resets joined, wires the list and refresh layout, picks the
     * background, connects the input view's pager, menu and panel callbacks, and fills the
     * online-user thumbnails.
     */
    private void initPageViews() {
        joined = false;
        setupRecyclerView();
        setupRefreshLayout();
        // The background index wraps by the array length: picTypeIndex 13 with 10 entries picks
        // index 3.
        ivChatBg.setImageResource(AVATARS[groupDetail.getGroup().getPicTypeIndex() % AVATARS.length]);
        inputView.setupPagerAdapter(getChildFragmentManager());
        inputView.setOnInputMenuListener(this);
        inputView.setInputCallback(show -> {
            if (!viewBound || !show) {
                return;
            }
            // The scroll is posted rather than run inline so it happens after the layout change
            // caused by opening the panel; recyclerView is rechecked because the view may be gone
            // by then.
            recyclerView.postDelayed(() -> {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
            }, 0);
        });
        userThumbnailView.updateData(groupDetail.getOnLineUsersNotEmpty());
    }

    /**
     * True when the view is not bound or no group was supplied; most UI-touching methods return
     * early on it.
     */
    private boolean isUnavailable() {
        return !viewBound || groupDetail == null;
    }

    /**
     * Asks the IM client for up to 20 remote history messages starting from time 0 and ignores the
     * returned list. On success it re-reads local history with scroll-to-bottom, so rows come only
     * through loadHistoryMessages and its UId de-duplication. Both branches end the load-more
     * animation and keep pull-down refresh off.
     */
    private void loadRemoteMessages() {
        RongIMClient.getInstance().getRemoteHistoryMessages(conversationType, targetId, 0, 20, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> t) {
                if (!viewBound) {
                    return;
                }
                UiHelper.finishRefreshOrLoad(refreshLayout);
                refreshLayout.setEnableRefresh(false);
                loadHistoryMessages(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (!viewBound) {
                    return;
                }
                UiHelper.finishRefreshOrLoad(refreshLayout);
                refreshLayout.setEnableRefresh(false);
            }
        });
    }

    /**
     * Disables pull-down refresh first, then runs the same remote pull as load-more.
     */
    private void refreshRemoteMessages() {
        refreshLayout.setEnableRefresh(false);
        loadRemoteMessages();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    /**
     * Recordings from AudioRecordFragment are delivered to the input view, which handles normal
     * voice messages; game lines use gameVoiceRecordListener instead.
     */
    @Override
    public AudioRecordListener getRecordListener() {
        return inputView;
    }

    /**
     * Closes the input panel and then starts an invite flow. When isGroupOwner is false, the
     * friend invite dialog opens directly. Otherwise a popup anchored at the input view's invite
     * button offers friend invites or a square post, which opens PublishActivity carrying the
     * group detail under "GroupDetail".
     */
    @Override
    public void onPublishSuccess() {
        inputView.hidePanel();

        if (!groupDetail.isGroupOwner()) {
            showInviteDialog();
            return;
        }
        //弹出邀请窗口
        new GroupInvitePopup(inputView.getInviteBtn()) {
            @Override
            public void onClickFriendInvite() {
                showInviteDialog();
            }

            @Override
            public void onClickSquareInvite() {
                Bundle bundle = new Bundle();
                bundle.putParcelable("GroupDetail", groupDetail);
                ActivityUtils.startActivity(bundle, activity, PublishActivity.class);
            }
        }.show();
    }

    private void showInviteDialog() {
        InviteFriendDialog dialog = new InviteFriendDialog(activity);
        dialog.setInviteCallback(this::inviteFriends);
        dialog.show();
    }

    /**
     * Sends one InviteJoinGroupMsg with the group detail as JSON to each chosen friend's
     * conversation, with no send callback. The success toast appears after the loop whatever the
     * send outcomes, and also when the list is empty.
     */
    private void inviteFriends(List<InviteFriendInfo> friends) {
        for (InviteFriendInfo friend : friends) {
            TalkDetail detail = friend.getTalkDetail();
            InviteJoinGroupMsg msg = new InviteJoinGroupMsg(null, GsonUtils2.toJson(groupDetail));
            ChatMessageManager.getInstance()
                              .sendMessage(Message.obtain(detail.getTargetId(), detail.getConversationType(), msg), detail.getTalkSession(),
                                            (String) null, (String) null, (IRongCallback.ISendMessageCallback) null);
        }
        ToastUtils.showToastRes(R.string.invite_success);
    }

    /**
     * Clears the room's unread status when the IM conversation reports unread messages, and also
     * when the lookup fails; a null conversation leaves the status unchanged.
     */
    private void checkUnreadConversation() {
        RongIMClient.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    return;
                }
                if (conversation.getUnreadMessageCount() > 0) {
                    clearUnreadStatus();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                clearUnreadStatus();
            }
        });
    }


    /**
     * Renders ownerState onto the input view's owner flag and the apply button. The button is
     * hidden for NULL, HAS_OWNER and SELF and shown for CAN_APPLY, APPLYING and FAIL_WAIT. Only
     * the FAIL_WAIT case schedules further runs of itself.
     */
    private void updateOwnerStateUi() {
        if (!viewBound) {
            return;
        }
        inputView.setOwner(this.ownerState == OWNER_STATE_SELF);
        if (this.ownerState == OWNER_STATE_NULL || this.ownerState == OWNER_STATE_SELF || this.ownerState == OWNER_STATE_HAS_OWNER) {
            btnApplyOwner.setVisibility(View.GONE);
        } else {
            btnApplyOwner.setVisibility(View.VISIBLE);
        }
        switch (this.ownerState) {
            case OWNER_STATE_NULL:
                break;
            case OWNER_STATE_CAN_APPLAY:
                tvApplyOwner.setText(R.string.apply_for_group_owner);
                btnApplyOwner.setSelected(false);
                break;

            case OWNER_STATE_APPLAYING:
                tvApplyOwner.setText(R.string.applying);
                btnApplyOwner.setSelected(false);
                break;
            case OWNER_STATE_HAS_OWNER:
                break;

            case OWNER_STATE_FAIL_WAIT:
                //设置还需要等待的时间
                long duration = groupDetail.getWaitTime() - SystemClock.uptimeMillis();
                tvApplyOwner.setText(ResourceUtils.formatString(R.string.please_wait_time_param,
                                                                TextFormatter.INSTANCE.formatDurationMs(Math.max(0, duration))));
                btnApplyOwner.setSelected(true);
                // Pending runs are removed first so calls from other paths during a countdown do
                // not start a second 1-second loop.
                handler.removeCallbacks(refreshOwnerStateRunnable);
                if (duration > 0) {
                    //每隔1秒刷新一次
                    handler.postDelayed(refreshOwnerStateRunnable, 1000);
                } else {
                    // Once the wait has passed, the state becomes CAN_APPLY and this method is
                    // queued again at once to show the apply text instead of a zero countdown.
                    this.ownerState = OWNER_STATE_CAN_APPLAY;
                    handler.postDelayed(refreshOwnerStateRunnable, 0);
                }
                break;
            case OWNER_STATE_SELF:
                break;

        }
    }

    /**
     * A single stored instance is used so handler.removeCallbacks can match the runnable that was
     * posted earlier.
     */
    private Runnable refreshOwnerStateRunnable = this::updateOwnerStateUi;

    /**
     * Handles recordings of one game line. onRecordStart fixes the line index, onRecordComplete
     * uploads the audio and submits it with that index, duration, room uuid and URL. On success it
     * posts a GameVoiceMessage to the room and applies the returned game state, or refetches it
     * when the server returns null.
     */
    private AudioRecordListener gameVoiceRecordListener = new VoiceRecordCallback() {
        // Holds -1 until onRecordStart runs; onRecordStart sets it to 0 when there is no game,
        // otherwise to the current line index.
        int startIndex = -1;

        @Override
        public void onRecordComplete(AudioRecordInfo recordInfo) {
            // The recording dialog is closed before the game check, so it closes even when the
            // recording is then dropped.
            if (activity instanceof GroupChatActivity) {
                ((GroupChatActivity) activity).dismissInputDialog();
            }
            // Without a running game the recording is discarded and nothing is uploaded.
            if (voiceDetail == null) {
                return;
            }
            MediaUploader.uploadAccompanies(ListUtils.newArrayList(new AudioRecordInfo[]{recordInfo}))
                         .flatMap(list -> {
                             // The index captured at start is used so a game update arriving
                             // during recording does not change which line is submitted; a value
                             // of -1 or less falls back to the game's current index.
                             int index = this.startIndex;
                             return ServiceLocator.getNotifyService()
                                                  .submitVoice(index <= -1 ? voiceDetail.getIndex() : index, recordInfo.getDuration(),
                                                                   groupDetail.getUuid(), recordInfo.url)
                                                  .compose(RxUtils.mainThreadTransformer());
                         })
                         .subscribe(new ResultObserver<GameVoiceDetail>() {
                             @Override
                             public void onSubscribe(Disposable d) {
                                 addDisposable(d);
                             }

                             @Override
                             public void onSuccess(GameVoiceDetail result) {
                                 if (voiceDetail != null) {
                                     GameVoiceMessage gameVoiceMessage = new GameVoiceMessage();
                                     // Type 2 marks a dubbing game and 1 any other game, matching
                                     // the type buildGameResult writes.
                                     gameVoiceMessage.setType(voiceDetail.isDubbing() ? 2 : 1);
                                     gameVoiceMessage.setUrl(recordInfo.url);
                                     gameVoiceMessage.setDuration(recordInfo.getDuration());
                                     Message message = Message.obtain(targetId, conversationType, gameVoiceMessage);
                                     ChatMessageManager.getInstance()
                                                       .sendMessage(message, "", (String) null, (String) null,
                                                                     (IRongCallback.ISendMessageCallback) null);
                                 }
                                 // A null reply triggers a full refetch through
                                 // onGameStateChanged, while a non-null one replaces the game
                                 // state directly.
                                 if (result == null) {
                                     onGameStateChanged();
                                 } else {
                                     setVoiceDetail(result);
                                 }
                             }
                         });
        }

        @Override
        public void onRecordStart() {
            super.onRecordStart();
            startIndex = voiceDetail == null ? 0 : voiceDetail.getIndex();
        }
    };


    /**
     * Pushes the owner alias into the adapter, refreshes the notice, and must run
     * determineOwnerState before updateOwnerStateUi because the latter only renders the stored
     * state.
     */
    private void refreshGroupInfoViews() {
        messageAdapter.setOwnerAlias(groupDetail.getGroupOwnerAlias());
        updateNoticeView();
        determineOwnerState();
        updateOwnerStateUi();
    }

    /**
     * Always sets the notice text. For a non-empty notice, it reads the room's GroupStatus from
     * the database and calls markNoticeRead only when no status exists or the stored read notice
     * differs. When groupDetail is null inside the callable, the result is "read", so nothing is
     * shown.
     */
    private void updateNoticeView() {
        tvNotice.setText(groupDetail.getNotice());
        //是否显示当前房间公告
        if(TextUtils.isEmpty(groupDetail.getNotice())){
            return;
        }
        RxUtils.fromCallable(()->{
            if(groupDetail != null){
                GroupStatus status= DbManager.getInstance().getDaoSession().getGroupStatusDao().load(groupDetail.getGroupId());
                //如果是同样公告显示过，就不显示。
                return null != status && groupDetail.getNotice().equals(status.getReadNotice());
            }
            return true;
        }).compose(RxUtils.mainThreadTransformer())
                          .subscribe(new EmptyObserver<Boolean>(){
                              @Override
                              public void onSubscribe(Disposable d) {
                                  addDisposable(d);
                              }

                              @Override
                              public void onNext(Boolean isRead) {
                                  if(!isRead){
                                      markNoticeRead();
                                  }
                              }
                          });
    }

    /**
     * Picks the first matching state. Self as host gives SELF, a pending application gives
     * APPLYING, and a known host gives HAS_OWNER. Otherwise the entry conditions decide between
     * the apply button and NULL. For example, 3 users online, in the top three, no alias and a
     * preApplyDate gives FAIL_WAIT, while 1 user online gives NULL.
     */
    private void determineOwnerState() {
        //是自己就不显示
        if (groupDetail.isGroupOwner()) {
            ownerState = OWNER_STATE_SELF;
            return;
        }
        if (groupDetail.isGroupOwnerApplying()) {
            ownerState = OWNER_STATE_APPLAYING;
            return;
        }
        if (groupDetail.getGroupOwnerInfo() != null) {
            ownerState = OWNER_STATE_HAS_OWNER;
            return;
        }
        //主持人为空、在线人数不少于2且在前三时才显示主持人入口
        if (TextUtils.isEmpty(groupDetail.getGroupOwnerAlias()) && groupDetail.getOnLineNum() >= 2 && groupDetail.isInTopThree()) {
            // A recorded previous application date means the user must wait out the countdown
            // before applying again.
            if (groupDetail.getPreApplyDate() != null) {
                ownerState = OWNER_STATE_FAIL_WAIT;
            } else {
                ownerState = OWNER_STATE_CAN_APPLAY;
            }
            showApplyOwnerButton();
        } else {
            ownerState = OWNER_STATE_NULL;
        }
    }

    /**
     * Sends a host application with the button disabled until the request finishes. Success marks
     * the state APPLYING, and server code 136 or 137 moves it to HAS_OWNER or FAIL_WAIT; other
     * codes leave it unchanged. onFinish re-enables the button and renders the state.
     */
    private void applyForOwner() {
        btnApplyOwner.setEnabled(false);
        ServiceLocator.getAddressService()
                                    .applyOwner(groupDetail.getGroupId())
                                    .compose(RxUtils.mainThreadTransformer())
                                    .subscribe(new ResultObserver<Void>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            addDisposable(d);
                                        }

                                        @Override
                                        public void onSuccess(Void result) {
                                            ToastUtils.showToastRes(R.string.already_send_apply);
                                            ownerState = OWNER_STATE_APPLAYING;
                                        }

                                        @Override
                                        public void handleResponseError(ApiResp<?> response) {
                                            switch (response.resp.code) {
                                                case 136:
                                                    ownerState = OWNER_STATE_HAS_OWNER;
                                                    updateOwnerStateUi();
                                                    break;
                                                case 137:
                                                    ownerState = OWNER_STATE_FAIL_WAIT;
                                                    updateOwnerStateUi();
                                                    break;
                                            }
                                            // The base handling still runs after the state change,
                                            // so the caller keeps whatever generic error handling
                                            // ResultObserver applies.
                                            super.handleResponseError(response);
                                        }

                                        @Override
                                        public void onFinish() {
                                            if (!viewBound) {
                                                return;
                                            }
                                            btnApplyOwner.setEnabled(true);
                                            updateOwnerStateUi();
                                        }
                                    });
    }

    /**
     * Delegates to ChatMessageManager for this room with no callback.
     */
    private void clearUnreadStatus() {
        ChatMessageManager.getInstance().clearUnreadStatus(conversationType, targetId, null);
    }

    @Override
    public void setSending(boolean sending) {

    }

    /**
     * Sends the given string as a text message to this room, carrying any mentions currently in
     * the input box.
     */
    @Override
    public void showTitleError(@Nullable String message) {
        sendTextMessage(message);
    }

    /**
     * Updates the room notice on the server; empty content or a missing group sends nothing. The
     * toast is shown before the availability check, and the local notice is updated and
     * redisplayed only while the view is still usable.
     */
    @Override
    public void showContent(@Nullable String content) {
        if (groupDetail == null || TextUtils.isEmpty(content)) {
            return;
        }
        ServiceLocator.getAddressService().updateNotice(groupDetail.getGroupId(), content)
                                    .compose(RxUtils.mainThreadTransformer())
                                    .subscribe(new ResultObserver<Void>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            addDisposable(d);
                                        }

                                        @Override
                                        public void onSuccess(Void result) {
                                            ToastUtils.showToastRes(R.string.send_success);
                                            if (isUnavailable()) {
                                                return;
                                            }
                                            groupDetail.updateNotice(content);
                                            updateNoticeView();
                                        }
                                    });
    }

    /**
     * Sends a finished recording. When the voice_2_6_3 config flag is on, it converts to MP3 and
     * sends a MyHQVoiceMessage. Otherwise it encodes to AMR-WB and sends a standard VoiceMessage.
     * A conversion failure shows the voice-send-fail toast.
     */
    @Override
    public void showTopic(@NonNull AudioRecordInfo voiceInfo) {
        boolean needConvertToMp3 = AppConfig.getInstance().getConfig().voice_2_6_3;
        if (needConvertToMp3) {
            String outputPath = AudioFiles.getMp3Path(FileUtils.getFileNameNoExtension(voiceInfo.getPlaybackPath()));
            AudioEncoder.convertToMp3Async(voiceInfo.getPlaybackPath(), outputPath)
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String path) {
                                sendMyHqVoice(path, voiceInfo);
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.showToastRes(R.string.voice_send_fail);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
        } else {
            encodeAndSendVoice(voiceInfo);
        }
    }

    private void encodeAndSendVoice(AudioRecordInfo voiceInfo) {
        // The output file is named after the recording's playback file without its extension,
        // placed under the AMR directory from AudioFiles.
        String outputPath = AudioFiles.getAmrPath(FileUtils.getFileNameNoExtension(voiceInfo.getPlaybackPath()));
        AudioEncoder.encodeToAmrWbAsync(voiceInfo.getPlaybackPath(), outputPath)
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String path) {
                            sendVoiceMessage(outputPath, voiceInfo);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showToastRes(R.string.voice_send_fail);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
    }

    /**
     * Ends the current game from the host side. It broadcasts a game change with a null detail
     * when a group is set. Unless the host was kicked, it posts an information notice naming
     * dubbing or relay singing from voiceDetail, so voiceDetail must be non-null on that branch.
     * Finally it refetches the group and clears the local game.
     */
    public void finishGameRecord(List<VoicePerformInfo> songs, boolean isKicked) {
        GroupDetail group = groupDetail;
        if (group != null) {
            sendVoiceGameChange(new GameVoiceEvent(group.getGroupId(), null));
        }

        if (!isKicked) {
            String message = voiceDetail.isDubbing() ? ResourceUtils.getString2(R.string.group_owner_end_dubbing) : ResourceUtils.getString2(R.string.group_owner_end_replay_sing);
            InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain(message);
            Message message1 = Message.obtain(targetId, Conversation.ConversationType.CHATROOM, informationNotificationMessage);
            ChatMessageManager.getInstance()
                              .sendMessage(message1, "", (String) null, (String) null, (IRongCallback.ISendMessageCallback) null);
        }

        GroupManager.getInstance().fetchGroupDetail();
        setVoiceDetail(null);
    }

    /**
     * Builds a text message and, when the input holds mentions, attaches a PART mention list of
     * unique user ids. Mentions of A, B, A give [A, B]. On a successful send it calls
     * GroupManager.incrementMemberCount for this group.
     */
    private void sendTextMessage(String content) {
        MessageContent textMessage = TextMessage.obtain(content);
        List<MentionInfo> mentionInfos = inputView.getEtInput().getMentionInfos();
        if (CollectionUtils.isNotEmpty(mentionInfos)) {
            //生成可以发送的数据列表
            List<String> list = new ArrayList<>();
            for (MentionInfo info : mentionInfos) {
                if(!list.contains(info.getId())) {
                    list.add(info.getId());
                }
            }
            textMessage.setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.PART, list, null));
        }
        Message message = Message.obtain(targetId, conversationType, textMessage);
        ChatMessageManager.getInstance().sendMessage(message,"",null,null,new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                GroupManager.getInstance().incrementMemberCount(groupDetail.getGroupId());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Wraps the converted MP3 as a file Uri with the duration in seconds and the reversed flag,
     * and sends it with no callback.
     */
    private void sendMyHqVoice(String path, AudioRecordInfo recordInfo) {
        MyHQVoiceMessage myHQVoiceMessage = MyHQVoiceMessage.obtain(Uri.fromFile(new File(path)), recordInfo.getDurationSeconds(), recordInfo.isReversed());
        Message message = Message.obtain(targetId, conversationType, myHQVoiceMessage);
        ChatMessageManager.getInstance().sendMessage(message, "", null, null, null);
    }

    /**
     * Sends a standard voice message built from the path and duration in seconds; on success it
     * calls GroupManager.incrementMemberCount like a text send.
     */
    private void sendVoiceMessage(String path, AudioRecordInfo recordInfo) {
        VoiceMessage voiceMessage = VoiceMessage.obtain(Uri.parse(path), recordInfo.getDurationSeconds());
        Message message = Message.obtain(targetId, conversationType, voiceMessage);
        ChatMessageManager.getInstance().sendMessage(message,"",null,null,new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                GroupManager.getInstance().incrementMemberCount(groupDetail.getGroupId());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Returns the page to its unjoined look when the room is left: mask shown, list emptied, jump
     * bubble and apply button hidden, notice hidden, game popup closed. Nothing happens when the
     * page is unavailable.
     */
    public void clearGroupView() {
        if (isUnavailable()) {
            return;
        }
        joined = false;
        voiceDetailLoading = false;
        maskView.setVisibility(View.VISIBLE);
        //clear list
        if (!messageAdapter.getData().isEmpty()) {
            messageAdapter.getData().clear();
            messageAdapter.notifyDataSetChanged();
        }
        //隐藏新消息跳转
        btnJumpNewMsg.setVisibility(View.GONE);
        btnApplyOwner.clearAnimation();
        btnApplyOwner.setVisibility(View.GONE);
        // Passing null removes every queued callback and message on this handler, which stops the
        // host countdown loop.
        handler.removeCallbacksAndMessages(null);
        noticeView.animate().cancel();
        noticeView.setVisibility(View.GONE);
        setVoiceDetail(null);
    }

    public GroupDetail getGroupDetail() {
        return groupDetail;
    }

    public int getPosition() {
        return position;
    }

    public AudioRecordListener getGameVoiceRecordListener() {
        return gameVoiceRecordListener;
    }

    /**
     * Returns true, consuming back, only when the input view had an open panel and dismissed it.
     */
    public boolean handleBackPressed() {
        if (isUnavailable()) {
            return false;
        }
        return inputView.dismissPanelIfShown();
    }

    /**
     * Shows the notice and records it as read by inserting or replacing a GroupStatus row keyed by
     * group id through the async session, so updateNoticeView skips the same text next time. It
     * returns false without showing anything before the room is joined.
     */
    public boolean markNoticeRead(){
        if (isUnavailable() || !joined) {
            return false;
        }
        ViewUtils.fadeInIfHidden(noticeView);
        String notice = groupDetail.getNotice();
        if (!TextUtils.isEmpty(notice)) {
            DbManager.getInstance()
                     .getAsyncSession()
                     .insertOrReplace(new GroupStatus(groupDetail.getGroupId(), notice));
        }
        return true;
    }

    /**
     * 群聊信息更新
     *
     * @param event 群聊信息更新事件
     */
    public void onEvent(GroupInfoEvent event) {
        if (isUnavailable()) {
            return;
        }
        // Applies the event only to this room: it merges the new detail, refreshes thumbnails,
        // notice and host state, and reloads the game when the room is ready.
        if (groupDetail.getGroupId() == event.groupId) {
            groupDetail.updateDetail(event.groupDetail);
            userThumbnailView.updateData(groupDetail.getOnLineUsersNotEmpty());
            refreshGroupInfoViews();
            if(isVoiceRoomReady()){
                fetchVoiceDetail();
            }
        }
    }

    public void onEvent(PersonListEvent event) {
        if (isUnavailable()) {
            return;
        }
        // Replaces the online user list only for this room and refreshes the thumbnail strip from
        // it.
        if (groupDetail.getGroupId() == event.listId) {
            groupDetail.setOnLineUsers(event.persons);
            //更新视图
            userThumbnailView.updateData(groupDetail.getOnLineUsersNotEmpty());
        }
    }

    /**
     * Opens the full-screen preview for one image message. The thumbnail Uri and its size, the
     * larger image Uri (local preferred over remote), and the tapped view's size and screen
     * position are packed into a single ImageInfo. These go with the message to
     * ChatImagePreviewActivity, which starts with 0 for both animation resources.
     */
    private void previewImage(MessageInfo item, View itemView) {
        if (item == null || item.message == null) {
            return;
        }
        Message message = item.message;
        ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.tag = message.getMessageId();
        if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            if (imageMessage.getThumUri() != null) {
                //要展示的缩略图的地址
                imageInfo.thumbnailUrl = imageMessage.getThumUri().toString();
                // ImageSizeUtil.getSize is read as [width, height] for the thumbnail file on disk.
                int[] imgSize = ImageSizeUtil.getSize(imageMessage.getThumUri().getPath());
                imageInfo.imageWidth = imgSize[0];
                imageInfo.imageHeight = imgSize[1];
            }
            Uri bigImageUri;
            if (imageMessage.getLocalUri() != null)
                bigImageUri = imageMessage.getLocalUri();
            else
                bigImageUri = imageMessage.getRemoteUri();
            if (bigImageUri != null) {
                imageInfo.bigImageUrl = bigImageUri.toString();
            }
        }
        imageInfo.imageViewWidth = itemView.getWidth();
        imageInfo.imageViewHeight = itemView.getHeight();
        int[] points = new int[2];
        itemView.getLocationOnScreen(points);
        imageInfo.imageViewX = points[0];
        imageInfo.imageViewY = points[1];
        imageInfoList.add(imageInfo);
        Bundle bundle = new Bundle();
        bundle.putParcelable("message", message);
        bundle.putSerializable("IMAGE_INFO", imageInfoList);
        ActivityUtils.startActivity(bundle, activity, ChatImagePreviewActivity.class, 0, 0);
    }

    public void runPendingAction() {
        if (pendingAction != null && btnApplyOwner != null && btnApplyOwner.getVisibility() == View.VISIBLE) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Only a successful return from material selection closes the input panel; other results leave
     * it as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCodeMaterial == requestCode && Activity.RESULT_OK == resultCode) {
            //取消底部布局显示
            inputView.hidePanelIfVisible();
        }
    }

    /**
     * The "GroupDetail" and "Position" keys written here are the ones onCreate reads back.
     */
    public static GroupChatFragment newInstance(GroupDetail groupDetail, int position){
        Bundle bundle=new Bundle();
        bundle.putParcelable("GroupDetail",groupDetail);
        bundle.putInt("Position",position);
        GroupChatFragment chatFragment=new GroupChatFragment();
        chatFragment.setArguments(bundle);
        return chatFragment;
    }
    /**
     * Registers on EventBus before any view exists, so handlers can run while the view is unbound;
     * that is why most of them check viewBound or isUnavailable.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if(getArguments()!=null){
            groupDetail=getArguments().getParcelable("GroupDetail");
            position= getArguments().getInt("Position");
            targetId = String.valueOf(groupDetail.getGroupId());
        }
    }

    /**
     * Unregisters from EventBus and drops queued handler work so no countdown runs after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next created view is not blocked by a fetch that started before the old
        // view was destroyed.
        voiceDetailLoading=false;
        if (materialPopup != null) {
            materialPopup.dismiss();
            materialPopup = null;
        }
    }

    public void refreshPage() {

    }

    @Override
    public void onEmoticonAction(Object emoticon, int emoticonType, boolean isNums) {
        // Skipped when the input view is not bound; otherwise the emoticon is inserted at the
        // input's cursor by EmojiInserter.
        if (inputView != null) {
            EmojiInserter.insert(emoticon, emoticonType, isNums, inputView.getEtInput());
        }
    }

    /**
     * Refreshes sender details on the rows already shown; nothing happens while the list is empty
     * or the view is unbound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(GroupVoiceEvent event) {
        List<MessageInfo> groupMessages = messageAdapter.getData();
        if (!viewBound || CollectionUtils.isEmpty(groupMessages)) {
            return;
        }
        messageAdapter.updateSenders(event.persons);
    }

    /**
     * Clears every row when the event names this room's target and conversation type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(TargetEvent event) {
        if (!targetId.equals(event.targetName) || !conversationType.equals(event.targetType)) {
            return;
        }
        //清空聊天列表
        messageAdapter.getData().clear();
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Removes each listed message id that is present; positions are looked up per id because each
     * removal shifts the later rows, and unknown ids are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(IntArrayEvent event) {
        if (ArrayUtils2.isNotEmpty(event.values) && CollectionUtils.isNotEmpty(messageAdapter.getData())) {
            for (int messageId : event.values) {
                int index = messageAdapter.findPositionByMessageId(messageId);
                if (index >= 0) {
                    messageAdapter.remove(index);
                }
            }
        }
    }

    /**
     * Swaps a recalled message's content for the recall notice and redraws only that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(RecallEvent event) {
        RecallNotificationMessage recallMessage = event.recallMessage;
        int index = messageAdapter.findPositionByMessageId(event.recallId);
        if (index >= 0) {
            messageAdapter.getData().get(index).message.setContent(recallMessage);
            messageAdapter.refreshNotifyItemChanged(index);
        }
    }

    /**
     * Looks up the row by event.resultCode as a message id, releases the old message's resources
     * through MessageHelper, then swaps in the recall notice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(RecallResultEvent event) {
        int index = messageAdapter.findPositionByMessageId(event.resultCode);
        if (index >= 0) {
            Message message = messageAdapter.getData().get(index).message;
            MessageHelper.release(message);
            message.setContent(event.recallMessage);
            messageAdapter.refreshNotifyItemChanged(index);
        }
    }

    /**
     * Inserts or updates one message of this room; other rooms, an unbound view and CommandMessage
     * content are ignored. A message not yet in the list is appended, and one already present is
     * replaced in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(Message message) {
        if (!isCurrentConversation(message) || !viewBound || message.getContent() instanceof CommandMessage) {
            return;
        }
        int index = messageAdapter.findPositionOfMessage(message);
        if (index < 0) {
            MessageInfo newMessage = new MessageInfo(message);
            // A received GroupInMessage is dropped when the last row is a received GroupInMessage
            // with the same name, so repeated join notices from one person collapse into one row.
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE && message.getContent() instanceof GroupInMessage && CollectionUtils.isNotEmpty(messageAdapter.getData())) {
                Message lastMessage = messageAdapter.getData().get(messageAdapter.getData().size() - 1).message;
                if (lastMessage.getMessageDirection() == Message.MessageDirection.RECEIVE && lastMessage.getContent() instanceof GroupInMessage && StringUtils.equals(((GroupInMessage) message.getContent()).getName(), ((GroupInMessage) lastMessage.getContent()).getName())) {
                    return;
                }
            }
            if (message.getMessageDirection() == Message.MessageDirection.SEND && message.getSentStatus() == Message.SentStatus.SENDING) {
                // While sending, the sent time is shifted by the IM client's delta time; the same
                // shift is applied to FAILED messages in the update branch.
                message.setSentTime(message.getSentTime() - RongIMClient.getInstance().getDeltaTime());
            }
            messageAdapter.addData(newMessage);
            // Auto-scrolls only near the bottom: with 50 rows, last visible 46 gives 49 - 46 = 3,
            // which scrolls; last visible 40 gives 9, which leaves the user's position alone.
            if (messageAdapter.getItemCount() - 1 - layoutManager.findLastVisibleItemPosition() <= 4) {
                recyclerView.postDelayed(() -> {
                    scrollToBottom(true);
                }, 0);
            }
        } else {
            if (message.getSentStatus() == Message.SentStatus.FAILED) {//处理 发送状态失败
                message.setSentTime(message.getSentTime() - RongIMClient.getInstance().getDeltaTime());
            }
            messageAdapter.getData().get(index).message = message;
            messageAdapter.refreshNotifyItemChanged(index);
        }
    }

    /**
     * Entry point for incoming IM messages. Game voice and host application, result and invalid
     * messages trigger their handlers and are still displayed. Host notices and leave or kick
     * messages stop here. Stored messages are marked read while the app is in the foreground, then
     * the message goes to onEvent(Message).
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MessageProgressEvent event) {
        Message message = event.message;
        if (!isCurrentConversation(message) || !viewBound) {
            return;
        }
        if (message.getContent() instanceof GameVoiceMessage) {
            onGameVoice(message, (GameVoiceMessage) message.getContent());
        }
        if (message.getContent() instanceof GroupOwnerApplyMsg) {
            onOwnerApply(message, (GroupOwnerApplyMsg) message.getContent());
        }
        if (message.getContent() instanceof GroupOwnerApplyResultMsg) {
            onOwnerApplyResult(message, (GroupOwnerApplyResultMsg) message.getContent());
        }
        if (message.getContent() instanceof GroupOwnerInvalidMsg) {
            onOwnerInvalid(message, (GroupOwnerInvalidMsg) message.getContent());
        }
        if (message.getContent() instanceof GroupOwnerNoticeMsg) {
            onOwnerNotice(message, (GroupOwnerNoticeMsg) message.getContent());
            return;
        }
        if (message.getContent() instanceof GroupOutMessage || message.getContent() instanceof KickOutGroupMsg) {
            return;
        }
        if (event.progress == 0) {
            message.getMessageDirection().equals(Message.MessageDirection.RECEIVE);
        }
        // Only messages with a positive IM id are stored and can be marked; the read mark is
        // skipped while the app is in the background.
        if (message.getMessageId() > 0 && !ForegroundUtils.isAppBackground(activity)) {
            //标记为已读
            message.getReceivedStatus().setRead();
            RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(),null);
        }
        onEvent(message);
    }

    /**
     * Prepends a batch of older messages above the current rows. Any incoming entry whose UId
     * equals an existing row's UId is removed first. It then scrolls to the bottom, right away or
     * after 300 ms, and sets up the unread jump bubble from unreadCount.
     */
    protected void showMessageList(List<MessageInfo> messages, boolean scrollToBottom) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        //split duplicated messages
        List<MessageInfo> existMessages = messageAdapter.getData();
        if (CollectionUtils.isNotEmpty(existMessages) && CollectionUtils.isNotEmpty(messages)) {
            for (MessageInfo messageInfo : existMessages) {
                String uId = messageInfo.message.getUId();
                int index = -1;
                if (!TextUtils.isEmpty(uId)) {
                    // Scans from the end and removes at most one match per existing row; rows with
                    // an empty UId never match.
                    for (int i = messages.size() - 1; i > -1; i--) {
                        if (uId.equals(messages.get(i).message.getUId())) {
                            index = i;
                            break;
                        }
                    }
                }
                if (index > -1) {
                    messages.remove(index);
                }
            }
        }
        messageAdapter.addData(0, messages);
        int delay = scrollToBottom ? 300 : 0;
        if (delay > 0) {
            recyclerView.postDelayed(() -> scrollToBottom(false), delay);
        } else {
            scrollToBottom(false);
        }

        if (unreadCount >= 10) {
            //显示新消息的提示气泡
            btnJumpNewMsg.setVisibility(View.VISIBLE);
            tvNewMsg.setText(ResourceUtils.formatString(R.string.param_new_msg_count, unreadCount));
            //记录新消息的位置
            newMsgPosition = Math.max(0, messages.size() - unreadCount) + messageAdapter.getHeaderLayoutCount();
        } else {
            btnJumpNewMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps IM history messages as rows with mentions ignored, reversing their order so the last
     * element of historyMessages comes first. A null or empty list still goes through
     * showMessageList, so scrolling and the bubble logic run.
     */
    protected void showHistoryMessages(List<Message> historyMessages, boolean autoJumpBottom) {
        List<MessageInfo> messages = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(historyMessages)) {
            for (int i = historyMessages.size() - 1; i > -1; i--) {
                Message message = historyMessages.get(i);
                MessageInfo messageInfo = new MessageInfo(message);
                messageInfo.setIgnoreMention(true);
                messages.add(messageInfo);
            }
        }
        showMessageList(messages, autoJumpBottom);
    }

    /**
     * A smooth scroll does nothing when the list cannot scroll further down or has no rows. When
     * the last row is more than 20 positions past the last visible one, it first jumps to 20 rows
     * before the end: last row 100 and last visible 50 jump to 80, then animate to 100.
     */
    private void scrollToBottom(boolean smoothScroll) {
        if (isUnavailable()) {
            return;
        }
        if (smoothScroll) {
            if (!recyclerView.canScrollVertically(1) || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            int position = messageAdapter.getItemCount() - 1;
            if (position < 0) {
                return;
            }
            int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            if (position - lastVisiblePosition > 20) {
                recyclerView.scrollToPosition(position - 20);
            }
            recyclerView.smoothScrollToPosition(position);
        } else {
            recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All view setup happens here; joining and history loading wait for bindGroup.
        initPageViews();
    }



    /**
     * Opens the user dialog for the avatar of a received message with a known sender, and the
     * preview for an image; other targets and missing rows are ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MessageInfo item = messageAdapter.getItem(position);
        if (item == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_avatar:
                if (item.senderInfo == null || !Message.MessageDirection.RECEIVE.equals(item.message.getMessageDirection())) {
                    break;
                }
                showUserDialog(item);
                break;
            case R.id.iv_img:
                previewImage(item, view);
                break;
        }
    }

    /**
     * Builds a user dialog for the sender. Sending a gift only closes it, flash chat starts a talk
     * tagged with a GroupFlashChatSource for this room, and mention inserts an @ into the input.
     */
    private void showUserDialog(MessageInfo item) {
        new GroupChatUserDialog(activity)
                .setGroup(groupDetail)
                .setOnDialogCLickListener(new GroupChatUserDialog.OnDialogClickListener() {
                    @Override
                    public void onGiftSent(@NotNull Dialog dialog, @NotNull PersonInfo user, @NotNull GiftInfo giftInfo) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onFlashChat(@NotNull Dialog dialog, @NotNull PersonInfo user) {
                        dialog.dismiss();
                        ChatMessageManager.startTalkFromSource(activity, user
                                .getId(), new GroupFlashChatSource(groupDetail, user));
                    }

                    @Override
                    public void onMention(@NotNull Dialog dialog, @NotNull PersonInfo user) {
                        //单独@这个人
                        dialog.dismiss();
                        mentionUser(user);
                    }
                })
                .setPersonInfo(item.senderInfo)
                .show();
    }

    /**
     * Builds the long-press menu: copy for text, share for game results, delete always, and
     * complaint only for received messages. Delete releases the message. A stored message is
     * deleted through ChatMessageManager without touching the list here, and an unstored one is
     * removed straight from the adapter.
     */
    private void showMessageMenu(MessageInfo messageInfo, int adapterPosition, View view) {
        Message message = messageInfo.message;
        ActionPopup popup = new ActionPopup(activity, R.layout.layout_message_long_click_menu);
        popup.setOrientation(LinearLayout.VERTICAL);
        popup.setSites(new int[]{PopupView.SITE_TOP, PopupView.SITE_BOTTOM, PopupView.SITE_LEFT, PopupView.SITE_RIGHT});
        List<OptionMenu> menus = new ArrayList<>();
        if (message.getContent() instanceof TextMessage) {
            menus.add(new OptionMenu(R.string.copy));
        } else if (message.getContent() instanceof GameResultVoiceMessage) {
            menus.add(new OptionMenu(R.string.share));
        }
        menus.add(new OptionMenu(R.string.delete));
        if (Message.MessageDirection.RECEIVE.equals(message.getMessageDirection())) {
            menus.add(new OptionMenu(R.string.complaint));
        }
        popup.setMenuItems(menus);
        popup.setOnMenuClickListener((menuPosition, menu) -> {
            switch (menu.getId()) {
                case R.string.complaint:
                    complain(message);
                    break;
                case R.string.copy:
                    ClipboardHelper.copy(MessageHelper.getContentText(message));
                    break;
                case R.string.delete:
                    MessageHelper.release(message);
                    if (message.getMessageId() > 0) {
                        ChatMessageManager.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                        break;
                    }
                    // The row is found again with ListUtils.indexOfFrom, using the original
                    // adapter position; nothing is removed when it returns -1.
                    int index = ListUtils.indexOfFrom(messageAdapter.getData(), messageInfo, adapterPosition);
                    if (index > -1) {
                        messageAdapter.remove(index);
                    }
                    break;
                case R.string.share:
                    if (message.getContent() instanceof GameResultVoiceMessage) {
                        shareGameResult(((GameResultVoiceMessage) message.getContent()).getVoiceGameResult());
                    }
                    break;
                default:
                    break;
            }
            return true;
        });
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        FragmentActivity fragmentActivity = activity;
        boolean isGroupChat = fragmentActivity instanceof GroupChatActivity;
        float touchX = 0.0F;
        float touchY;
        // The popup is placed at the last raw touch point recorded by GroupChatActivity, made
        // relative to the view: a touch at (300, 900) on a view at (100, 800) gives Point(200,
        // 100). Other hosts use 0 for both raw coordinates.
        if (isGroupChat) {
            GroupChatActivity groupChatActivity = (GroupChatActivity) fragmentActivity;
            touchX = groupChatActivity.getRawTouchX();
            touchY = groupChatActivity.getRawTouchY();
        } else {
            touchY = 0.0F;
        }
        popup.show(view, null, new Point((int) Math.ceil(touchX - location[0]), (int) Math.ceil(touchY - location[1])));
    }


    @OnClick({R.id.mask_view, R.id.btn_apply_owner, R.id.iv_close, R.id.btn_jump_new_msg, R.id.user_thumbnail_view, R.id.tv_enter_empty_room})
    public void onViewClicked(View v) {
        // Repeated taps are filtered by ViewUtils.isFastClick before any case runs.
        if (ViewUtils.isFastClick(new Object[]{v}, this, 572)) {
            return;
        }
        switch (v.getId()) {
            case R.id.user_thumbnail_view: {
                FragmentActivity fragmentActivity = this.activity;
                if (fragmentActivity instanceof GroupChatActivity) {
                    ((GroupChatActivity) fragmentActivity).setupActionBar();
                }
            }
                break;
            case R.id.tv_enter_empty_room: {
                FragmentActivity fragmentActivity = this.activity;
                if (fragmentActivity instanceof GroupChatActivity) {
                    ((GroupChatActivity) fragmentActivity).jumpToEmptyRoom(position);
                }
            }
                break;
            case R.id.iv_close:
                ViewUtils.fadeOutIfVisible(noticeView);
                break;
            case R.id.btn_jump_new_msg:
                btnJumpNewMsg.setVisibility(View.GONE);
                final int position = newMsgPosition;
                newMsgPosition = -1;
                // The marker is cleared before validation, so a stale or out-of-range position
                // hides the bubble without scrolling.
                if (position <= -1 || position >= messageAdapter.getItemCount() || recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                    break;
                }
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisiblePosition = manager.findFirstVisibleItemPosition();
                int deltaCount = firstVisiblePosition - position;
                // For long distances it jumps first: first visible 100 and target 40 give 60 > 30,
                // so it jumps to 70 and then animates to 40; shorter gaps only animate.
                if (deltaCount > 30) {
                    //jump directly
                    recyclerView.scrollToPosition(position + 30);
                    recyclerView.post(() -> {
                        if (recyclerView != null) {
                            recyclerView.smoothScrollToPosition(position);
                        }
                    });
                } else {
                    recyclerView.post(() -> {
                        if (recyclerView != null) {
                            recyclerView.smoothScrollToPosition(position);
                        }
                    });
                }
                break;
            case R.id.mask_view:
                if (joined) {
                    maskView.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToastRes(R.string.not_yet_joined_the_room);
                }
                break;
            case R.id.btn_apply_owner:
                onApplyOwnerClicked();
                break;
        }
    }

    /**
     * Only CAN_APPLY sends an application, and the label switches to "applying" before the server
     * answers. HAS_OWNER only explains that the current host's application must be waited out, and
     * every other state ignores the tap.
     */
    private void onApplyOwnerClicked() {
        switch (ownerState) {
            case OWNER_STATE_CAN_APPLAY: {
                applyForOwner();
                tvApplyOwner.setText(R.string.applying);
            }
            break;
            case OWNER_STATE_HAS_OWNER:
                ToastUtils.showToastRes(R.string.please_wait_current_owner_application);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Reports a received message's sender with content matched to its type. A plain VoiceMessage
     * is uploaded first and its returned URL is reported, while other voice and image types report
     * their existing URL. A game result reports its voice list string. Unsupported types show the
     * success toast without any request.
     */
    private void complain(Message message) {
        String senderId = message.getSenderUserId();
        if (TextUtils.isEmpty(senderId)) {
            return;
        }
        // 举报类型：8 文本，9 语音，10 图片，11 其他
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {
            submitComplaint(senderId, ((TextMessage) messageContent).getContent(), 8);
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            MediaUploader.uploadToStorage(UriFileResolver.getFile(activity, voiceMessage.getUri()))
                         .subscribe(new BaseObserver<String>() {
                             @Override
                             public void onNext(String url) {
                                 submitComplaint(senderId, url, 9);
                             }

                             @Override
                             public void onSubscribe(Disposable d) {
                                 addDisposable(d);
                             }
                         });
        } else if (messageContent instanceof MyHQVoiceMessage) {
            submitComplaint(senderId, ((MyHQVoiceMessage) messageContent).getFileUrl().toString(), 9);
        } else if (messageContent instanceof GameVoiceMessage) {
            submitComplaint(senderId, ((GameVoiceMessage) messageContent).getUrl(), 9);
        } else if (messageContent instanceof ImageMessage) {
            submitComplaint(senderId, ((ImageMessage) messageContent).getRemoteUri().toString(), 10);
        } else if (messageContent instanceof GameResultVoiceMessage) {
            submitComplaint(senderId, ((GameResultVoiceMessage) messageContent).getVoiceListStr(), 11);
        } else {
            ToastUtils.showToastRes(R.string.complaint_success_tips);
        }
    }

    /**
     * Posts the report for this room; nothing is sent when no group is set, and the toast appears
     * only on success.
     */
    private void submitComplaint(String senderId, String messageContent, int messageType) {
        if (groupDetail == null) {
            return;
        }
        ServiceLocator.getAddressService()
                      .reportGroup(groupDetail.getGroupId(), senderId, messageContent, messageType, null)
                      .compose(RxUtils.mainThreadTransformer())
                      .subscribe(new ResultObserver<Void>() {
                          @Override
                          public void onSubscribe(Disposable d) {
                              addDisposable(d);
                          }

                          @Override
                          public void onSuccess(Void result) {
                              ToastUtils.showToastRes(R.string.complaint_success_tips);
                          }
                      });
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops shared stream playback when the page leaves view, so audio from this room does not
        // keep playing behind another page.
        StreamPlayer.getBasePlayer().reset();
    }


    /**
     * 获取本地历史消息
     *
     * @param scrollToBottom 是否延迟滚动到最底部
     */
    private void loadHistoryMessages(final boolean scrollToBottom) {
        // The page covers the unread messages plus 10 more: 15 unread fetches 25; -1 is passed as
        // the starting message id.
        int pageSize = this.unreadCount + 10;
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, pageSize, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (!viewBound) {
                    return;
                }
                // On failure an empty history still runs the list setup, and the toast includes
                // the IM error code value.
                showHistoryMessages(null, scrollToBottom);
                ToastUtils.showToast(ResourceUtils.formatString(R.string.get_chat_history_fail_param, e.getValue()));
            }

            @Override
            public void onSuccess(List<Message> messages) {
                if (!viewBound) {
                    return;
                }
                showHistoryMessages(messages, scrollToBottom);
            }
        });
    }

    /**
     * Opens material selection for a new game, carrying IsDubbing and the group detail. While a
     * game runs it only shows a toast naming the unfinished game type. The result comes back
     * through onActivityResult under requestCodeMaterial.
     */
    private void openMaterialSelect(boolean isDubbing) {
        if (voiceDetail != null) {
            ToastUtils.showToastRes(voiceDetail.isDubbing() ? R.string.current_dubbing_not_finish : R.string.current_relay_sing_not_finish);
            return;
        }
        Intent intent = new Intent(activity, MaterialSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsDubbing", isDubbing);
        bundle.putParcelable("GroupDetail", groupDetail);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCodeMaterial);
    }

    @Override
    public void onPublishFailed() {
        openMaterialSelect(true);
    }

    @Override
    public void onDraftSaved() {
        openMaterialSelect(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_chat;
    }

    /**
     * Requires a game with material, since title, author and lines are read from it; type is 2 for
     * dubbing and 1 otherwise.
     */
    private GameVoiceResult buildGameResult(GameVoiceDetail voiceDetail, List<VoicePerformInfo> performs) {
        GameVoiceResult result = new GameVoiceResult();
        result.setGroupId(groupDetail.getGroupId());
        result.setGameId(voiceDetail.getId());
        result.setTitle(voiceDetail.getMaterial().getWorksName());
        result.setAuthor(voiceDetail.getMaterial().getAuthor());
        result.setBestList(performs);
        result.setType(voiceDetail.isDubbing() ? 2 : 1);
        result.setMaterialLines(voiceDetail.getMaterial().getGroupMaterialLines());
        return result;
    }

    /**
     * Opens PublishActivity with the result under "GameVoiceResult"; a null result opens nothing.
     */
    private void shareGameResult(GameVoiceResult result) {
        if (result == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("GameVoiceResult", result);
        ActivityUtils.startActivity(bundle, activity, PublishActivity.class);
    }

    /**
     * Shares only when a group is set, a game with material is running and the performance list is
     * non-empty.
     */
    public void shareBestList(List<VoicePerformInfo> performs) {
        if (groupDetail != null) {
            GameVoiceDetail detail = voiceDetail;
            if (detail != null && detail.getMaterial() != null && CollectionUtils.isNotEmpty(performs)) {
                shareGameResult(buildGameResult(voiceDetail, performs));
            }
        }
    }

    /**
     * Handles game updates for this room after joining. It stores the detail and broadcasts the
     * change to the room. When the event is enabled and the best list is non-empty, it also posts
     * a game result message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(GameVoiceEvent event) {
        if (groupDetail == null || groupDetail.getGroupId() != event.roomId || !joined) {
            //不是跟群房间有关系的。
            return;
        }
        setVoiceDetail(event.voiceDetail);
        sendVoiceGameChange(event);
        if (event.enabled) {
            List<VoicePerformInfo> performs = event.voiceDetail.createBestList();
            if (CollectionUtils.isNotEmpty(performs)) {
                GameVoiceResult result = buildGameResult(event.voiceDetail, performs);
                sendGameResult(result);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(VoiceGameChangeEvent event) {
        if (groupDetail == null || groupDetail.getGroupId() != event.groupId || !joined) {
            //不是跟群房间有关系的。
            return;
        }
        // Any game change for this joined room goes through the same refetch path as an incoming
        // game voice message.
        onGameStateChanged();
    }


    /**
     * Focuses the input, opens the soft keyboard and inserts an @ mention for the user; nothing
     * happens for a null user or an unusable page.
     */
    public void mentionUser(PersonInfo user) {
        if (isUnavailable() || user == null) {
            return;
        }
        inputView.getEtInput().requestFocus();
        cn.dreamtobe.kpswitch.util.KeyboardUtil.showKeyboard(inputView.getEtInput());
        inputView.getEtInput().insertMention(new MentionInfo(user));
    }

    private void onGameVoice(Message message, GameVoiceMessage msg) {
        // The message body is not read; any game voice in the room triggers a refetch of the game.
        onGameStateChanged();
    }

    private void onOwnerApply(Message message, GroupOwnerApplyMsg msg) {
        //别人的申请才弹出同意对话框
        if (!UserManager.isCurrentUser(msg.getAlias())) {
            // The prompt counts down msg.getTime() seconds before closing itself.
            showApplyOwnerDialog(msg.getAlias(), msg.getName(), msg.getTime());
        }
    }

    private void onOwnerApplyResult(Message message, GroupOwnerApplyResultMsg msg) {
        // Only the group detail is refetched; ownership is then recomputed from it.
        GroupManager.getInstance().fetchGroupDetail();
    }

    /**
     * When the current user lost the host role and the message names a game uuid, it checks
     * whether that game's record should be saved. The game name comes from the current voiceDetail
     * type. It then refetches the group and clears any local game.
     */
    private void onOwnerInvalid(Message message, GroupOwnerInvalidMsg msg) {
        if (UserManager.isCurrentUser(msg.getAlias()) && !TextUtils.isEmpty(msg.getUuid())) {
            String gameName = ResourceUtils.getString2(voiceDetail != null && voiceDetail.isDubbing() ? R.string.dubbing : R.string.relay_sing);
            checkVoiceGameRecord(msg.getUuid(), gameName);
        }
        GroupManager.getInstance().fetchGroupDetail();
        if (voiceDetail != null) {
            setVoiceDetail(null);
        }
    }

    /**
     * Shows an agree/disagree prompt for another member's host application and replaces any prompt
     * still open. It cannot be cancelled by touching outside. A red seconds counter counts down
     * and closes the dialog at zero with no vote sent.
     */
    private void showApplyOwnerDialog(String alias, String name, int second) {
        if (applyOwnerDialog != null && applyOwnerDialog.isShowing()) {
            applyOwnerDialog.dismiss();
        }
        SimpleDialog.Builder dialogBuilder = new SimpleDialog.Builder(activity)
                .setTitleRes(R.string.tips)
                .setMessage(ResourceUtils.formatString(R.string.agree_apply_owner_param, name))
                .setNegativeTextRes(R.string.disagree)
                .setPositiveTextRes(R.string.agree)
                .setShowCloseIcon(true)
                .setCancelable2(false)
                .setPositiveListener(view -> replyOwnerApply(alias, true))
                .setNegativeListener(view -> replyOwnerApply(alias, false))
                .setDialogMarginDp(28);
        applyOwnerDialog = dialogBuilder.create();

        // The interval emits 0, 1, 2, and so on; take(second + 1) with map(second - n) gives, for
        // second = 3, the values 3, 2, 1, 0.
        Disposable disposable = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .take(second + 1L)
                .map(aLong -> second - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (applyOwnerDialog != null && applyOwnerDialog.isShowing()) {
                        SpanBuilder builder = new SpanBuilder(ResourceUtils.formatString(R.string.agree_apply_owner_param, name))
                                .appendWithSpan(StringUtils2.format("（%1$ss）", aLong), ResourceUtils.getForegroundColorSpan(R.color.color_red));
                        applyOwnerDialog.setContent(builder);
                        if (aLong <= 0) {
                            applyOwnerDialog.dismiss();
                        }
                    }
                });
        addDisposable(disposable);
        // Dismissing the dialog in any way disposes the countdown so it stops updating a closed
        // dialog.
        applyOwnerDialog.setOnDismissListener(dialog -> disposable.dispose());
        applyOwnerDialog.show();
    }

    /**
     * Sends the user's vote on the applicant's alias for this room; only success is reported with
     * a toast.
     */
    private void replyOwnerApply(String alias, boolean isAgree) {
        ServiceLocator.getAddressService()
                      .voteOwner(isAgree, alias, groupDetail.getGroupId())
                      .compose(RxUtils.mainThreadTransformer())
                      .subscribe(new ResultObserver<Void>() {
                          @Override
                          public void onSubscribe(Disposable d) {
                              addDisposable(d);
                          }

                          @Override
                          public void onSuccess(Void result) {
                              ToastUtils.showToastRes(R.string.operate_success);
                          }
                      });
    }

    private void onOwnerNotice(Message message, GroupOwnerNoticeMsg msg) {
        GroupManager.getInstance().fetchGroupDetail();
    }

    /**
     * Fetches the lost game by uuid. If it is unfinished with a non-empty best list, the user is
     * asked whether to keep the record. Otherwise the game is ended right away, passing finished
     * only when the server marks it finished; a null result ends it as unfinished.
     */
    private void checkVoiceGameRecord(String roomId, String gameName) {
        ServiceLocator.getNotifyService()
                      .fetchInfo(roomId)
                      .compose(RxUtils.mainThreadTransformer())
                      .subscribe(new ResultObserver<GameVoiceDetail>() {
                          @Override
                          public void onSubscribe(Disposable d) {
                              addDisposable(d);
                          }

                          @Override
                          public void onSuccess(GameVoiceDetail result) {
                              boolean saved = false;
                              if (result != null && !result.isFinish()) {
                                  List<VoicePerformInfo> bestArray = result.createBestList();
                                  saved = CollectionUtils.isNotEmpty(bestArray);
                                  if (saved) {
                                      showSaveRecordDialog(roomId, gameName, result, bestArray);
                                  }
                              }
                              if (!saved) {
                                  endVoiceGame(result != null && result.isFinish(), roomId);
                              }
                          }
                      });
    }

    /**
     * Asks whether to keep the record of the lost game and replaces any prompt still open. Keeping
     * saves it, refusing ends the game as unfinished, and the 15-second countdown saves
     * automatically at zero.
     */
    private void showSaveRecordDialog(String roomId, String gameName, GameVoiceDetail voiceDetail, List<VoicePerformInfo> songs) {
        if (expireDialog != null && expireDialog.isShowing()) {
            expireDialog.dismiss();
        }
        SimpleDialog.Builder builder = new SimpleDialog.Builder(activity)
                .setMessage(ResourceUtils.formatString(R.string.group_owner_expire_save_record_param, gameName))
                .setNegativeTextRes(R.string.do_not_keep)
                .setPositiveTextRes(R.string.keep)
                .setCancelable2(false)
                .setPositiveListener(v -> saveRecord(roomId, voiceDetail, songs))
                .setNegativeListener(v -> endVoiceGame(false, roomId));
        expireDialog = builder.create();
        //15秒内未选择则自动保存
        Disposable disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                                          .take(15 + 1L)
                                          .map(aLong -> 15 - aLong)
                                          .observeOn(AndroidSchedulers.mainThread())
                                          .subscribe(aLong -> {
                                              if (expireDialog != null && expireDialog.isShowing()) {
                                                  SpanBuilder spanBuilder = new SpanBuilder(ResourceUtils.formatString(R.string.group_owner_expire_save_record_param, gameName))
                                                          .appendWithSpan(StringUtils2.format("（%1$ss）", aLong), ResourceUtils.getForegroundColorSpan(R.color.color_red));
                                                  expireDialog.setContent(spanBuilder);
                                                  // The automatic save runs only while the dialog is
                                                  // still showing, so a choice already made does not
                                                  // also save here.
                                                  if (aLong <= 0) {
                                                      expireDialog.dismiss();
                                                      saveRecord(roomId, voiceDetail, songs);
                                                  }
                                              }
                                          });
        addDisposable(disposable);
        expireDialog.setOnDismissListener(dialog -> disposable.dispose());
        expireDialog.show();
    }

    /**
     * Posts the result message to the room first, then ends the game as finished.
     */
    private void saveRecord(String roomId, GameVoiceDetail voiceDetail, List<VoicePerformInfo> songs) {
        GameVoiceResult result = buildGameResult(voiceDetail, songs);
        sendGameResult(result);
        endVoiceGame(true, roomId);
    }

    private void endVoiceGame(boolean finished, String roomId) {
        // The server receives status 1 for a finished game and 2 otherwise.
        ServiceLocator.getNotifyService()
                      .endGroup(groupDetail.getGroupId(), finished ? 1 : 2, roomId)
                      .compose(RxUtils.mainThreadTransformer())
                      .subscribe(new ResultObserver<Void>() {
                          @Override
                          public void onSubscribe(Disposable d) {

                          }

                          @Override
                          public void onSuccess(Void result) {
                              super.onSuccess(result);
                          }
                      });
    }

    /**
     * Tells the room the game changed by sending an "UpdateVoiceGame" AWCommandMessage whose body
     * is the JSON of a VoiceGameChangeEvent built from the event's room id and detail.
     */
    private void sendVoiceGameChange(GameVoiceEvent event){
        //发送VoiceGameChange
        AWCommandMessage voiceGameChangeMessage = AWCommandMessage.obtain("UpdateVoiceGame", GsonUtils2.toJson(new VoiceGameChangeEvent(event.roomId, event.voiceDetail)));
        ChatMessageManager.getInstance().sendMessage(Message.obtain(targetId, conversationType, voiceGameChangeMessage), "", (String) null, (String) null, (IRongCallback.ISendMessageCallback) null);
    }

    /**
     * The result is serialised to JSON as the data of a GameResultVoiceMessage and sent with no
     * callback.
     */
    private void sendGameResult(GameVoiceResult result) {
        BaseDataHolderMsg messageContent = new GameResultVoiceMessage();
        messageContent.setData(GsonUtils2.toJson(result));
        Message message1 = Message.obtain(targetId, conversationType, messageContent);
        ChatMessageManager.getInstance().sendMessage(message1, "", (String) null, (String) null, (IRongCallback.ISendMessageCallback) null);
    }

    /**
     * A message belongs to this page only when both its target id and its conversation type match.
     */
    private boolean isCurrentConversation(Message message) {
        return targetId.equals(message.getTargetId()) && conversationType.equals(message.getConversationType());
    }

    /**
     * A room counts as ready only with an activity value above 1 and a non-empty uuid; activity 1
     * is not ready whatever the uuid.
     */
    private boolean isVoiceRoomReady() {
        return groupDetail != null
                && groupDetail.getActivity() > 1
                && !TextUtils.isEmpty(groupDetail.getUuid());
    }

    /**
     * Joins the room view: merges the given detail, restores the game, captures and clears the
     * unread count, empties the list and refreshes the room info views. One user online and no
     * unread shows an empty list. More than 10 unread loads local history. Otherwise it loads
     * server history. It returns true only in that last case.
     */
    public boolean bindGroup(GroupDetail groupDetail) {
        if (isUnavailable()) {
            return false;
        }
        joined = true;
        maskView.setVisibility(View.GONE);
        if (groupDetail != null) {
            this.groupDetail.updateDetail(groupDetail);
        }
        restoreVoiceDetail();
        userThumbnailView.updateData(this.groupDetail.getOnLineUsersNotEmpty());
        // The count is read before clearUnread below resets it, so the history size and jump
        // bubble still reflect it.
        unreadCount = GroupManager.getInstance().getUnreadCountFor(this.groupDetail.getGroupId());
        newMsgPosition = -1;
        btnJumpNewMsg.setVisibility(View.GONE);
        GroupManager.getInstance().clearUnread(this.groupDetail.getGroupId());
        messageAdapter.getData().clear();
        RecyclerViewUtils.instance.notifyDataSetChanged(recyclerView, messageAdapter);
        refreshGroupInfoViews();

        if (this.groupDetail.getOnLineNum() <= 1 && unreadCount <= 0) {
            //除了自己没有历史消息
            showMessageList(null, false);
            return false;
        }
        if (unreadCount > 10) {
            loadHistoryMessages(false);
            return false;
        }
        loadServerHistory();
        return true;
    }

    /**
     * The popup currently showing the game's material, dismissed on every game change and when the
     * view is destroyed.
     */
    private MaterialViewPopup materialPopup;

    /**
     * The only writer of voiceDetail; it does nothing when the page is unavailable. It always
     * closes the previous popup, and a null detail leaves none open.
     */
    private void setVoiceDetail(GameVoiceDetail voiceDetail){
        if(isUnavailable()){
            return;
        }
        this.voiceDetail=voiceDetail;
        // A running game shows its material with the line to record next; tapping it opens the
        // line recorder.
        if (materialPopup != null) materialPopup.dismiss();
        if (voiceDetail != null && activity instanceof GroupChatActivity) {
            // The popup receives the game's current line index, so it reflects the line returned
            // by the last fetch or submission.
            MaterialViewPopup popup = materialPopup = new MaterialViewPopup(activity, voiceDetail, voiceDetail.getIndex());
            popup.findViewById(R.id.material_view).setOnClickListener(v -> {
                popup.dismiss();
                ((GroupChatActivity) activity).showInputDialog();
            });
            popup.showPopupWindow();
        }
    }
}
