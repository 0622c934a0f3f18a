package com.ixrivex.android.model.bean;

import androidx.annotation.NonNull;

import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkExtra;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.talk.source.TalkSource;
import app.session.UserManager;
import app.match.widget.CallPriceHelper;
import app.util2.CollectionUtils;
import app.util2.GsonUtils2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Adapts a group and another person into a TalkSource. The source id is the group id, the message
 * type is "Group" and the message data is the group serialized to JSON. The group ids already sent
 * are kept in the TalkExtra's groupSource list, and both addSource and isAlreadySend consult that
 * list, so a group is recorded at most once per extra.
 */
public class GroupFlashChatSource implements TalkSource, Serializable {

    private GroupDetail groupDetail;
    private PersonInfo personInfo;


    public GroupFlashChatSource(GroupDetail groupDetail, PersonInfo personInfo) {
        this.groupDetail = groupDetail;
        this.personInfo = personInfo;
    }

    @Override
    public boolean addSource(TalkExtra extra) {
        return addSource(extra, groupDetail.getGroupId());
    }

    @Override
    public void createTalk(@NonNull TalkDetail detail, @NonNull TalkInfo info) {
        info.setHermasknick(personInfo.getNick());
        info.setMasknick(UserManager.getUserOrEmpty().getNick());
        detail.setBuinfo(personInfo);
    }

    @Override
    public String getMsgData() {
        return GsonUtils2.toJson(groupDetail.getGroup());
    }

    @Override
    public String getMsgType() {
        return "Group";
    }

    @Override
    public long getSourceId() {
        return groupDetail.getGroupId();
    }

    @Override
    public int getSourceType() {
        return 5;
    }

    @Override
    public int getVoiceCallGold() {
        // The price comes from CallPriceHelper, based on the stored person rather than the group.
        return CallPriceHelper.INSTANCE.getCallPrice(personInfo);
    }

    @Override
    public boolean isAlreadySend(TalkExtra extra) {
        // Gives false when groupSource is null or empty.
        return CollectionUtils.isNotEmpty(extra.groupSource) && extra.groupSource.contains(getSourceId());
    }

    @Override
    public boolean isAnonymous() {
        return false;
    }

    /**
     * Creates the list on demand and returns true only when the id is new. Example: with [7],
     * adding 7 returns false, and adding 9 returns true and leaves [7, 9].
     */
    public static boolean addSource(TalkExtra extra, long sourceId) {
        if (extra.groupSource == null) {
            extra.groupSource = new ArrayList<>();
        }
        if (!extra.groupSource.contains(sourceId)) {
            extra.groupSource.add(sourceId);
            return true;
        }
        return false;
    }

}
