package com.ixrivex.android.model.http.talk.bean;

import android.text.TextUtils;

import com.ixrivex.android.app.AppConstants;
import com.ixrivex.android.model.bean.RewardInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.im.chat.ChatNavigator;
import app.talk.conversation.ConversationKey;
import app.talk.source.TalkSource;
import app.session.TalkSessionManager;
import app.session.TextFormatter;
import app.suspension.Suspensible;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.Serializable;

/**
 * One chat list entry, built from the server session and the IM conversation. Many getters prefer
 * conversation and fall back to talkSession or buinfo.
 */
public class TalkDetail implements Serializable, Suspensible {

    private PersonInfo buinfo;
    private TalkInfo talkSession;
    /**
     * Transient, so it is null after Java deserialization, and the getters then fall back to
     * talkSession and buinfo.
     */
    private transient Conversation conversation;
    private boolean isTop;
    private boolean isnew;
    private boolean isVoiceIdentify;
    private RewardInfo goldRewardTalk;
    private boolean isChatEnd;//对方是否结束对话
    private String pinyinTag; // 拼音分组索引值
    private int intimacyDegree; // 情缘度

    //清理最后一条消息
    public void clearLastMessage() {
        if (conversation != null) {
            conversation.setLatestMessage(null);
            // -1 matches what getLatestMessageId returns when there is no conversation.
            conversation.setLatestMessageId(-1);
            conversation.setUnreadMessageCount(0);
            conversation.setSentStatus(Message.SentStatus.DESTROYED);
        }
    }

    public void clearUnRead() {
        if (conversation != null) {
            conversation.setUnreadMessageCount(0);
        }
    }

    public ConversationKey createChatInfo() {
        return new ConversationKey(getConversationType(), getTargetId());
    }

    public PersonInfo getBuinfo() {
        return buinfo;
    }

    public int getChatType() {
        return talkSession == null ? 0 : talkSession.getType();
    }

    public Conversation getConversation() {
        return conversation;
    }

    /**
     * Returns the conversation sent time first, then the session timestamp. Returns -1 when
     * neither exists.
     */
    public long getConversationTime() {
        if (conversation != null) {
            return conversation.getSentTime();
        }
        return talkSession == null ? -1 : talkSession.getTimeMills();
    }

    public Conversation.ConversationType getConversationType() {
        if (conversation != null) {
            return conversation.getConversationType();
        }
        // Without a conversation, anti-fraud targets are treated as SYSTEM and everything else as
        // PRIVATE.
        return ChatNavigator.isAntiFraudMessage(getTargetId()) ?
                Conversation.ConversationType.SYSTEM : Conversation.ConversationType.PRIVATE;
    }

    public long getExpireTime() {
        return talkSession == null ? -1 : talkSession.getExpireTime();
    }

    //金币通话
    public RewardInfo getGoldRewardTalk() {
        return goldRewardTalk;
    }

    public int getIntimacyDegree() {
        return intimacyDegree;
    }

    public int getLatestMessageId() {
        return conversation == null ? -1 : conversation.getLatestMessageId();
    }

    public String getNickName() {
        // isFlashChat is also true when talkSession is null. Flash chats show the plain nick and
        // skip the remark.
        if (isFlashChat()) {
            // isAnonymous returns false in this class, so this branch runs only in an override.
            if (isAnonymous()) {
                return talkSession == null ?
                        TextFormatter.INSTANCE.getMaskSomeoneName() :
                        talkSession.getHermasknick();
            }
            if (buinfo == null) {
                return TextFormatter.INSTANCE.getSomeoneName();
            }
            return buinfo.getNick();
        }
        return buinfo == null ?
                TextFormatter.INSTANCE.getSomeoneName() :
                buinfo.getRemarkOrNick();
    }

    public String getPinyinTag() {
        return pinyinTag;
    }

    public Message.SentStatus getSentStatus() {
        return conversation == null ? null : conversation.getSentStatus();
    }

    //显示拼音首位
    @Override
    public String getSuspensionTag() {
        // Requires pinyinTag to be non-null and non-empty.
        return pinyinTag.substring(0, 1);
    }

    public long getTalkId() {
        return talkSession == null ? 0 : talkSession.getId();
    }

    public TalkInfo getTalkSession() {
        return talkSession;
    }

    /**
     * Returns the conversation target first, then the buinfo id, then "". isAoWuAssistant and
     * isAoWuChatRequest depend on this order.
     */
    public String getTargetId() {
        if (conversation != null) {
            return conversation.getTargetId();
        }
        return (buinfo == null) ? "" : buinfo.getId();
    }

    public long getTimeMills() {
        return talkSession == null ? -1 : talkSession.getTimeMills();
    }

