/*
 * Shows a profile card for one group-chat member, from which the viewer can mention them, open a
 * flash chat, visit their home page, send a gift, or use a per-member status button. Callers must
 * configure it with the chained setGroup, setPersonInfo and setOnDialogCLickListener before
 * show(), because onCreate reads groupDetail and personInfo directly. onCreate picks one of two
 * modes from groupDetail.isGroupOwner(). Owners get a one-way remove action. Other members get a
 * not-like toggle that is seeded from local state and then refreshed from the server. Each status
 * action updates the button first, calls a service, records success in the shared GroupDetail, and
 * restores the button in handleError.
 */
package com.ixrivex.android.module.chat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrivex.android.model.bean.GroupDetail;
import com.ixrivex.android.model.http.gift.bean.GiftInfo;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.android.module.gold.dialog.GiveGiftDialog;
import com.ixrivex.android.module.user.activity.UserHomeActivity;
import com.ixrivex.android.widget.text.FakeBoldTextView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;

import app.chat.event.FlagsEvent;
import app.session.TalkSessionManager;
import app.session.UserManager;
import app.session.TagStyler;
import app.net.observer.ResultObserver;
import app.net.api.gift.GiftService;
import app.network.ServiceLocator;
import app.util2.RxUtils;
import app.util2.ViewUtils;
import app.common.interfaces.Consumer;
import app.util2.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GroupChatUserDialog extends BaseDialog {

    /**
     * Callbacks for the host. Each is invoked only when a listener is set, and the dialog does not
     * dismiss itself after a mention or flash-chat tap, so closing it then is up to the host.
     */
    public interface OnDialogClickListener {

        void onMention(@NotNull Dialog dialog, @NotNull PersonInfo personInfo);

        void onFlashChat(@NotNull Dialog dialog, @NotNull PersonInfo personInfo);

        void onGiftSent(@NotNull Dialog gd, @NotNull PersonInfo personInfo, @NotNull GiftInfo giftInfo);
    }

    /**
     * These views are assigned by ButterKnife.bind in onCreate and stay null until then, so the
     * accessors below return null if used before the dialog is created.
     */
    @BindView(R.id.iv_avatar)
    public @NotNull
    AvatarImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    public @NotNull
    FakeBoldTextView tvNickname;
    @BindView(R.id.sex_voice_nick)
    public @NotNull
    TextView sexVoiceNick;
    @BindView(R.id.tv_tag_vip)
    public @NotNull
    TextView tvTagVip;
    @BindView(R.id.btn_home)
    public @NotNull
    FrameLayout btnHome;
    @BindView(R.id.btn_flash_chat)
    public @NotNull
    FrameLayout btnFlashChat;
    @BindView(R.id.iv_close)
    public @NotNull
    ImageView ivClose;
    @BindView(R.id.tv_give_gift)
    public @NotNull
    TextView tvGiveGift;
    @BindView(R.id.tv_like_status)
    public @NotNull
    TextView tvLikeStatus;
    @BindView(R.id.tv_mention)
    public @NotNull
    TextView tvMention;

    /**
     * May be null; every call site checks it before invoking a callback.
     */
    private OnDialogClickListener listener;

    /**
     * Cached from groupDetail in onCreate. It decides which action the status button performs and
     * how setLikeStatus renders.
     */
    private boolean isGroupOwner;
    private GroupDetail groupDetail;
    private PersonInfo personInfo;

    /**
     * True once a removal has started or succeeded. A status-button tap while it is true does
     * nothing, so an owner cannot send the removal twice.
     */
    private boolean isRemove;
    /**
     * True means the member is not on the not-like list. For non-owners it is overwritten in
     * onCreate from groupDetail and again by the server query.
     */
    private boolean isLike = true;

    public GroupChatUserDialog(@NotNull Context context) {
        super(context, R.style.DefDialogStyle);
    }

    /**
     * Replacing a view through these setters changes only which view this class's own methods
     * update. It does not move the click handling that was bound in onCreate.
     */
    @NotNull
    public final FrameLayout getBtnHome() {
        return btnHome;
    }

    public final void setBtnHome(@NotNull FrameLayout btnHome) {
        this.btnHome = btnHome;
    }

    @NotNull
    public final FrameLayout getBtnFlashChat() {
        return btnFlashChat;
    }

    public final void setBtnFlashChat(@NotNull FrameLayout btnFlashChat) {
        this.btnFlashChat = btnFlashChat;
    }

    @NotNull
    public final ImageView getIvClose() {
        return ivClose;
    }

    public final void setIvClose(@NotNull ImageView ivClose) {
        this.ivClose = ivClose;
    }

    @NotNull
    public final TextView getTvGiveGift() {
        return tvGiveGift;
    }

    public final void setTvGiveGift(@NotNull TextView tvGiveGift) {
        this.tvGiveGift = tvGiveGift;
    }

    @NotNull
    public final TextView getTvLikeStatus() {
        return tvLikeStatus;
    }

    public final void setTvLikeStatus(@NotNull TextView tvLikeStatus) {
        this.tvLikeStatus = tvLikeStatus;
    }

    @NotNull
    public final TextView getTvMention() {
        return tvMention;
    }

    public final void setTvMention(@NotNull TextView tvMention) {
        this.tvMention = tvMention;
    }

    @NotNull
    public final AvatarImageView getIvAvatar() {
        return ivAvatar;
    }

    public final void setIvAvatar(@NotNull AvatarImageView ivAvatar) {
        this.ivAvatar = ivAvatar;
    }

    @NotNull
    public final FakeBoldTextView getTvNickname() {
        return tvNickname;
    }

    public final void setTvNickname(@NotNull FakeBoldTextView tvNickname) {
        this.tvNickname = tvNickname;
    }

    @NotNull
    public final TextView getSexVoiceNick() {
        return sexVoiceNick;
    }

    public final void setSexVoiceNick(@NotNull TextView sexVoiceNick) {
        this.sexVoiceNick = sexVoiceNick;
    }

    @NotNull
    public final TextView getTvTagVip() {
        return tvTagVip;
    }

    public final void setTvTagVip(@NotNull TextView tvTagVip) {
        this.tvTagVip = tvTagVip;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores groupDetail from the bundle written by onSaveInstanceState. A missing entry
        // keeps whatever setGroup supplied.
        if (savedInstanceState != null) {
            GroupDetail bean = savedInstanceState.getParcelable("GroupDetail");
            if (bean != null) {
                groupDetail = bean;
            }
        }

        // Outside taps do not cancel the dialog, so closing is left to the close icon, a
        // successful removal, or other calls to dismiss.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_group_chat_user);
        // Binding must follow setContentView, because ButterKnife looks up the ids in the layout
        // just set, and every view access below depends on it.
        ButterKnife.bind(this);
        Window win = this.getWindow();
        if (win != null) {
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // isGroupOwner must be assigned before setLikeStatus runs, since that method branches on
        // it. A null groupDetail or personInfo fails here.
        isGroupOwner = groupDetail.isGroupOwner();
        if (isGroupOwner) {
            setRemoveStatus(groupDetail.isRemove(personInfo.getAlias()));
        } else {
            // The local list gives an immediate state before the query answers. For example, if
            // the alias is in the not-like list, isNotLike returns true, so setLikeStatus(false)
            // shows the button selected with already_not_like.
            setLikeStatus(!groupDetail.isNotLike(personInfo.getAlias()));
            queryIsNotLike();
        }

        ivAvatar.setPersonInfo(personInfo);
        tvNickname.setText(personInfo.getRemarkOrNick());
        TagStyler.setBorderTag(sexVoiceNick, personInfo);
        tvTagVip.setVisibility(personInfo.isVipShow() ? View.VISIBLE : View.GONE);
    }

    @Override
    @NotNull
    public Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        // Uses the same key onCreate reads back.
        bundle.putParcelable("GroupDetail", groupDetail);
        return bundle;
    }

    @NotNull
    public final GroupChatUserDialog setGroup(@NotNull GroupDetail groupDetail) {
        GroupChatUserDialog setter = this;
        setter.groupDetail = groupDetail;
        return setter;
    }

    @NotNull
    public final GroupChatUserDialog setPersonInfo(@Nullable PersonInfo info) {
        GroupChatUserDialog setter = this;
        // A null argument is ignored, so an earlier value is kept.
        if (info != null) {
            setter.personInfo = info;
        }

        return setter;
    }

    @NotNull
    public final GroupChatUserDialog setOnDialogCLickListener(@Nullable OnDialogClickListener l) {
        GroupChatUserDialog setter = this;
        setter.listener = l;
        return setter;
    }

    @OnClick({R.id.tv_mention, R.id.tv_give_gift, R.id.tv_like_status, R.id.btn_flash_chat, R.id.iv_close, R.id.btn_home})
    public final void onViewClicked(@NotNull View view) {
        // Taps that isFastClick treats as too quick are dropped, so a double tap cannot start two
        // requests or open two gift dialogs.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 126)) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_flash_chat:
                if (listener != null) {
                    listener.onFlashChat(this, personInfo);
                }
                break;
            case R.id.btn_home:
                // The member is passed under the key "PersonInfo"; this dialog stays open behind
                // the home page.
                Bundle extra = new Bundle();
                extra.putSerializable("PersonInfo", personInfo);
                ActivityUtils.startActivity(extra, activity, UserHomeActivity.class);
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_give_gift:
                // The gift picked in GiveGiftDialog comes back through the consumer into giftSend,
                // which does the sending and notifies the listener.
                Activity owner = this.activity;
                GiveGiftDialog dialog = new GiveGiftDialog(owner);
                dialog.setPersonInfo(personInfo);
                dialog.setNickname(personInfo.getRemarkOrNick());
                dialog.setOnGiftSendListener(new Consumer<GiftInfo>() {
                    @Override
                    public final void accept(GiftInfo it) {
                        GroupChatUserDialog dialog = GroupChatUserDialog.this;
                        dialog.giftSend(it);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_like_status:
                // Owners can only remove, with no undo from this button. Non-owners toggle: isLike
                // true adds the member to the not-like list, and false removes them from it.
                if (isGroupOwner) {
                    if (!isRemove) {
                        groupOwnerRemove();
                    }
                } else if (isLike) {
                    groupNotLike();
                } else {
                    groupNotLikeDelete();
                }
                break;
            case R.id.tv_mention:
                if (listener != null) {
                    listener.onMention(this, personInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Treats a true result as "on the not-like list". For example, true calls addNotLike and then
     * setLikeStatus(false), while false or null calls removeNotLike and then setLikeStatus(true).
     * This keeps GroupDetail and the button in step.
     */
    private final void queryIsNotLike() {
        ServiceLocator.getAddressService().checkLiked(personInfo.getAlias())
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Boolean>() {
                    @Override
                    public void onSuccess(@Nullable Boolean liked) {
                        boolean like = liked != null ? liked : false;
                        if (like) {
                            groupDetail.addNotLike(personInfo.getAlias());
                        } else {
                            groupDetail.removeNotLike(personInfo.getAlias());
                        }
                        setLikeStatus(!like);
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }
                });
    }

    private final void groupOwnerRemove() {
        // The button is disabled and shows the removed state before the request. onComplete leaves
        // it disabled, which is harmless because success dismisses the dialog, while handleError
        // restores both the state and the enabled flag.
        tvLikeStatus.setEnabled(false);
        setRemoveStatus(true);
        ServiceLocator.getAddressService().removeOwner(personInfo.getAlias(), groupDetail.getGroupId())
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSuccess(@Nullable Void value) {
                        // Recorded in the shared GroupDetail so a later dialog for the same member
                        // opens in the removed state.
                        groupDetail.addRemoved(personInfo.getAlias());
                        ToastUtils.show(R.string.please_ta_out_success);
                        dismiss();
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    protected void handleError(@Nullable Throwable t) {
                        super.handleError(t);
                        setRemoveStatus(false);
                        tvLikeStatus.setEnabled(true);
                    }
                });

    }

    /**
     * Optimistically shows the liked state. The button is re-enabled in onComplete and in
     * handleError, and handleError reverts to the not-like state.
     */
    private final void groupNotLikeDelete() {
        tvLikeStatus.setEnabled(false);
        setLikeStatus(true);
        ServiceLocator.getAddressService().removeLike(personInfo.getAlias(), groupDetail.getGroupId())
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {

                    @Override
                    public void onComplete() {
                        tvLikeStatus.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(@Nullable Void value) {
                        // Keeps the local list matching the server, so the next onCreate seeds the
                        // right state.
                        groupDetail.removeNotLike(personInfo.getAlias());
                        ToastUtils.show(R.string.operate_success);
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    protected void handleError(@Nullable Throwable t) {
                        super.handleError(t);
                        setLikeStatus(false);
                        tvLikeStatus.setEnabled(true);
                    }
                });
    }

    /**
     * The mirror of groupNotLikeDelete. It shows the not-like state first, records the alias on
     * success, and reverts to liked on error.
     */
    private final void groupNotLike() {
        tvLikeStatus.setEnabled(false);
        setLikeStatus(false);
        ServiceLocator.getAddressService().addLike(personInfo.getAlias(), groupDetail.getGroupId())
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {

                    @Override
                    public void onComplete() {
                        tvLikeStatus.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(@Nullable Void value) {
                        groupDetail.addNotLike(personInfo.getAlias());
                        ToastUtils.show(R.string.operate_success);
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    protected void handleError(@Nullable Throwable t) {
                        super.handleError(t);
                        setLikeStatus(true);
                        tvLikeStatus.setEnabled(true);
                    }
                });
    }

    /**
     * A progress dialog opens in onSubscribe and closes in onComplete or handleError, so it covers
     * the whole request.
     */
    private final void giftSend(final GiftInfo gift) {
        GiftService api = ServiceLocator.getOrderService();
        api.sendGift(gift.getId(), personInfo.getAlias(), String.valueOf(gift.getId()), 1)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(@Nullable Void value) {
                        // Deducts the gift's cost from the local gold balance. For example, a gift
                        // with getGoldNum() 30 calls addGold(-30).
                        UserManager.addGold(-gift.getGoldNum());

                        // 礼物赠送成功后更新私信的锁定状态
                        TalkDetail tt = TalkSessionManager.getInstance().getPrivateTalk(personInfo.getAlias());
                        // Only a private talk that exists, has a session and reports isLockFunc is
                        // changed. Its lock is set to 2 and a FlagsEvent for that session id is
                        // posted so subscribers can refresh.
                        if (tt != null && tt.getTalkSession() != null && tt.getTalkSession().isLockFunc()) {
                            tt.getTalkSession().setLock(2);
                            EventBus.getDefault().post(new FlagsEvent(tt.getTalkSession().getSessionId(), false, false));
                        }

                        // The listener hears about the gift only after the server accepted it and
                        // the local updates above are done.
                        if (listener != null) {
                            listener.onGiftSent(GroupChatUserDialog.this, personInfo, gift);
                        }
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        showProgressDialog();
                    }

                    @Override
                    protected void handleError(@Nullable Throwable t) {
                        super.handleError(t);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * isRemove is the guard checked on click, while the selected state and text show the result.
     * For example, true gives a selected button reading already_not_like, and false gives
     * please_ta_out.
     */
    private final void setRemoveStatus(boolean removed) {
        this.isRemove = removed;
        tvLikeStatus.setSelected(removed);
        tvLikeStatus.setText(removed ? R.string.already_not_like : R.string.please_ta_out);
    }

    /**
     * For owners this ignores like and always renders an unselected please_ta_out, leaving the
     * owner's display to setRemoveStatus. For non-owners, like false gives a selected
     * already_not_like, and like true gives an unselected not_like_ta.
     */
    private final void setLikeStatus(boolean like) {
        this.isLike = like;
        if (isGroupOwner) {
            tvLikeStatus.setSelected(false);
            tvLikeStatus.setText(R.string.please_ta_out);
        } else {
            tvLikeStatus.setSelected(!like);
            tvLikeStatus.setText(like ? R.string.not_like_ta : R.string.already_not_like);
        }
    }
}
