/*
 * Sends a paid gift to a chat partner. The order service call comes first, and only after it
 * succeeds is the local gold balance reduced, the dialog dismissed and a GiftMessage sent over the
 * IM channel. For a session with the lock function, a successful gift also sets lock 2 on the
 * passed TalkInfo and on the cached session, then posts a FlagsEvent. When the IM send succeeds,
 * the static onGiftSent shows the gift dialog and broadcasts a GiftSentEvent. The two static
 * helpers need no presenter instance.
 */
package com.ixrivex.android.module.chat.presenter;

import android.content.Context;

import com.ixrivex.android.im.message.gift.BaseGiftMessage;
import com.ixrivex.android.im.message.gift.GiftMessage;
import com.ixrivex.android.model.http.gift.bean.GiftInfo;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.android.module.chat.dialog.GiftShowDialog;
import com.ixrivex.common.base.model.BaseModel2;
import com.ixrivex.common.base.presenter.BasePresenter;

import app.util2.RxUtils;
import app.core.main.data.gift.GiftSentEvent;
import app.net.observer.ResultObserver;
import app.im.chat.ChatMessageManager;
import app.chat.event.FlagsEvent;
import app.network.ServiceLocator;
import app.session.TalkSessionManager;
import app.session.UserManager;
import app.talk.view.ChatActionView;

import io.reactivex.disposables.Disposable;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.greenrobot.eventbus.EventBus;

public class ChatGiftPresenter extends BasePresenter<ChatActionView.DismissView, BaseModel2> {
    public ChatGiftPresenter(ChatActionView.DismissView view) {
        super(view);
    }

    /**
     * showLoading at subscription and hideLoading in onFinish bracket the order request. Nothing
     * after it runs unless the server call succeeds.
     */
    public void sendGift(final GiftInfo giftInfo, final String targetId, final Conversation.ConversationType conversationType, final TalkInfo talkInfo, String source, int quantity) {
        ServiceLocator.getOrderService()
                .sendGift(giftInfo.getId(), targetId, source, quantity)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        mView.showLoading();
                    }

                    @Override
                    public void onSuccess(Void result) {
                        // Passes the negated gift price to addGold, which lowers the cached
                        // balance without reading it again from the server; for example, a 30-gold
                        // gift is applied as addGold(-30).
                        UserManager.addGold(-giftInfo.getGoldNum());
                        mView.dismiss2();
                        sendGiftMessage(giftInfo, targetId, conversationType, talkInfo);
                        // talkInfo may be null, and then the lock handling is skipped entirely.
                        // The cached session is only relocked if it also reports isLockFunc.
                        if (talkInfo != null && talkInfo.isLockFunc()) {
                            talkInfo.setLock(2);
                            TalkDetail talkDetail = TalkSessionManager.getInstance().getTalk(conversationType, targetId);
                            if (talkDetail != null) {
                                if (talkDetail.getTalkSession() != null && talkDetail.getTalkSession().isLockFunc()) {
                                    talkDetail.getTalkSession().setLock(2);
                                }
                            }
                            EventBus.getDefault().post(new FlagsEvent(talkInfo.getSessionId(), false, false));
                        }
                    }

                    @Override
                    public void onFinish() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * onAttached and onError are empty, so only a successful send shows the dialog and posts the
     * event. A failed send leaves the gift paid and the gold already deducted, with no message.
     */
    private void sendGiftMessage(final GiftInfo giftInfo, String targetId, Conversation.ConversationType conversationType, TalkInfo session) {
        Message message = Message.obtain(targetId, conversationType, new GiftMessage(giftInfo));
        ChatMessageManager.getInstance().sendMessage(message, session, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                onGiftSent(mView.getContext(), giftInfo, message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    /**
     * Shows the dialog first and then posts GiftSentEvent with both the gift info and the sent
     * message.
     */
    public static void onGiftSent(Context context, GiftInfo giftInfo, Message message) {
        showGiftDialog(context, message);
        EventBus.getDefault().post(new GiftSentEvent(giftInfo, message));
    }

    public static void showGiftDialog(Context context, Message message) {
        MessageContent content = message.getContent();
        // Content that is not a BaseGiftMessage is ignored without any dialog.
        if (content instanceof BaseGiftMessage) {
            new GiftShowDialog(context).withGiftMessage((BaseGiftMessage) content).show();
        }
    }
}
