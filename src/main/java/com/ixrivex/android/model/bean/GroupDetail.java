/*
 * Holds one group's live state: its group info, scores, online count and users, an owner or
 * applicant record, the timing that initWaitTime works from, and local marks for users the viewer
 * disliked or removed. The owner checks combine the owner record's alias and status with
 * UserManager. initWaitTime turns the last apply date and server time into a deadline on the
 * uptime clock. updateDetail merges a refreshed copy but keeps the group and the dislike marks.
 * Instances are passed on as a Parcel, whose write and read orders must stay in step, or by Java
 * serialization.
 */
package com.ixrivex.android.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.session.UserManager;
import app.util2.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDetail implements Parcelable, Serializable {

    private int hotScore;
    private int maxScore;
    private int onLineNum;

    @Expose(serialize = false, deserialize = false)
    private Map<String, Boolean> userNotLikeMap;
    private List<PersonInfo> onLineUsers;
    private GroupOwnerInfo groupOwnerInfo;

    private Date preApplyDate;
    private Date now;
    private int applyAgainTime;
    private int activity;
    private long waitTime;
    private GroupInfo group;

    public GroupDetail() {
    }

    /**
     * Creates the map lazily and always stores true; isNotLike checks only that the key exists.
     */
    public void addNotLike(String userAlias) {
        if (userNotLikeMap == null) {
            userNotLikeMap = new HashMap<>(4);
        }
        userNotLikeMap.put(userAlias, true);
    }

    /**
     * Creates the owner record and its remove list when they are missing. A record created here
     * has status 0, so the owner checks stay false. An alias that is already in the list is
     * appended again.
     */
    public void addRemoved(String userAlias) {
        if (groupOwnerInfo == null) {
            groupOwnerInfo = new GroupOwnerInfo();
        }
        if (groupOwnerInfo.getRemove() == null) {
            groupOwnerInfo.setRemove(new ArrayList<>());
        }
        groupOwnerInfo.getRemove().add(userAlias);
    }

    /**
     * Floors the count at 1: 3 becomes 2, but 1 stays 1, and a count of 0 or below is left
     * unchanged.
     */
    public void decreaseOnlineNum() {
        if (onLineNum > 1) {
            onLineNum--;
        }
    }

    public int getActivity() {
        return activity;
    }

    public int getApplyAgainTime() {
        return applyAgainTime;
    }

    public GroupInfo getGroup() {
        return group;
    }

    public long getGroupId() {
        // Gives 0 when no group is set.
        return group == null ? 0 : group.getId();
    }

    /**
     * Returns the profile only when the status equals 2; any other status gives null even when the
     * record exists. getGroupOwnerAlias applies the same test.
     */
    public PersonInfo getGroupOwner() {
        if (groupOwnerInfo != null && groupOwnerInfo.getStatus() == 2) {
            return groupOwnerInfo.getUserDto();
        }
        return null;
    }

    public String getGroupOwnerAlias() {
        if (groupOwnerInfo != null && groupOwnerInfo.getStatus() == 2) {
            return groupOwnerInfo.getAlias();
        }
        return null;
    }

    public GroupOwnerInfo getGroupOwnerInfo() {
        return groupOwnerInfo;
    }

    public int getHotScore() {
        return hotScore;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public String getNotice() {
        return groupOwnerInfo != null ? groupOwnerInfo.getNotice() : null;
    }

    public Date getNow() {
        return now;
    }

    public int getOnLineNum() {
        return onLineNum;
    }

    public List<PersonInfo> getOnLineUsers() {
        return onLineUsers;
    }

    /**
     * Changes the stored list, not a copy: an empty or null list gets UserManager.getUserOrEmpty()
     * added. From then on, getOnLineUsers and isInTopThree also see that entry.
     */
    @NonNull
    public List<PersonInfo> getOnLineUsersNotEmpty() {
        if (onLineUsers == null) {
            onLineUsers = new ArrayList<>();
        }
        if (onLineUsers.isEmpty()) {
            onLineUsers.add(UserManager.getUserOrEmpty());
        }
        return onLineUsers;
    }

    public Date getPreApplyDate() {
        return preApplyDate;
    }

    public Map<String, Boolean> getUserNotLikeMap() {
        return userNotLikeMap;
    }

    /**
     * Returns an empty string, not null, when the owner record is absent, unlike getNotice.
     */
    public String getUuid() {
        return groupOwnerInfo != null ? groupOwnerInfo.getUuid() : "";
    }

    public long getWaitTime() {
        return waitTime;
    }

    public void increaseOnlineNum() {
        onLineNum++;
    }

    /**
     * Gives waitTime as the SystemClock.uptimeMillis value at which the wait ends: preApplyDate
     * plus the interval minus now, added to the current uptime. A missing now is filled with the
     * device clock and stored. Example: preApplyDate 1,000,000 ms, now 1,300,000 ms and
     * applyAgainTime 0 give an interval of 600,000 ms, which leaves 300,000 ms, so waitTime is the
     * uptime plus 300,000. With no preApplyDate, waitTime is 0.
     */
    public void initWaitTime() {
        if (preApplyDate != null) {
            if (now == null) {
                now = new Date();
            }
            // defaults to 600 seconds when no interval is given
            final int interval = (applyAgainTime <= 0 ? 600 : applyAgainTime) * 1000;
            waitTime = preApplyDate.getTime() + interval - now.getTime() + SystemClock.uptimeMillis();
        } else {
            waitTime = 0;
        }
    }

    /**
     * Both owner checks need a record whose alias is the current user. They differ only in the
     * status they test: 2 here and 1 in isGroupOwnerApplying.
     */
    public boolean isGroupOwner() {
        return groupOwnerInfo != null
            && UserManager.isCurrentUser(groupOwnerInfo.getAlias())
            && groupOwnerInfo.getStatus() == 2;
    }

    public boolean isGroupOwnerApplying() {
        return groupOwnerInfo != null
            && UserManager.isCurrentUser(groupOwnerInfo.getAlias())
            && groupOwnerInfo.getStatus() == 1;
    }

    /**
     * Checks at most the first three online users, in list order. With two users both are checked;
     * with none the result is false.
     */
    public boolean isInTopThree() {
        if (CollectionUtils.isNotEmpty(onLineUsers)) {
            final int size = Math.min(onLineUsers.size(), 3);
            for (int i = 0; i < size; i++) {
                if (UserManager.isCurrentUser(onLineUsers.get(i).getAlias())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isNotLike(String userAlias) {
        return userNotLikeMap != null && userNotLikeMap.get(userAlias) != null;
    }

    public boolean isRemove(String userAlias) {
        return groupOwnerInfo != null
            && CollectionUtils.isNotEmpty(groupOwnerInfo.getRemove())
            && groupOwnerInfo.getRemove().contains(userAlias);
    }

    /**
     * Creates an empty map even when there is nothing to remove, so the map is non-null after any
     * add or remove.
     */
    public void removeNotLike(String userAlias) {
        if (userNotLikeMap == null) {
            userNotLikeMap = new HashMap<>(4);
        }
        userNotLikeMap.remove(userAlias);
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public void setApplyAgainTime(int applyAgainTime) {
        this.applyAgainTime = applyAgainTime;
    }

    public void setGroup(GroupInfo group) {
        this.group = group;
    }

    public void setGroupOwnerInfo(GroupOwnerInfo groupOwnerInfo) {
        this.groupOwnerInfo = groupOwnerInfo;
    }

    public void setHotScore(int hotScore) {
        this.hotScore = hotScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public void setNow(Date now) {
        this.now = now;
    }

    public void setOnLineNum(int onLineNum) {
        this.onLineNum = onLineNum;
    }

    public void setOnLineUsers(List<PersonInfo> onLineUsers) {
        this.onLineUsers = onLineUsers;
    }

    public void setPreApplyDate(Date preApplyDate) {
        this.preApplyDate = preApplyDate;
    }

    public void setUserNotLikeMap(Map<String, Boolean> userNotLikeMap) {
        this.userNotLikeMap = userNotLikeMap;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * Copies refreshed fields by reference, so the lists and the owner record are shared with
     * detail. The group and userNotLikeMap are kept, and a null detail changes nothing.
     */
    public void updateDetail(GroupDetail detail) {
        if (detail == null) {
            return;
        }
        this.hotScore = detail.getHotScore();
        this.maxScore = detail.getMaxScore();
        this.onLineNum = detail.getOnLineNum();
        this.onLineUsers = detail.getOnLineUsers();
        this.groupOwnerInfo = detail.getGroupOwnerInfo();
        this.preApplyDate = detail.getPreApplyDate();
        this.now = detail.getNow();
        this.applyAgainTime = detail.getApplyAgainTime();
        this.activity = detail.getActivity();
        this.waitTime = detail.getWaitTime();
    }

    /**
     * Creates the owner record when it is absent, so getNotice returns the new notice afterwards.
     */
    public void updateNotice(String notice) {
        if (groupOwnerInfo == null) {
            groupOwnerInfo = new GroupOwnerInfo();
        }
        groupOwnerInfo.setNotice(notice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.group, flags);
        dest.writeInt(this.hotScore);
        dest.writeInt(this.maxScore);
        dest.writeInt(this.onLineNum);
        dest.writeMap(this.userNotLikeMap);
        dest.writeList(this.onLineUsers);
        dest.writeParcelable(this.groupOwnerInfo, flags);
        dest.writeLong(this.preApplyDate != null ? this.preApplyDate.getTime() : -1);
        dest.writeLong(this.now != null ? this.now.getTime() : -1);
        dest.writeInt(this.applyAgainTime);
        dest.writeInt(this.activity);
        dest.writeLong(this.waitTime);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a -1 timestamp becomes a null date.
     */
    protected GroupDetail(Parcel in) {
        this.group = in.readParcelable(GroupInfo.class.getClassLoader());
        this.hotScore = in.readInt();
        this.maxScore = in.readInt();
        this.onLineNum = in.readInt();
        this.userNotLikeMap = in.readHashMap(Boolean.class.getClassLoader());
        this.onLineUsers = in.readArrayList(PersonInfo.class.getClassLoader());
        this.groupOwnerInfo = in.readParcelable(GroupOwnerInfo.class.getClassLoader());
        long tmpPreApplyDate = in.readLong();
        this.preApplyDate = tmpPreApplyDate == -1 ? null : new Date(tmpPreApplyDate);
        long tmpNow = in.readLong();
        this.now = tmpNow == -1 ? null : new Date(tmpNow);
        this.applyAgainTime = in.readInt();
        this.activity = in.readInt();
        this.waitTime = in.readLong();
    }

    public static final Parcelable.Creator<GroupDetail> CREATOR = new Parcelable.Creator<GroupDetail>() {
        @Override
        public GroupDetail createFromParcel(Parcel source) {
            return new GroupDetail(source);
        }

        @Override
        public GroupDetail[] newArray(int size) {
            return new GroupDetail[size];
        }
    };

}
