package com.ixrivex.android.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.awoo.R;

import app.invite.bean.InvitationState;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.util2.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Holds the voice card of the chat peer under a flash-chat source message. The card is fetched
 * once (GET v1/talk/invitation/detail/match) and kept in the message's InvitationState, so a
 * recycled row shows it again without a request. Nothing is shown while the peer has no card.
 */
public class ChatInvitationCardContainerView extends FrameLayout {
    private final ChatInvitationCardView cardView;
    private String targetId;

    public ChatInvitationCardContainerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_chat_invitation_card_container, this);
        cardView = findViewById(R.id.chat_invitation_card_view);
    }

    public void bind(String targetId, InvitationState state) {
        this.targetId = targetId;
        if (state.getDetail() != null) {
            show(state.getDetail(), state);
            return;
        }
        setVisibility(View.GONE);
        ServiceLocator.getTalkApi().listMatchedInvitations(targetId)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<InvitationDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<InvitationDetail> list) {
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        state.setDetail(list.get(0));
                        // The row may have been rebound to another conversation meanwhile.
                        if (targetId.equals(ChatInvitationCardContainerView.this.targetId)) {
                            show(list.get(0), state);
                        }
                    }
                });
    }

    private void show(InvitationDetail detail, InvitationState state) {
        boolean visible = state.isEnabled() && !state.isDismissed();
        setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            cardView.setInvitationDetail(detail);
        }
    }
}
