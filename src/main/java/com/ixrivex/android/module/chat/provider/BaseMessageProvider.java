/*
 * Base for chat items drawn as an avatar plus a bubble on the left or right. createView inflates
 * the frame that layout() picks for the side, then lets the subclass add its own views into
 * content_container. onCreateViewHolder builds the holder through the subclass's createViewHolder,
 * passes it to an optional listener and wires avatar clicks. convert binds the time label and the
 * sender's avatar and nickname, and binds send status only on right-side items; a USER payload
 * rebinds just the sender. The flags and callbacks are plain fields read at bind time, so set them
 * before items are bound.
 */
package com.ixrivex.android.module.chat.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.chat.viewholder.BaseMessageViewHolder;
import com.ixrivex.awoo.R;

import app.common.interfaces.Consumer;
import app.common.interfaces.TriConsumer;
import app.util2.DateUtils;
import app.util2.ResourceUtils;
import app.invite.bean.MessageInfo;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public abstract class BaseMessageProvider<T extends BaseMessageViewHolder> extends
        MessageItemProvider<MessageInfo, T> {


    /**
     * Read by bindSenderInfo. When false, the nickname view is hidden, if the layout has one.
     */
    protected boolean showNickname;

    protected boolean showStatus;
    /**
     * When false, convert hides tv_time instead of calling bindTimeLabel.
     */
    protected boolean showTime = true;

    /**
     * Called once for each new view holder, before the avatar listeners are added. Null means no
     * callback.
     */
    protected Consumer<BaseMessageViewHolder> viewHolderListener;

    /**
     * Picks the frame layout and whether send status is bound. Only the one-argument constructor
     * sets it.
     */
    protected boolean left;

    /**
     * Extra sender binding, run after the avatar and nickname on every full bind and on every USER
     * payload. May be null.
     */
    protected TriConsumer<BaseMessageViewHolder, Message, PersonInfo> infoBinder;
    protected String tag;

    // Widest a message bubble may be: screen width minus avatar, content margins and end margin
    protected int maxContentWidth = ScreenUtils.getScreenWidth()
            - ResourceUtils.getDimensionPixelSize2(R.dimen.chat_avatar_size)
            - ResourceUtils.getDimensionPixelSize2(R.dimen.content_margin) * 2
            - ResourceUtils.getDimensionPixelSize2(R.dimen.chat_item_margin_end);

    public BaseMessageProvider(boolean left) {
        this.left = left;
    }

    /**
     * Leaves left false, so layout() picks the right-side frame unless isLeft is overridden.
     */
    public BaseMessageProvider() {
    }

    @Override
    public View createView(LayoutInflater inflater, int viewType, ViewGroup parent) {
        // The frame layout must contain content_container, because the subclass inflates its
        // content into that view.
        View view = super.createView(inflater, viewType, parent);
        View contentContainer = view.findViewById(R.id.content_container);
        inflateContent(inflater, (ViewGroup) contentContainer);
        return view;
    }

    /**
     * The subclass attaches its content views to parent, which is content_container.
     */
    protected abstract void inflateContent(LayoutInflater inflater, ViewGroup parent);

    @Override
    public final T onCreateViewHolder(View view) {
        T viewHolder = createViewHolder(view);
        Consumer<BaseMessageViewHolder> consumer = viewHolderListener;
        if (consumer != null) {
            consumer.accept(viewHolder);
        }
        // Avatar taps and long presses are reported through the adapter's child-click and
        // child-long-click listeners.
        viewHolder.addOnClickListener(R.id.iv_avatar);
        viewHolder.addOnLongClickListener(R.id.iv_avatar);
        return viewHolder;
    }

    protected abstract T createViewHolder(View view);

    @Override
    public int layout() {
        return isLeft() ? R.layout.item_base_message_left : R.layout.item_base_message_right;
    }

    // Payloads for partial rebinds of a message item
    public interface PayloadKeys {
        String USER = "User";
        String MEDIA = "Media";
    }

    @Override
    public void convertPayload(T helper, MessageInfo data, int position, Object payload) {
        // A USER payload refreshes only the avatar, nickname and infoBinder, and leaves time and
        // status untouched. Other payloads go to the superclass; VoiceMessageProvider handles
        // MEDIA itself.
        if (PayloadKeys.USER.equals(payload)) {
            Message message = data.message;
            PersonInfo personInfo = data.getSenderInfo();
            bindSenderInfo(helper, message, personInfo);
        } else {
            super.convertPayload(helper, data, position, payload);
        }
    }

    @Override
    public void convert(T helper, MessageInfo data, int position) {

        Message message = data.message;
        if (showTime) {
            bindTimeLabel(adapter, position, message, helper.tvTime);
        } else {
            helper.tvTime.setVisibility(View.GONE);
        }
        PersonInfo personInfo = data.getSenderInfo();
        helper.addOnClickListener(R.id.iv_avatar);
        bindSenderInfo(helper, message, personInfo);
        // Send-status icons are bound only for right-side items.
        if (!isLeft()) {
            bindSendStatus(helper, data);
        }
    }

    /**
     * personInfo may be null. The nickname is then set to empty text, and the null is passed on
     * unchanged to updateAvatar and infoBinder.
     */
    private void bindSenderInfo(T helper, Message message, PersonInfo personInfo) {
        helper.ivAvatar.updateAvatar(personInfo);
        // Layouts without a tvNickname view skip nickname handling completely.
        if (helper.tvNickname != null) {
            if (showNickname) {
                helper.tvNickname.setText(personInfo == null ? "" : personInfo.getRemarkOrNick());
                helper.tvNickname.setVisibility(View.VISIBLE);
            } else {
                helper.tvNickname.setVisibility(View.GONE);
            }
        }
        TriConsumer<BaseMessageViewHolder, Message, PersonInfo> tBaseFriendTriFunction = infoBinder;
        if (tBaseFriendTriFunction != null) {
            tBaseFriendTriFunction.accept(helper, message, personInfo);
        }
    }

    public void setShowNickname(boolean showNickname) {
        this.showNickname = showNickname;
    }

    public boolean isShowStatus() {
        return showStatus;
    }

    public boolean isShowNickname() {
        return showNickname;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public boolean isLeft() {
        return left;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public Consumer<BaseMessageViewHolder> getViewHolderListener() {
        return viewHolderListener;
    }

    public void setViewHolderListener(Consumer<BaseMessageViewHolder> viewHolderListener) {
        this.viewHolderListener = viewHolderListener;
    }

    public void setInfoBinder(TriConsumer<BaseMessageViewHolder, Message, PersonInfo> infoBinder) {
        this.infoBinder = infoBinder;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    // Hides the time label when the previous item is less than two minutes older
    public static void bindTimeLabel(BaseQuickAdapter<MessageInfo, ?> adapter, int position, Message message, TextView tvTime) {
        MessageInfo prevMsgInfo = adapter.getItem(position - 1);
        if (prevMsgInfo != null) {
            // Example: sent times 10:00:00 and 10:01:30 are 90000 ms apart, which is below 120000,
            // so the later label is hidden. A gap of exactly 120000 ms shows it.
            if (message.getSentTime() - prevMsgInfo.getSentTime() < 2 * 60 * 1000) {
                tvTime.setVisibility(View.GONE);
                return;
            }
        }
        tvTime.setVisibility(View.VISIBLE);
        tvTime.setText(DateUtils.formatRelativeShort(message.getSentTime()));
    }

    /**
     * All three status views must be present. A holder missing any of them gets no status binding
     * and no resend click.
     */
    protected void bindSendStatus(final BaseMessageViewHolder holder, MessageInfo data) {
        Message message = data.message;
        if (holder.msgSending != null && holder.msgResend != null && holder.msgAlreadyRead != null) {
            holder.addOnClickListener(R.id.msg_resend);
            Message.SentStatus sentStatus = message.getSentStatus();
            switch (sentStatus) {
                case SENDING:
                    showStatusView(holder, holder.msgSending);
                    break;
                case FAILED:
                    showStatusView(holder, holder.msgResend);
                    break;
                // Outside private and system conversations, READ falls through to default and
                // hides all the status views.
                case READ:
                    // Read receipts are only shown in private and system conversations
                    if (Conversation.ConversationType.PRIVATE.equals(message.getConversationType())
                            || Conversation.ConversationType.SYSTEM.equals(message.getConversationType())) {
                        showStatusView(holder, holder.msgAlreadyRead);
                        break;
                    }
                // SENT and any other state hide every status view.
                default:
                    showStatusView(holder, null);
            }
        }
    }

    // Shows only the given view among the first three children of the status container
    private void showStatusView(BaseMessageViewHolder holder, View targetView) {
        if (holder.statusContainer == null) {
            return;
        }
        // Requires statusContainer to have at least three children. A null target hides all three.
        for (int i = 0; i < 3; i++) {
            View childAt = holder.statusContainer.getChildAt(i);
            childAt.setVisibility(targetView == childAt ? View.VISIBLE : View.GONE);
        }
    }

}
