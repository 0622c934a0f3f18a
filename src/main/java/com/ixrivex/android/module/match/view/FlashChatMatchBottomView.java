/*
 * Shows and drives the bottom controls for one invitation: a like button with a Lottie animation,
 * a start-chat button and a badge with the remaining count. bindInvitation stores the shown
 * invitation and redraws from its flags, and setRemainCount and three EventBus handlers,
 * registered only while the view is attached to a window, all lead back into that redraw. Like
 * status may be fetched from the network per invitation, guarded by the invitation's querying
 * flag, and the result is drawn only if that invitation is still bound. Clicks toggle the like
 * locally and report timing, or reopen an existing private talk or start a new one.
 */
package com.ixrivex.android.module.match.view;

import app.util2.ToastUtils;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.ixrivex.android.app.AppConstants;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.model.bean.InvitationPraiseInfo;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.module.publish.dialog.AudioRecordDialog;
import com.ixrivex.android.module.recharge.dialog.RechargeDialog;
import com.ixrivex.android.module.recharge.dialog.SubscribeDialog;
import com.ixrivex.awoo.R;

import app.init.Internal;
import app.annotation.timed.Timeout;
import app.network.ServiceLocator;
import app.im.chat.ChatMessageManager;
import app.im.chat.ChatNavigator;
import app.talk.source.InvitationSource;
import app.core.business.data.event.ImMessageEvent;
import app.core.business.data.event.InvitationRefreshEvent;
import app.core.business.data.event.InvitationUpdateEvent;
import app.article.feed.LoginUtils;
import app.net.observer.ResultObserver;
import app.talk.TalkTimeHelper;
import app.session.TalkSessionManager;
import app.session.UserManager;
import app.util.EventTracker;
import app.common.base.activity.BaseActivity;
import app.util2.GsonUtils2;
import app.util2.RxUtils;
import app.util2.ViewUtils;

import com.google.gson.JsonElement;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 闪聊主页控制View
 */
public class FlashChatMatchBottomView extends LinearLayout {
    @BindView(R.id.btn_like) View btnLike;
    @BindView(R.id.iv_start_flash_chat) ImageView ivStartFlashChat;
    @BindView(R.id.tv_remain_count) TextView tvRemainCount;
    @BindView(R.id.v_start_flash_chat) View vStartFlashChat;
    @BindView(R.id.animation_view) LottieAnimationView animationView;

    /**
     * Host activity resolved from the constructor's context; it is the context used to open chats
     * and dialogs.
     */
    private Activity activity;

    /**
     * Invitation currently shown; while it is null the redraw and click methods return early.
     */
    private InvitationDetail invitationDetail;
    private AudioRecordDialog publishDialog;

    /**
     * Count shown on the badge for non-VIP users; it starts from UserManager.getMaxTalkRemain()
     * and is replaced by each InvitationUpdateEvent.
     */
    private int remainCount;

    private View.OnClickListener changeListener;

    public FlashChatMatchBottomView(@NonNull Context context) {
        this(context, null);
    }

    public FlashChatMatchBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashChatMatchBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.activity = ViewUtils.findActivity(context);

