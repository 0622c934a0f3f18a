/*
 * Helpers for the chat screens: they open or reuse a chat page for a talk, start conversation
 * pages through URI Intents, build the preview text for a message, and find or stop the audio of
 * voice messages. openTalkWithSource reads the activity stack. It either finishes the pages above
 * an existing chat for the same conversation, or starts a new page with a Bundle built from the
 * TalkDetail and an optional TalkSource. The text helpers end in getContentText, which hands each
 * content to its MessageManager handler.
 */
package app.im.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.app.SystemTargetIds;
import com.ixrivex.android.im.message.AWNotificationMessage;
import com.ixrivex.android.im.message.FlashChatSourceMessage;
import com.ixrivex.android.im.message.group.GameResultVoiceMessage;
import com.ixrivex.android.im.message.group.GameVoiceMessage;
import com.ixrivex.android.im.message.replace.MyHQVoiceMessage;
import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.model.bean.RewardInfo;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.chat.activity.AoWuAssistantActivity;
import com.ixrivex.android.module.chat.activity.ChatActivity;
import com.ixrivex.awoo.R;

import app.media.player.MusicPlayer;
import app.media.player.StreamPlayer;
import app.session.UserManager;
import app.talk.source.TalkSource;
import app.manager.ActivityManager2;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;

import app.util.file.UriFileResolver;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.RongPushClient;

import java.io.Serializable;
import java.util.List;

public class ChatNavigator {

    /**
     * Returns a path or URL for the three voice content types. A plain VoiceMessage URI is
     * resolved through UriFileResolver, high-quality voice goes to getHqVoicePath, and a game
     * voice URL is taken as is. Any other content, including null, gives null.
     */
    public static String getVoicePath(MessageContent content) {
        String path = null;
        if (content instanceof VoiceMessage) {
            path = UriFileResolver.resolve(Utils.getApp(), ((VoiceMessage) content).getUri());
        } else if (content instanceof MyHQVoiceMessage) {
            path = getHqVoicePath((MyHQVoiceMessage) content);
        } else if (content instanceof GameVoiceMessage) {
            path = ((GameVoiceMessage) content).getUrl();
        }
        return path;
    }

    /**
     * Picks the sender-side or receiver-side wording of the same notification; msg must not be
     * null.
     */
    public static String getNotificationTextByDirection(boolean isSend, AWNotificationMessage msg) {
        String text = "";
        if (isSend) {
            text = msg.getSendMessageWithType();
        } else {
            text = msg.getReceiveMessageWithType();
        }
        return text;
    }


    /**
     * Must stay in step with getVoicePath: stopPlayingVoice only asks for a path after this
     * returns true.
     */
    public static boolean isVoiceContent(MessageContent content) {
        return content instanceof VoiceMessage || content instanceof MyHQVoiceMessage || content instanceof GameVoiceMessage;
    }

    public static boolean openTalk(Activity activity, TalkDetail talkDetail) {
        return openTalkWithSource(activity, talkDetail, null);
    }