    //最大可使用时间
    public long getTotalTime() {
        return talkSession == null ? -1 : talkSession.getTotalSecond();
    }

    public int getUnreadMessageCount() {
        return conversation == null ? 0 : conversation.getUnreadMessageCount();
    }

    public String getUserId() {
        return buinfo == null ? null : buinfo.getId();
    }

    public int getVoiceCallGold() {
        return buinfo != null ? buinfo.getVoiceCallGold() : AppConstants.defaultVoiceCallGold;
    }

    public void initExpireTime() {
        if (talkSession != null) talkSession.initExpireTime();
    }

    /**
     * A null source counts as already sent, and a missing session as not sent. getTalkExtra parses
     * the stored extra before an empty TalkExtra is set.
     */
    public boolean isAlreadySend(TalkSource talkSource) {
        if (talkSource == null) return true;
        if (talkSession == null) return false;
        if (talkSession.getTalkExtra() == null) talkSession.setTalkExtra(new TalkExtra());
        return talkSource.isAlreadySend(talkSession.getTalkExtra());
    }

    public boolean isAnonymous() {
        return false;
    }

    public boolean isAoWuAssistant() {
        return "aowu_manger".equals(getTargetId());
    }

    public boolean isAoWuChatRequest() {
        return "aowu_chatRequest".equals(getTargetId());
    }

    public boolean isChatEnd() {
        return isChatEnd;
    }

    public boolean isCreated() {
        return talkSession != null && talkSession.isCreated();
    }

    public boolean isFastChat() {
        return talkSession != null && talkSession.isFastChat();
    }

    public boolean isFlashChat() {
        return talkSession == null || talkSession.isFlashChat();
    }

    public boolean isInvalid() {
        // Invalid when there is no session, or when a flash chat has no remaining time left.
        return talkSession == null || (talkSession.isFlashChat() && talkSession.getRemainMillis() <= 0);
    }

    public boolean isIsnew() {
        return isnew;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isVoiceIdentify() {
        return isVoiceIdentify;
    }

    public void setBuinfo(PersonInfo buinfo) {
        this.buinfo = buinfo;
    }

    public void setChatEnd(boolean chatEnd) {
        isChatEnd = chatEnd;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public void setGoldRewardTalk(RewardInfo goldRewardTalk) {
        this.goldRewardTalk = goldRewardTalk;
    }

    public void setIntimacyDegree(int intimacyDegree) {
        this.intimacyDegree = intimacyDegree;
    }

    public void setIsnew(boolean isnew) {
        this.isnew = isnew;
    }

    public void setPinyinTag(String pinyinTag) {
        this.pinyinTag = pinyinTag;
    }

    public void setTalkSession(TalkInfo talkSession) {
        this.talkSession = talkSession;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setUnreadMessageCount(int count) {
        if (conversation != null) {
            conversation.setUnreadMessageCount(count);
        }
    }

    public void setVoiceCallGold(int gold) {
        if (buinfo != null) {
            buinfo.setVoiceCallGold(gold);
        }
    }

    public void setVoiceIdentify(boolean isVoiceIdentify) {
        this.isVoiceIdentify = isVoiceIdentify;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    /**
     * Counts toward unread by default.
     */
    public void updateConversation(Message message) {
        updateConversation(message, true);
    }

    /**
     * Requires message content to be non-null, since its class is read for the MessageTag.
     */
    public void updateConversation(Message message, boolean increaseUnread) {
        if (conversation == null) {
            // The display name falls back from remark or nick, to the session manager nick, to the
            // raw target id.
            String targetName = buinfo == null ? null : buinfo.getRemarkOrNick();
            if (TextUtils.isEmpty(targetName)) {
                targetName = TalkSessionManager.getInstance().getTalkNickName(message.getTargetId());
            }
            if (TextUtils.isEmpty(targetName)) {
                targetName = message.getTargetId();
            }
            conversation = Conversation.obtain(message.getConversationType(),
                    message.getTargetId(), targetName);
        }
        conversation.setLatestMessage(message.getContent());
        conversation.setLatestMessageId(message.getMessageId());
        conversation.setSentTime(message.getSentTime());
        conversation.setSenderUserId(message.getSenderUserId());
        conversation.setSentStatus(message.getSentStatus());

        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        // Counts only when the content class carries the ISCOUNTED bit in its MessageTag flag.
        // Content with no tag never counts.
        boolean isCountable = tag != null && ((tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED);
        isCountable = isCountable && message.getMessageDirection().equals(Message.MessageDirection.RECEIVE);
        // Only received, still-unread messages add 1, and only when increaseUnread is true.
        if (increaseUnread && isCountable && !message.getReceivedStatus().isRead()) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
    }

    public void updateUserRemark(String remark) {
        if (buinfo != null) buinfo.updateUserRemark(remark);
    }
}
