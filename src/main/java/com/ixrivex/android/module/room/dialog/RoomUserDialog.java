/*
 * Shows one room member's card and turns its buttons into room actions. onCreate fills the profile
 * and decides what is visible from the viewer's role in roomDetail. updateState sets the mute,
 * mic, forbid and manager controls from the member's current state, and runs again after mute and
 * manager changes. Seat, forbid, kick, mute and mention actions are handed to OnRoomUserListener,
 * while chat invitations, complaints and manager changes go to the server directly. Every dismiss
 * also runs the optional onDismiss callback.
 */
package com.ixrivex.android.module.room.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrivex.android.im.message.room.RoomManagerAddMessage;
import com.ixrivex.android.im.message.room.RoomManagerRemoveMessage;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.android.module.common.view.text.UserTagView;
import com.ixrivex.android.module.gold.dialog.GiveGiftDialog;
import com.ixrivex.android.module.room.interfaces.OnRoomUserListener;
import com.ixrivex.android.module.user.activity.UserHomeActivity;
import com.ixrivex.android.widget.shadow.ShadowLayout;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;

import app.im.chat.ChatMessageManager;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.room.chat.handlers.RoomManager;
import app.session.UserManager;
import app.util2.ToastUtils;
import app.util2.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 房间用户卡片: a member's profile with gift, chat, mention and local mute; the owner and managers
 * also get mic, forbid and kick, and the owner sets managers.
 */
public final class RoomUserDialog extends BaseDialog {
    ImageView ivComplaint;
    TextView tvNickname;
    UserTagView userTagView;
    TextView tvGift;
    View containerMute;
    TextView tvMute;
    TextView tvChat;
    TextView tvMention;
    ImageView ivMic;
    ImageView ivForbid;
    ImageView ivKick;
    ShadowLayout containerOwnerAction;
    AvatarView avatarView;
    TextView tvUid;
    ViewGroup containerManager;
    TextView tvManager;

    /**
     * Shared room state: read for roles and seats, and changed here when a manager is added or
     * removed.
     */
    private final RoomDetail roomDetail;
    private final PersonInfo user;
    private final GiveGiftDialog.OnSendGiftListener giftListener;
    private final OnRoomUserListener roomUserListener;
    /**
     * Optional; runs after each call to dismiss().
     */
    private final Function0<Unit> onDismiss;

    public RoomUserDialog(Context context, RoomDetail roomDetail, PersonInfo user,
                          GiveGiftDialog.OnSendGiftListener giftListener, OnRoomUserListener roomUserListener) {
        // Delegates with no dismiss callback.
        this(context, roomDetail, user, giftListener, roomUserListener, null);
    }

    public RoomUserDialog(Context context, RoomDetail roomDetail, PersonInfo user,
                          GiveGiftDialog.OnSendGiftListener giftListener, OnRoomUserListener roomUserListener,
                          @Nullable Function0<Unit> onDismiss) {
        super(context, R.style.DefDialogStyle);
        this.roomDetail = roomDetail;
        this.user = user;
        this.giftListener = giftListener;
        this.roomUserListener = roomUserListener;
        this.onDismiss = onDismiss;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_room_user);
        Window window = getWindow();
        if (window != null) {
            // The window fills the screen; a tap on top_mask_view above the card closes it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ButterKnife.bind(this);
        avatarView.updateAvatar(user);
        tvNickname.setText(user.getRemarkOrNick());
        userTagView.setData(user);
        tvUid.setText(user.getInviteCode());
        // The owner and managers moderate; only the owner names managers, and never for himself.
        boolean canManage = roomDetail.isOwner() || roomDetail.isManager();
        // For example, a manager who opens the owner's card sees no moderation row, but does see
        // it on any other member's card.
        containerOwnerAction.setVisibility(canManage && !roomDetail.isOwner(user.getAlias()) ? View.VISIBLE : View.GONE);
        // A manager viewing the card never sees the manager switch, because it requires the viewer
        // to be the owner.
        containerManager.setVisibility(roomDetail.isOwner() && !roomDetail.isOwner(user.getAlias()) ? View.VISIBLE : View.GONE);
        updateState();
    }