    /**
     * Returns true only when it starts a new page. If the talk lacks its person or session info,
     * nothing happens and it returns false. When an existing chat for the same conversation is
     * brought forward by finishing the pages above it, it also returns false. talkDetail itself
     * must not be null.
     */
    public static boolean openTalkWithSource(Activity activity, TalkDetail talkDetail, TalkSource source) {

        PersonInfo personInfo = talkDetail.getBuinfo();
        TalkInfo talkInfo = talkDetail.getTalkSession();
        if (personInfo != null && talkInfo != null) {
            List<Activity> stack = ActivityManager2.getActivityStack();
            //从栈顶查找同一会话的聊天页
            int chatIndex = -1;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activityItem = stack.get(i);
                if (ViewUtils.isActivityAlive(activityItem) && activityItem instanceof ChatActivity) {
                    ChatActivity chatActivity = (ChatActivity) activityItem;
                    if (chatActivity.isSameConversation(talkDetail.getConversationType(), personInfo.getId())) {
                        chatIndex = i;
                        break;
                    }
                }
            }
            // If the same conversation is open more than once, the topmost copy is kept. Example:
            // with stack [Main, Chat(A), Profile, Chat(B)], opening A gives chatIndex 1; the loop
            // finishes index 3 and then index 2, leaving Chat(A) on top. Pages that
            // isActivityAlive rejects are skipped.
            if (chatIndex > -1) {
                //已有该会话, 关闭其上的页面
                for (int i = stack.size() - 1; i > chatIndex; i--) {
                    Activity activityItem = stack.get(i);
                    if (ViewUtils.isActivityAlive(activityItem)) {
                        activityItem.finish();
                    }
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("IsChatEnd", talkDetail.isChatEnd());
                bundle.putInt("ConversationType", talkDetail.getConversationType().getValue());
                bundle.putString("TargetId", personInfo.getId());
                // Flash chats are titled with the partner's mask nick instead of the remark or
                // nick.
                bundle.putString("Title", talkInfo.isFlashChat() ? talkInfo.getHermasknick() : personInfo.getRemarkOrNick());
                bundle.putSerializable("PersonInfo", personInfo);
                bundle.putSerializable("TalkInfo", talkInfo);
                bundle.putBoolean("IsVoiceIdentify", talkDetail.isVoiceIdentify());
                bundle.putInt("IntimacyDegree", talkDetail.getIntimacyDegree());
                if (source != null) {
                    // The cast needs the source to be Serializable; each TalkSource class here
                    // implements it, and a source that did not would throw ClassCastException.
                    bundle.putSerializable("UnSendSource", (Serializable) source);
                }
                RewardInfo rewardInfo = null;

                //会话未创建时取来源里的金币奖励, 否则取会话详情里的
                if (!talkInfo.isCreated()) {
                    // A reward is set here only when the source object is itself an
                    // InvitationDetail with a gold reward; any other source leaves RewardInfo out
                    // of the bundle.
                    if (source instanceof InvitationDetail) {
                        InvitationDetail invitationDetail = (InvitationDetail) source;
                        if (invitationDetail.hasGoldReward()) {
                            rewardInfo = invitationDetail.getGoldRewardTalk();
                        }
                    }
                } else {
                    rewardInfo = talkDetail.getGoldRewardTalk();
                }
                if (rewardInfo != null) {
                    bundle.putSerializable("RewardInfo", rewardInfo);
                }
                // Both page classes receive the same bundle; only the assistant flag decides which
                // one starts.
                Class<? extends Activity> targetClass = talkDetail.isAoWuAssistant() ? AoWuAssistantActivity.class : ChatActivity.class;
                com.blankj.utilcode.util.ActivityUtils.startActivity(bundle, activity, targetClass);
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the conversation page by URI rather than by class, so FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context launch it. The URI uses scheme rong with the app package as authority,
     * and the path conversation followed by the type name. targetId, title and isFromPush are
     * added as query parameters, each encoded by Uri.Builder.
     */
    public static void openConversation(Context context, RongPushClient.ConversationType conversationType, String targetId, String title, String isFromPush) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(conversationType.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title)
                .appendQueryParameter("isFromPush", isFromPush).build();
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Built the same way as openConversation, but the Intent is limited to packageName while the
     * URI authority still comes from the context's own package, so the two can differ.
     */
    public static void openConversationList(Context context, String isFromPush, String packageName) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon();
        builder.appendPath("conversationlist").appendQueryParameter("isFromPush", isFromPush);
        intent.setData(builder.build());
        intent.setPackage(packageName);
        context.startActivity(intent);
    }

    /**
     * A null message gives an empty string. Custom notifications always use their receiver-side
     * wording whatever the direction. A recall always names the other side in the third person,
     * unlike getRecallText, which checks the operator. Everything else goes through
     * getMessageText.
     */
    public static String getNotificationText(Message message) {
        if (message == null) {
            return "";
        } else {
            String s = "";
            MessageContent messageContent = message.getContent();
            if (messageContent instanceof AWNotificationMessage) {
                AWNotificationMessage nofiesMessage = (AWNotificationMessage) messageContent;
                s = nofiesMessage.getReceiveMessageWithType();
            }//撤回的消息
            else if (messageContent instanceof RecallNotificationMessage) {
                s = Utils.getApp().getResources().getString(R.string.somebody_recall_message, ResourceUtils.getString2(R.string.he_or_she));
            } else {
                s = getMessageText(message);
            }
            return s;
        }
    }

    /**
     * False for any content that is not a FlashChatSourceMessage, including null.
     */
    public static boolean isFlashChatNewCard(MessageContent content) {
        boolean result = false;
        if (content instanceof FlashChatSourceMessage) {
            FlashChatSourceMessage newCard = (FlashChatSourceMessage) content;
            result = newCard.isShowNewCard();
        }
        return result;
    }

    /**
     * Fills the same format string with the you-form when the current user made the recall, and
     * with the third-person form otherwise.
     */
    public static String getRecallText(RecallNotificationMessage msg) {
        String s;
        if (UserManager.isCurrentUser(msg.getOperatorId())) {
            s = ResourceUtils.formatString(R.string.somebody_recall_message, ResourceUtils.getString2(R.string.honor_you));
        } else {
            s = ResourceUtils.formatString(R.string.somebody_recall_message, ResourceUtils.getString2(R.string.he_or_she));
        }

        return s;
    }

    /**
     * Falls back to the remote file URL only when the local path is null; an empty local path is
     * still used.
     */
    public static String getHqVoicePath(MyHQVoiceMessage message) {
        String resolve;
        if (message.getLocalPath() != null) {
            resolve = message.getLocalPath();
        } else {
            resolve = message.getFileUrl();
        }
        return UriFileResolver.resolve(Utils.getApp(), Uri.parse(resolve));
    }


    public static boolean isAntiFraudMessage(String targetId) {
        return SystemTargetIds.isSystemTargetId(targetId);
    }

    /**
     * Types are matched exactly. "Article" and "Search" are the getMsgType values of ArticleSource
     * and SearchSource. Any other type, null included, gets the generic flash chat card text.
     */
    public static String getFlashChatCardText(FlashChatSourceMessage message) {
        String msg = "";
        if ("Article".equals(message.getType())) {
            msg = ResourceUtils.getString2(R.string.message_content_square_dynamic);
        } else if ("Group".equals(message.getType())) {
            msg = ResourceUtils.getString2(R.string.message_content_group_planet);
        } else if ("Search".equals(message.getType())) {
            msg = ResourceUtils.getString2(R.string.message_content_search_flash_chat);
        } else {
            msg = ResourceUtils.getString2(R.string.message_content_flash_chat_card);
        }
        return msg;
    }

    /**
     * Null content gives an empty string; otherwise the handler that MessageManager picks for this
     * content builds the summary, with isSend passed through unchanged.
     */
    public static String getContentText(boolean isSend, MessageContent content) {
        if (content == null) {
            return "";
        }
        return MessageManager.getInstance().getHandler(content).getSummary(isSend, content);
    }

    public static String getMessageText(Message message) {
        if (message == null) {
            return "";
        }
        // Only SEND counts as sent; any other direction is treated as received.
        boolean isSend = (message.getMessageDirection() == Message.MessageDirection.SEND);
        return getContentText(isSend, message.getContent());
    }


    /**
     * Resets a player only when its current source is this message's audio, so another message's
     * playback is left alone. Voice types are checked on StreamPlayer by path, and a game result
     * voice on MusicPlayer by its voice list string. message must not be null.
     */
    public static void stopPlayingVoice(Message message) {
        MessageContent content = message.getContent();
        if (ChatNavigator.isVoiceContent(content)) {
            String path = ChatNavigator.getVoicePath(content);
            if (StreamPlayer.getBasePlayer().isCurrentSource(path)) {
                StreamPlayer.getBasePlayer().reset();
            }
        } else if (content instanceof GameResultVoiceMessage) {
            String path = ((GameResultVoiceMessage) content).getVoiceListStr();
            if (MusicPlayer.getDefaultInstance().isCurrent((Object) path)) {
                MusicPlayer.getDefaultInstance().reset();
            }
        }

    }

}
