/*
 * Fallback summarizer that accepts any message content. getSummary walks an ordered chain of type
 * checks and, for the first type that matches, returns the message's own text, a formatted
 * resource string or a helper's text; anything unmatched ends in the unknown_msg string.
 * getItemType runs its own ordered chain over the whole Message and ends in 0. One static instance
 * is shared through getInstance() and through the static Holder field. Both chains return on the
 * first match, so reordering checks changes the result for content that is an instance of more
 * than one listed type.
 */
package com.ixrivex.android.im.message.preview;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.app.SocialNoticeTypes;
import com.ixrivex.android.im.message.AWNotificationMessage;
import com.ixrivex.android.im.message.CommonTextMsg;
import com.ixrivex.android.im.message.FlashChatSourceMessage;
import com.ixrivex.android.im.message.TopArticleMsg;
import com.ixrivex.android.im.message.VcIdInvitationMessage;
import com.ixrivex.android.im.message.assistant.AssistantContentMsg;
import com.ixrivex.android.im.message.assistant.FreezeArticleInvitationMsg;
import com.ixrivex.android.im.message.assistant.NewUserGuideMsg;
import com.ixrivex.android.im.message.base.BaseContentMsg;
import com.ixrivex.android.im.message.group.GroupInMessage;
import com.ixrivex.android.im.message.group.GroupOutMessage;
import com.ixrivex.android.im.message.group.GroupOwnerApplyMsg;
import com.ixrivex.android.im.message.group.GroupOwnerApplyResultMsg;
import com.ixrivex.android.im.message.group.GroupOwnerInvalidMsg;
import com.ixrivex.android.im.message.group.GroupOwnerNoticeMsg;
import com.ixrivex.android.im.message.group.InviteJoinGroupMsg;
import com.ixrivex.android.im.message.group.KickOutGroupMsg;
import com.ixrivex.android.im.message.local.AntiFraudMessage;
import com.ixrivex.android.im.message.local.ChatRequestMessage;
import com.ixrivex.android.im.message.local.LocalTextMessage;
import com.ixrivex.android.im.message.match.CallMatchResultMsg;
import com.ixrivex.android.im.message.match.FastMatchResultMsg;
import com.ixrivex.android.im.message.match.VoiceCallAMResultMessage;
import com.ixrivex.android.im.message.room.RoomManagerAddMessage;
import com.ixrivex.android.im.message.room.RoomManagerRemoveMessage;
import com.ixrivex.android.im.message.server.ServerNotificationMsg;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;
import app.im.chat.ChatNavigator;
import app.chat.content.ContentTextProvider;
import app.session.TextFormatter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RecallNotificationMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DefaultMessageSummary extends MessageSummary<MessageContent> {

    /**
     * Created eagerly when the class loads, so getInstance() never returns null.
     */
    @NotNull
    private static final DefaultMessageSummary instance = new DefaultMessageSummary();
    /**
     * Built through the marker constructor with null, and the marker is ignored.
     */
    public static final Holder holder = new Holder(null);

    public static final DefaultMessageSummary getInstance() {
        return instance;
    }

    @Override
    @Nullable
    public String getSummary(boolean isSendUser, @NotNull MessageContent content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        if (content instanceof InviteJoinGroupMsg) {
            return ResourceUtils.getString2(R.string.message_invite_join_group);
        }
        if (content instanceof GroupInMessage) {
            return ((GroupInMessage) content).getContent();
        }
        if (content instanceof GroupOutMessage) {
            return ((GroupOutMessage) content).getContent();
        }
        if (content instanceof KickOutGroupMsg) {
            return ((KickOutGroupMsg) content).getContent();
        }
        if (content instanceof BaseContentMsg) {
            return ((BaseContentMsg) content).getContent();
        }
        if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        }
        if (content instanceof FlashChatSourceMessage) {
            return ChatNavigator.getFlashChatCardText((FlashChatSourceMessage) content);
        }
        if (content instanceof RecallNotificationMessage) {
            return ChatNavigator.getRecallText((RecallNotificationMessage) content);
        }
        // Reads the string through the application's resources rather than ResourceUtils. The
        // Kotlin null check on Utils.getApp() throws if no application object is returned.
        if (content instanceof VcIdInvitationMessage) {
            Application app = Utils.getApp();
            Intrinsics.checkExpressionValueIsNotNull(app, "Utils.getApp()");
            return app.getResources().getString(R.string.vc_id_inv_msg);
        }
        if (content instanceof AWNotificationMessage) {
            // Unlike most branches, this one passes isSendUser on, so the text can differ by
            // direction.
            return ChatNavigator.getNotificationTextByDirection(isSendUser, (AWNotificationMessage) content);
        }
        if (content instanceof ServerNotificationMsg) {
            return ((ServerNotificationMsg) content).getContent();
        }
        if (content instanceof AssistantContentMsg) {
            return ((AssistantContentMsg) content).getContent();
        }
        if (content instanceof TopArticleMsg) {
            return ((TopArticleMsg) content).getContent();
        }
        if (content instanceof CommonTextMsg) {
            return ((CommonTextMsg) content).getContent();
        }
        if (content instanceof AntiFraudMessage) {
            return ((AntiFraudMessage) content).getContent();
        }
        if (content instanceof LocalTextMessage) {
            return ((LocalTextMessage) content).getContent();
        }
        // Match result types ignore their content and return fixed notification texts. Call
        // matches and voice call matches share call_match_success_notify.
        if (content instanceof FastMatchResultMsg) {
            return ResourceUtils.getString2(R.string.fast_match_success_notify);
        }
        if (content instanceof CallMatchResultMsg) {
            return ResourceUtils.getString2(R.string.call_match_success_notify);
        }
        if (content instanceof VoiceCallAMResultMessage) {
            return ResourceUtils.getString2(R.string.call_match_success_notify);
        }
        // Any content that exposes text through ContentTextProvider returns that text, or an empty
        // string when getContentText() is null. It therefore never reaches the unknown fallback.
        if (content instanceof ContentTextProvider) {
            CharSequence contentText = ((ContentTextProvider) content).getContentText();
            if (contentText != null) {
                String text = contentText.toString();
                if (text != null) {
                    return text;
                }
            }
            return "";
        }
        // Only the actions "Create" and "Accept" produce a summary. A null or any other action
        // leaves stringRes null and falls through to unknown_msg.
        if (content instanceof ChatRequestMessage) {
            ChatRequestMessage request = (ChatRequestMessage) content;
            String action = request.getAction();
            Integer stringRes = null;
            if ("Create".equals(action)) {
                stringRes = R.string.receive_chat_request_create;
            } else if ("Accept".equals(action)) {
                stringRes = R.string.receive_chat_request_accept;
            }
            if (stringRes != null) {
                String nick = request.getNick();
                // Falls back to a generic name when the sender has no nick
                Object[] formatArgs = new Object[]{nick == null ? TextFormatter.INSTANCE.getSomeoneName() : nick};
                // For example, action "Accept" with nick "abc" formats receive_chat_request_accept
                // with "abc". With a null nick, the generic someone name is used instead.
                return ResourceUtils.formatString(stringRes, formatArgs);
            }
        }
        // Reached for every content type not matched above, including chat requests with other
        // actions.
        Application app = Utils.getApp();
        Intrinsics.checkExpressionValueIsNotNull(app, "Utils.getApp()");
        return app.getResources().getString(R.string.unknown_msg);
    }

    @Override
    public int getItemType(@NotNull Message message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        MessageContent content = message.getContent();
        // A flash chat card gets 5 only when its type is a social notice type. Other flash chat
        // cards fall through to the later checks and end at 0 unless they match one of them.
        if ((content instanceof FlashChatSourceMessage) && SocialNoticeTypes.isSocialNoticeType(((FlashChatSourceMessage) content).getType())) {
            return 5;
        }
        if (content instanceof RecallNotificationMessage) {
            return 6;
        }
        // Assistant, new user guide and freeze invitation messages get 4 only when they are
        // received from the target id "aowu_manger". For example, a received AssistantContentMsg
        // from any other target skips this branch and reaches the final return 0 unless it also
        // matches a later type.
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE && Intrinsics.areEqual("aowu_manger", message.getTargetId()) && ((content instanceof AssistantContentMsg) || (content instanceof NewUserGuideMsg) || (content instanceof FreezeArticleInvitationMsg))) {
            return 4;
        }
        // Top article messages and common text messages get 4 regardless of direction or target.
        if (content instanceof TopArticleMsg) {
            return 4;
        }
        if (content instanceof CommonTextMsg) {
            return 4;
        }
        if (content instanceof InformationNotificationMessage) {
            return 3;
        }
        // Room manager add and remove messages share 3 with information notifications.
        if ((content instanceof RoomManagerAddMessage) || (content instanceof RoomManagerRemoveMessage)) {
            return 3;
        }
        if (content instanceof VcIdInvitationMessage) {
            return 7;
        }
        if (content instanceof AWNotificationMessage) {
            return 8;
        }
        // Server notifications and anti-fraud messages share 9 with the group owner message types
        // below.
        if ((content instanceof ServerNotificationMsg) || (content instanceof AntiFraudMessage)) {
            return 9;
        }
        if (content instanceof LocalTextMessage) {
            return 26;
        }
        if ((content instanceof GroupInMessage) || (content instanceof GroupOutMessage) || (content instanceof KickOutGroupMsg)) {
            return 14;
        }
        if ((content instanceof GroupOwnerApplyMsg) || (content instanceof GroupOwnerApplyResultMsg) || (content instanceof GroupOwnerInvalidMsg) || (content instanceof GroupOwnerNoticeMsg)) {
            return 9;
        }
        // Every content type not matched so far, except group invitations, gets the default 0.
        if (!(content instanceof InviteJoinGroupMsg)) {
            return 0;
        }
        // Group invitations are the only type in this chain split by direction: outgoing gets 13,
        // and any other direction gets 12.
        return message.getMessageDirection() == Message.MessageDirection.SEND ? 13 : 12;
    }

    /**
     * Static accessor that forwards to DefaultMessageSummary.getInstance(), so both routes return
     * the same shared instance.
     */
    public static final class Holder {
        private Holder() {
        }

        @NotNull
        public final DefaultMessageSummary getInstance() {
            return DefaultMessageSummary.getInstance();
        }

        /**
         * Public constructor whose marker argument is ignored. It only delegates to the private
         * constructor, which is how the static holder field is created with null.
         */
        public Holder(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