        initView();
        setupListeners();
    }

    private void setupListeners() {
    }

    private void initView() {
        // Binding has to follow inflation, because the ids ButterKnife looks up only exist once
        // the layout is inflated into this view.
        inflate(getContext(), R.layout.view_voice_card_match_bottom, this);
        ButterKnife.bind(this);
        // Skipped in the layout editor preview, so the call into UserManager is not made there.
        if (!isInEditMode()) {
            // No invitation is bound yet at this point, so the refresh inside setRemainCount
            // returns early and only the count is stored.
            setRemainCount(UserManager.getMaxTalkRemain());
        }
    }

     /**
      * Fetches whether the current user has liked this invitation. The querying flag on the detail
      * stops a second request for the same invitation while one is running, and onFinish clears it
      * again.
      */
     private void queryLikeStatus(final InvitationDetail detail) {
        if (detail.isQuerying()) {
            return;
        }
        detail.setQuerying(true);
        ServiceLocator.getTrackingService().getPraiseInfo(detail.getInvitationId())
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<InvitationPraiseInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(InvitationPraiseInfo result) {
                        // Any non-null praise info counts as liked and null as not liked; clearing
                        // needRequestPraise stops updateLikeView from querying this invitation
                        // again.
                        detail.setLike(result != null);
                        detail.setNeedRequestPraise(false);
                        // Another invitation may have been bound while the request ran, so the
                        // view is only redrawn when this detail is still the shown one.
                        if (invitationDetail == detail) {
                            updateLikeView();
                        }
                    }

                    @Override
                    public void onFinish() {
                        detail.setQuerying(false);
                    }
                });
    }

    /**
     * Stores the invitation and redraws every control from its state; a null argument clears the
     * binding and leaves the views as they were.
     */
    public void bindInvitation(InvitationDetail invitationDetail) {
        this.invitationDetail = invitationDetail;
        if (invitationDetail == null) {
            return;
        }
        updateLikeView();
        // INVISIBLE rather than GONE keeps the chat button's space in the layout for the user's
        // own invitation.
        vStartFlashChat.setVisibility(invitationDetail.isMyInvitation() ? INVISIBLE : VISIBLE);

        // Busy takes priority over an existing talk, which takes priority over the default start
        // icon; the count badge can appear only in the default case.
        if (invitationDetail.isBusy()) {
            // 对方繁忙
            ivStartFlashChat.setImageResource(R.drawable.ic_voice_call_busy);
            tvRemainCount.setVisibility(GONE);
        } else if (invitationDetail.hasTalk()) {
            // 已经开始聊天
            ivStartFlashChat.setImageResource(R.drawable.ic_flash_chatting);
            tvRemainCount.setVisibility(GONE);
        } else {
            ivStartFlashChat.setImageResource(R.drawable.ic_start_flash_chat);
            // Example: a non-VIP user with remainCount 3 sees "3"; a VIP user, or a count of 0 or
            // below, gets the badge hidden.
            if (!UserManager.getUserOrEmpty().isVip() && remainCount > 0) {
                tvRemainCount.setVisibility(VISIBLE);
                tvRemainCount.setText(String.valueOf(remainCount));
            } else {
                tvRemainCount.setVisibility(GONE);
            }
        }
    }

    /**
     * Chooses the like button's visibility and animation frame, or starts a praise query when the
     * like state is not known yet.
     */
    public void updateLikeView() {
        if (invitationDetail == null) {
            return;
        }
        if (invitationDetail.isMyInvitation()) {
            btnLike.setVisibility(INVISIBLE);
        } else {
            // isNeedRequestPraise returns a Boolean that may be null, hence the null check before
            // unboxing. When a request is needed and the invitation is not marked liked, the
            // button stays hidden until queryLikeStatus redraws it.
            if (invitationDetail.isNeedRequestPraise() != null
                    && invitationDetail.isNeedRequestPraise() && !invitationDetail.isLike()) {
                btnLike.setVisibility(INVISIBLE);
                queryLikeStatus(invitationDetail);
                return;
            }
            // Jumps the animation to its last frame when liked and its first frame otherwise,
            // without playing it.
            animationView.setProgress(invitationDetail.isLike() ? 1.0f : 0);
            btnLike.setVisibility(VISIBLE);
        }
    }

    /**
     * Each count change redraws the bound invitation so the badge matches the new value.
     */
    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
        refreshInvitation();
    }

    public View getStartFlashChatView() {
        return vStartFlashChat;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InvitationUpdateEvent event) {
        // The remaining talk count changed: the bound invitation is shown again with it.
        setRemainCount(event.remainNum);
    }

    /**
     * MAIN_ORDERED always queues delivery on the main thread, so the redraw runs after the
     * poster's current work even when posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(InvitationRefreshEvent event) {
        refreshInvitation();
    }

    public void refreshInvitation() {
        bindInvitation(invitationDetail);
    }

    /**
     * Redraws only when the message's talk target is the bound invitation's user, so the busy and
     * talk state are read again for that user alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(ImMessageEvent event) {
        if (invitationDetail != null
                && invitationDetail.getInvitation() != null
                && invitationDetail.getUid().equals(event.talkDetail.getTargetId())) {
            bindInvitation(invitationDetail);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so events reach this view only while
        // it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Timeout(800L)
    @OnClick(R.id.btn_like)
    @Internal
    public void onLikeClicked(View view) {
        // Repeated taps that ViewUtils judges too fast end here, before any login check or state
        // change.
        if (ViewUtils.isFastClickByTargetLong(new Object[]{view}, this, 175, 800L)) {
            return;
        }

        // Stops unless the login check passes.
        if (!LoginUtils.checkAndPromptPermission()) return;

        if (invitationDetail == null || invitationDetail.getInvitation() == null) {
            return;
        }

        InvitationDetail dw = invitationDetail;

        // Flips the stored like state before redrawing so the button shows the new state at once.
        dw.setLike(!dw.isLike());

        updateLikeView();
        // Liking reports the time spent on this invitation together with its voice duration and
        // plays the animation; unliking calls finishTalk for the invitation id instead.
        if (dw.isLike()) {
            // start like animation
            TalkTimeHelper.reportDuration(dw.getInvitation().getId(), dw.getCurrentStayTime(), dw.getInvitation().getVoiceDuration());

            animationView.playAnimation();
        } else {
            TalkTimeHelper.finishTalk(dw.getInvitation().getId());
        }
    }

    @OnClick(R.id.v_start_flash_chat)
    public void onViewClicked(View view) {
        // Drops a repeat click that ViewUtils judges too fast.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 126)) {
            return;
        }
        switch (view.getId()) {
            case R.id.v_start_flash_chat:
                startFlashChat();
                break;
        }
    }

    @Internal
    private void checkLogin() {
        if (!LoginUtils.checkAndPromptPermission()) {
            return;
        }
    }

    /**
     * Login, a bound invitation and a not-busy owner must all pass, in that order, before any chat
     * is opened. An existing private talk with the user is reopened instead of starting a new one,
     * and only the new-talk path logs the tracking events.
     */
    @Internal
    private void startFlashChat() {
        if (!LoginUtils.checkAndPromptPermission()) {
            return;
        }

        if (invitationDetail == null || invitationDetail.getInvitation() == null) {
            return;
        }

        if (invitationDetail.isBusy()) {
            // 对方繁忙，直接提示
            ToastUtils.show(R.string.user_is_busy);
            return;
        }

        TalkDetail talk = TalkSessionManager.getInstance().getPrivateTalk(invitationDetail.getUid());
        if (talk != null) {
            ChatNavigator.openTalk(activity, talk);
            return;
        }

        // Starts a talk with the invitation's owner, passing the invitation itself as the source
        // of the talk.
        ChatMessageManager.startTalkFromSource(activity, invitationDetail.getInvitation().getUid(), InvitationSource.fromInvitation(invitationDetail));
        EventTracker.logEventWithUser("match_click_start_flash_chat_button");
        EventTracker.logEventOncePerDay("match_click_start_flash_chat_button_person");
    }

    private void purchaseFlashChat() {
        ServiceLocator.getTrackingService().getTalkNum()
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<JsonElement>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity)activity).addDisposable(d);
                        }
                    }

                    @Override
                    public void onSuccess(JsonElement result) {
                        ToastUtils.show(R.string.buy_success);
                        int restNum = GsonUtils2.getInt(result, "restNum");
                        if (restNum > 0) {
                            UserManager.saveTalkRemain(restNum);
                        } else {
                            UserManager.refreshTalkRemain();
                        }
                        UserManager.refreshGoldInfo();
                    }

                    @Override
                    public void handleResponseError(ApiResp<?> apiResp) {
                        if (apiResp.resp.code == 101 && !AppConstants.featureEnabled) {
                            RechargeDialog rechargeDialog = new RechargeDialog(activity);
                            rechargeDialog.setShowGoldNotEnough(true);
                            rechargeDialog.show();
                        } else {
                            super.handleResponseError(apiResp);
                        }
                    }
                });
    }

    private void showSubscribeDialog() {
        SubscribeDialog dialog = new SubscribeDialog(activity);
        dialog.show();
    }

    public void setOnChangeListener(View.OnClickListener changeListener) {
        this.changeListener = changeListener;
    }
}
