/*
 * Turns one stored chat-history record (a RongYunMsgInfo plus an optional PersonInfo) into a
 * MessageInfo. toMessageInfo is the entry point. It returns null when no message is set or when
 * building fails. Otherwise it calls convertToMessageInfo, which fills a Rong IM Message field by
 * field and decodes the content through ChatMessageManager.
 */
package com.ixrivex.android.model.bean;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.im.chat.ChatMessageManager;
import app.session.UserManager;
import app.invite.bean.MessageInfo;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongYunHistoryInfo {
    private RongYunMsgInfo rongyunMsg;
    private PersonInfo userDto;

    @NonNull
    private MessageInfo convertToMessageInfo() {
        Message message = new Message();
        // Every message is marked as a chatroom conversation aimed at toUserId; channelType is
        // never consulted.
        message.setConversationType(Conversation.ConversationType.CHATROOM);
        message.setTargetId(this.rongyunMsg.getToUserId());
        message.setMessageId(0);
        // The direction is SEND when the sender id is the current user's and RECEIVE otherwise, so
        // the same record renders differently for each participant.
        message.setMessageDirection(UserManager.isCurrentUser(this.rongyunMsg.getFromUserId()) ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        message.setSenderUserId(this.rongyunMsg.getFromUserId());
        message.setReceivedStatus(new Message.ReceivedStatus(1));
        message.setSentStatus(Message.SentStatus.READ);
        // The single msgTimestamp fills the received, sent and read times, so all three are equal;
        // the string msgTime is not used.
        message.setReceivedTime(this.rongyunMsg.getMsgTimestamp());
        message.setSentTime(this.rongyunMsg.getMsgTimestamp());
        message.setReadTime(this.rongyunMsg.getMsgTimestamp());
        message.setObjectName(this.rongyunMsg.getObjectName());
        // A null content becomes an empty string before getBytes, so decoding always receives a
        // byte array. The decoder also gets the half-built message alongside the objectName.
        message.setContent(ChatMessageManager.getInstance().decodeMessage(this.rongyunMsg.getObjectName(), StringUtils.null2Length0(this.rongyunMsg.getContent()).getBytes(), message));
        PersonInfo personInfo = this.userDto;
        // Falls back to the one-argument MessageInfo constructor when no user record is attached.
        return personInfo == null ? new MessageInfo(message) : new MessageInfo(message, personInfo);
    }

    public RongYunMsgInfo getRongyunMsg() {
        return this.rongyunMsg;
    }

    public PersonInfo getUserDto() {
        return this.userDto;
    }

    public void setRongyunMsg(RongYunMsgInfo rongYunMsgInfo) {
        this.rongyunMsg = rongYunMsgInfo;
    }

    public void setUserDto(PersonInfo personInfo) {
        this.userDto = personInfo;
    }

    public MessageInfo toMessageInfo() {
        if (this.rongyunMsg == null) {
            return null;
        }
        try {
            return convertToMessageInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
