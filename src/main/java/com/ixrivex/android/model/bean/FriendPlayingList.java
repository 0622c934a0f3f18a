/*
 * Pairs a friend's profile with the group they are active in, and builds marquee and quoted-name
 * text from the two. findAndSetFriendInfo fills personInfo from the normal chat that matches the
 * group's alias. Calling it before marqueeMessage lets the friend's name appear in place of an
 * empty string.
 */
package com.ixrivex.android.model.bean;

import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.awoo.R;

import app.session.TalkSessionManager;
import app.util2.ResourceUtils;

public class FriendPlayingList {

    private PlayingGroup aliasGroup;
    private PersonInfo personInfo;

    private String getGroupName() {
        // Each level is null-checked, and any null falls back to the generic group chat string.
        if (aliasGroup != null && aliasGroup.getGroup() != null && aliasGroup.getGroup().getName() != null) {
            return aliasGroup.getGroup().getName();
        }
        return ResourceUtils.getString2(R.string.group_chat);
    }

    /**
     * 生成一个跑马灯的描述内容
     */
    public CharSequence marqueeMessage() {
        PersonInfo person = personInfo;
        String name = person == null ? "" : person.getRemarkOrNick();
        return ResourceUtils.formatString(R.string.friend_group_chat_active_param, name, getGroupName());
    }

    public String getPlayingNameWithQuote() {
        return ResourceUtils.formatString(R.string.group_chat_quote, getGroupName());
    }

    public PersonInfo findAndSetFriendInfo() {
        if (personInfo == null && aliasGroup != null) {
            // Looks up only when no profile is cached and a group exists. If no chat matches,
            // personInfo stays null and the lookup runs again on the next call.
            TalkDetail detail = TalkSessionManager.getInstance().findNormalChat(aliasGroup.getAlias());
            if (detail != null) {
                personInfo = detail.getBuinfo();
            }
        }
        return personInfo;
    }

    public PlayingGroup getAliasGroup() {
        return aliasGroup;
    }

    public void setAliasGroup(PlayingGroup aliasGroup) {
        this.aliasGroup = aliasGroup;
    }

    public PersonInfo getPersonInfo() {
        return personInfo;
    }

}