    private void updateState() {
        String alias = user.getAlias();
        // Mute state is read from RoomManager rather than from roomDetail.
        tvMute.setText(RoomManager.INSTANCE.isMuted(alias) ? R.string.cancel_mute : R.string.mute);
        // A selected icon marks the current state: the member holds a seat, or the member is
        // forbidden.
        ivMic.setSelected(roomDetail.inMic(alias));
        ivForbid.setSelected(roomDetail.isForbidden(alias));
        tvManager.setText(roomDetail.isManager(alias) ? R.string.remove_room_manager : R.string.set_room_manager);
        // Muting someone locally only makes sense while they hold a seat.
        containerMute.setVisibility(roomDetail.inMic(alias) ? View.VISIBLE : View.GONE);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        String alias = user.getAlias();
        // Branches on the view id; ids not listed here do nothing.
        if (id == R.id.top_mask_view) {
            dismiss();
        } else if (id == R.id.avatar_view) {
            Bundle extra = new Bundle();
            extra.putSerializable("PersonInfo", user);
            // The user's home screen gets the full PersonInfo under the "PersonInfo" key.
            ActivityUtils.startActivity(extra, activity, UserHomeActivity.class);
        } else if (id == R.id.tv_gift) {
            GiveGiftDialog dialog = new GiveGiftDialog(activity);
            dialog.setOnSendGiftListener(giftListener);
            // The gift dialog is preset to this one receiver, so its member list is hidden; this
            // card closes once the gift dialog is shown.
            dialog.setShowUserList(false);
            dialog.setRoomDetail(roomDetail);
            dialog.setTargetUser(user);
            dialog.show();
            dismiss();
        } else if (id == R.id.tv_mute) {
            if (roomUserListener != null) {
                // Asks for the opposite of the current mute state; updateState then re-reads
                // RoomManager, so the label flips only if the listener has already changed that
                // state.
                roomUserListener.onMute(user, !RoomManager.INSTANCE.isMuted(alias));
            }
            updateState();
        } else if (id == R.id.tv_chat) {
            // A server request only: the card stays open, and a toast confirms success.
            request(ServiceLocator.getRoomApi().sendInvitation(roomDetail.getRoomId(), alias), R.string.chat_request_sent);
        } else if (id == R.id.tv_mention) {
            if (roomUserListener != null) {
                roomUserListener.onMention(user);
            }
            dismiss();
        } else if (id == R.id.iv_mic) {
            if (roomUserListener != null) {
                // The button toggles the seat: a seated member is removed, and anyone else is
                // invited to take one.
                if (roomDetail.inMic(alias)) {
                    roomUserListener.onRemoveFromMic(user);
                } else {
                    roomUserListener.onInviteTakeMic(user);
                }
            }
            dismiss();
        } else if (id == R.id.iv_forbid) {
            if (roomUserListener != null) {
                // Passes the current forbidden state, so the listener decides the change from what
                // holds now.
                roomUserListener.onForbidden(user, roomDetail.isForbidden(alias));
            }
            dismiss();
        } else if (id == R.id.iv_kick) {
            if (roomUserListener != null) {
                roomUserListener.onKickOut(user);
            }
            dismiss();
        } else if (id == R.id.iv_complaint) {
            // Complaints go through the session service, with the room id and the member's alias.
            request(ServiceLocator.getSessionService().complainRoomUser(roomDetail.getRoomId(), alias), R.string.complaint_success_tips);
        }
    }

    /**
     * Adds or removes the user as a room manager and tells the room.
     */
    public void onManagerClicked(View view) {
        final String alias = user.getAlias();
        // The direction is fixed before the call, so the success handler records add or remove as
        // requested, whatever changes in the meantime.
        final boolean remove = roomDetail.isManager(alias);
        Observable<ApiResp<Void>> call = remove
                ? ServiceLocator.getRoomApi().removeRoomManager(alias)
                : ServiceLocator.getRoomApi().addRoomManager(alias);
        call.compose(RxUtils.<ApiResp<Void>>mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(Void value) {
                        // Local state changes only after the server agrees; then the room is told,
                        // with the member's nickname for display.
                        if (remove) {
                            roomDetail.removeManager(alias);
                            RoomManagerRemoveMessage content = new RoomManagerRemoveMessage();
                            content.setRoomId(roomDetail.getRoomId());
                            content.setAlias(alias);
                            content.setName(user.getNick());
                            sendRoomMessage(content);
                        } else {
                            roomDetail.addManager(user);
                            RoomManagerAddMessage content = new RoomManagerAddMessage();
                            content.setRoomId(roomDetail.getRoomId());
                            content.setAlias(alias);
                            content.setName(user.getNick());
                            sendRoomMessage(content);
                        }
                        ToastUtils.show(R.string.operate_success);
                        // Refreshes the switch label from the updated roomDetail.
                        updateState();
                    }
                });
    }

    private void sendRoomMessage(io.rong.imlib.model.MessageContent content) {
        // Each room broadcast from this card goes to the chat room named by the room's UUID.
        ChatMessageManager.getInstance().sendMessage(
                Message.obtain(roomDetail.getRoomUuid(), Conversation.ConversationType.CHATROOM, content));
    }

    /**
     * Used for both the chat invitation and the complaint: subscribes to the call and shows
     * successText on success; failures are left to ResultObserver.
     */
    private void request(Observable<ApiResp<Void>> call, final int successText) {
        call.compose(RxUtils.<ApiResp<Void>>mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(Void value) {
                        ToastUtils.show(successText);
                    }
                });
    }

    @Override
    public void dismiss() {
        // The callback runs after the base dismiss, including the dismiss calls made by the click
        // handlers.
        super.dismiss();
        if (onDismiss != null) {
            onDismiss.invoke();
        }
    }
}
