/*
 * Follows or unfollows the partner of the current chat, taking the session from CallManager's
 * current TalkDetail and calling the tracking service. After each change it writes the new
 * interest value into that TalkDetail and into the copy cached by TalkSessionManager, so both stay
 * in step. After a follow succeeds, sendFollowMessage sends a "Follow2" command message to the
 * partner, refreshes the view and then queries the interest list. If the first entry of that list
 * reports a follow, it sets the session type to 2, posts a TalkEvent and reloads the talk list.
 * Both public methods disable the passed button from subscription until onFinish, and every
 * subscription is registered through addDisposable.
 */
package com.ixrivex.android.module.chat.presenter;

import android.view.View;

import com.ixrivex.android.im.message.AWCommandMessage;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.model.BaseModel2;
import com.ixrivex.common.base.presenter.BasePresenter;

import app.util2.CollectionUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.call.CallManager;
import app.net.observer.ResultObserver;
import app.im.chat.ChatMessageManager;
import app.chat.event.TalkEvent;
import app.network.ServiceLocator;
import app.session.TalkSessionManager;
import app.talk.view.ChatView;
import app.model.account.DiamondAccount;

import io.reactivex.disposables.Disposable;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ChatFollowPresenter extends BasePresenter<ChatView.RefreshView, BaseModel2> {
    public ChatFollowPresenter(ChatView.RefreshView view) {
        super(view);
    }


    /**
     * Returns without doing anything when there is no current talk or session. The button stays
     * disabled until onFinish, which blocks repeated taps while the request is pending. The
     * JsonElement result is not read; success only starts sendFollowMessage.
     */
    public void follow(View button) {
        TalkDetail talkDetail = CallManager.getInstance().getTalkDetail();
        if (talkDetail == null || talkDetail.getTalkSession() == null) {
            return;
        }
        ServiceLocator.getTrackingService()
                .addInterest(talkDetail.getTalkSession().getId())
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<com.google.gson.JsonElement>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        button.setEnabled(false);
                    }


                    @Override
                    public void onSuccess(com.google.gson.JsonElement account) {
                        sendFollowMessage(talkDetail);
                    }

                    @Override
                    public void onFinish() {
                        button.setEnabled(true);
                    }
                });

    }


    /**
     * Runs only after addInterest has succeeded. Interest 2 is written to the live session and,
     * separately, to the TalkSessionManager copy, because the cache may hold a different object or
     * nothing at all, hence the null checks.
     */
    private void sendFollowMessage(final TalkDetail talkDetail) {
        talkDetail.getTalkSession().setInterest(2);

        final TalkInfo talkSession = talkDetail.getTalkSession();
        final String targetId = talkDetail.getTargetId();
        final Conversation.ConversationType conversationType = talkDetail.getConversationType();

        TalkDetail cachedTalkDetail = TalkSessionManager.getInstance().getTalk(conversationType, targetId);
        if (cachedTalkDetail != null && cachedTalkDetail.getTalkSession() != null) {
            cachedTalkDetail.getTalkSession().setInterest(2);
        }

        // The command text is a localized string formatted with the current user's nickname from
        // the session. The message is sent with no callback, so a failed send is not reported
        // here.
        AWCommandMessage commandMessage = AWCommandMessage.obtain("Follow2", ResourceUtils.formatString(R.string.param_follow_you, talkSession.getMyNickName()));
        Message message = Message.obtain(targetId, conversationType, commandMessage);
        ChatMessageManager.getInstance().sendMessage(message, talkSession, null, null, null);
        // Refreshes at once so the view shows interest 2 without waiting for the list query below.
        mView.onRefresh();

        // Asks for the interest list of the same session id; only the first element is inspected,
        // and an empty or null list changes nothing.
        ServiceLocator.getTrackingService()
                .listInterests(talkSession.getId())
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<TalkInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(List<TalkInfo> list) {
                        if (CollectionUtils.isNotEmpty(list)) {
                            if (list.get(0).isFollow()) {
                                // The live session gets type 2 only if it reports isFollow itself,
                                // while the cached copy gets type 2 whenever it and its session
                                // are non-null.
                                if (talkDetail.getTalkSession().isFollow()) {
                                    talkDetail.getTalkSession().setType(2);
                                }
                                TalkDetail cachedTalkDetail = TalkSessionManager.getInstance().getTalk(conversationType, targetId);
                                if (cachedTalkDetail != null && cachedTalkDetail.getTalkSession() != null) {
                                    cachedTalkDetail.getTalkSession().setType(2);
                                }
                                // Posts the TalkEvent before refreshing, so other subscribers see
                                // the updated TalkDetail; fetchTalkList then reloads the list from
                                // the service.
                                EventBus.getDefault().post(new TalkEvent(conversationType, targetId, talkDetail));
                                mView.onRefresh();
                                TalkSessionManager.getInstance().fetchTalkList();
                            }
                        }
                    }
                });
    }

    /**
     * Mirrors follow using cancelInterest, and sets interest back to 1 on both the live and the
     * cached session once the request succeeds.
     */
    public void unfollow(View button) {
        TalkDetail talkDetail = CallManager.getInstance().getTalkDetail();
        if (talkDetail == null || talkDetail.getTalkSession() == null) {
            return;
        }
        final TalkInfo session = talkDetail.getTalkSession();
        ServiceLocator.getTrackingService()
                .cancelInterest(session.getId())
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        button.setEnabled(false);
                    }


                    @Override
                    public void onSuccess(Void aVoid) {
                        talkDetail.getTalkSession().setInterest(1);
                        TalkDetail cachedTalkDetail = TalkSessionManager.getInstance().getTalk(talkDetail.getConversationType(), talkDetail.getTargetId());
                        if (cachedTalkDetail != null && cachedTalkDetail.getTalkSession() != null) {
                            cachedTalkDetail.getTalkSession().setInterest(1);
                        }

                        mView.onRefresh();
                    }

                    @Override
                    public void handleResponseError(ApiResp<?> resp) {
                        // Response code 20 only refreshes the view instead of reporting an error
                        if (resp.resp.code == 20) {
                            // This branch leaves the interest values unchanged; every other code
                            // falls back to the observer's default error handling.
                            mView.onRefresh();
                        } else {
                            super.handleResponseError(resp);
                        }
                    }

                    @Override
                    public void onFinish() {
                        button.setEnabled(true);
                    }
                });
    }

}
