/*
 * Holds one chat room's details as parsed data and answers questions about them for the current or
 * a named user: owner, on a seat, muted, manager or following. Many lookups compare user alias
 * strings with TextUtils.equals, so two nulls count as equal. Getters for seats and online users
 * create missing lists and store them back. updateDetail swaps in a fresh snapshot, and local
 * edits then change whichever lists it brought in.
 */
package com.ixrivex.android.model.http.room.bean;

import android.text.TextUtils;

import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;

import app.session.UserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Serializable, so every non-transient field must stay serializable, including the nested info
 * types.
 */
public final class RoomDetail implements Serializable {
    /**
     * Seat count, used by getRoomSeats to build empty placeholder seats when no seat list arrived.
     */
    private int seatNum;
    private PersonInfo roomUser;
    private RoomInfo room;
    /**
     * Changed locally by the increase and decrease helpers between refreshes.
     */
    private long onLineNum;
    private RoomInterest roomInterest;
    private List<RoomSeatInfo> seatUsers;
    private List<PersonInfo> hotUsers;
    /**
     * Muted users are stored only as alias strings, unlike managers, which are stored as
     * PersonInfo objects.
     */
    private List<String> forbiddenUsers;
    private List<PersonInfo> roomManagers;
    /**
     * 1 means the default theme and 2 a custom theme; isCustomTheme treats any value other than 2
     * as not custom.
     */
    private int backgroundType = 1;
    private long roomId;
    /**
     * Defaults to 5 until a refresh copies the value from another detail.
     */
    private int roomMgrMax = 5;
    /**
     * 本地更新的关注状态，为 null 时根据 roomInterest 判断
     */
    private Boolean followed;

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public PersonInfo getRoomUser() {
        return roomUser;
    }

    public void setRoomUser(PersonInfo roomUser) {
        this.roomUser = roomUser;
    }

    public RoomInfo getRoom() {
        return room;
    }

    public void setRoom(RoomInfo room) {
        this.room = room;
    }

    public long getOnLineNum() {
        return onLineNum;
    }

    public void setOnLineNum(long onLineNum) {
        this.onLineNum = onLineNum;
    }

    public void increaseOnlineNum() {
        onLineNum++;
    }

    /**
     * The decrement is skipped at 1 or below, so a count of 1 stays 1 and a count of 0 stays 0.
     */
    public void decreaseOnlineNum() {
        if (onLineNum > 1)
            onLineNum--;
    }

    public RoomInterest getRoomInterest() {
        return roomInterest;
    }

    public void setRoomInterest(RoomInterest roomInterest) {
        this.roomInterest = roomInterest;
    }

    public List<RoomSeatInfo> getSeatUsers() {
        return seatUsers;
    }

    public void setSeatUsers(List<RoomSeatInfo> seatUsers) {
        this.seatUsers = seatUsers;
    }

    public List<PersonInfo> getHotUsers() {
        return hotUsers;
    }

    public void setHotUsers(List<PersonInfo> hotUsers) {
        this.hotUsers = hotUsers;
    }

    public List<String> getForbiddenUsers() {
        return forbiddenUsers;
    }

    public void setForbiddenUsers(List<String> forbiddenUsers) {
        this.forbiddenUsers = forbiddenUsers;
    }

    public List<PersonInfo> getRoomManagers() {
        return roomManagers;
    }

    public void setRoomManagers(List<PersonInfo> roomManagers) {
        this.roomManagers = roomManagers;
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * @return 获取房间管理员当前上限
     */
    public int getRoomMgrMax() {
        return roomMgrMax;
    }

    public void setRoomMgrMax(int roomMgrMax) {
        this.roomMgrMax = roomMgrMax;
    }

    public boolean isCustomTheme() {
        return backgroundType == 2;
    }

    public void updateBackgroundType(boolean isCustomTheme) {
        // Writes back only the two values isCustomTheme knows about.
        backgroundType = isCustomTheme ? 2 : 1;
    }

    /**
     * 获取房间头像
     */
    public Object getRoomAvatar() {
        // Returns either a URL string or an int drawable id, so callers must accept both types.
        Object object = null;
        if (room != null)
            object = room.getPicUrl();
        if (TextUtils.isEmpty((String) object)) {
            // Falls back to the default avatar of the male variant when the owner is unknown or
            // male, and to the other variant otherwise.
            object = AvatarImageView.defaultAvatarRes(roomUser == null || roomUser.isMale());
        }
        return object;
    }

    /**
     * 获取房间占位头像
     */
    public int getRoomAvatarPlaceholder() {
        return AvatarImageView.defaultAvatarRes(roomUser == null || roomUser.isMale());
    }

    /**
     * 获取房间背景
     */
    public Object getRoomBg() {
        Object object = null;
        if (room != null)
            object = room.getBackgroundUrl();
        if (TextUtils.isEmpty((String) object))
            object = R.drawable.ic_room_def_bg;
        return object;
    }

    /**
     * 获取房间uuid
     */
    @NotNull
    public String getRoomUuid() {
        // Never returns null; with no room or no uuid it returns an empty string.
        return room != null && room.getUuid() != null ? room.getUuid() : "";
    }

    /**
     * 房间和房主信息都存在
     */
    public boolean isValid() {
        return room != null && roomUser != null;
    }

    /**
     * 是否是房主
     */
    public boolean isOwner(String alias) {
        return TextUtils.equals(alias, getOwnerAlias());
    }

    public boolean isOwner() {
        // Unlike isOwner(alias), this asks UserManager to compare the owner alias with the
        // logged-in user.
        return UserManager.isCurrentUser(getOwnerAlias());
    }

    /**
     * 获取房主alias
     */
    public String getOwnerAlias() {
        String alias = room != null ? room.getAlias() : null;
        // The room's alias wins; the owner profile's alias is used only when that is null, and the
        // result is null if both are missing.
        return alias != null ? alias : roomUser != null ? roomUser.getAlias() : null;
    }

    /**
     * 是否在麦上
     */
    public boolean inMic(String alias) {
        int index = -1;
        if (seatUsers != null) {
            int i = 0;
            for (RoomSeatInfo seat : seatUsers) {
                PersonInfo user = seat.getUser();
                // A seat with no user has a null alias, so a null alias argument matches the first
                // empty seat.
                if (TextUtils.equals(user != null ? user.getAlias() : null, alias)) {
                    index = i;
                    break;
                }
                i++;
            }
        }
        // The index is found only to test for a match; the position is not returned.
        return index > -1;
    }

    /**
     * 是否在麦上
     */
    public boolean inMic() {
        PersonInfo currUser = UserManager.getUserOrEmpty();
        return inMic(currUser.getAlias());
    }

    /**
     * 是否已关注
     */
    public boolean isFollowed() {
        // A local follow choice overrides the server data; otherwise any non-null roomInterest
        // counts as followed.
        return followed != null ? followed : roomInterest != null;
    }

    public void updateFollowed(boolean status) {
        this.followed = status;
    }

    /**
     * 用户是否被禁言
     */
    public boolean isForbidden(String alias) {
        int index = -1;
        if (forbiddenUsers != null) {
            int i = 0;
            for (String forbiddenAlias : forbiddenUsers) {
                // A null alias matches only if the list holds a null entry, and addForbidden never
                // adds one.
                if (TextUtils.equals(forbiddenAlias, alias)) {
                    index = i;
                    break;
                }
                i++;
            }
        }
        return index > -1;
    }

    /**
     * 用户是否被禁言
     */
    public boolean isForbidden() {
        PersonInfo currUser = UserManager.getUserOrEmpty();
        return isForbidden(currUser.getAlias());
    }

    /**
     * 该用户是否是管理员
     */
    public boolean isManager(String alias) {
        // Returns early so a user with no alias is never a manager, even if a manager entry has a
        // null alias.
        if (alias == null)
            return false;
        int index = -1;
        if (roomManagers != null) {
            int i = 0;
            for (PersonInfo manager : roomManagers) {
                if (TextUtils.equals(manager.getAlias(), alias)) {
                    index = i;
                    break;
                }
                i++;
            }
        }
        return index > -1;
    }

    /**
     * 当前用户是否是管理员
     */
    public boolean isManager() {
        PersonInfo currUser = UserManager.getUserOrEmpty();
        return isManager(currUser.getAlias());
    }

    /**
     * 添加禁言用户
     */
    public void addForbidden(String alias) {
        if (alias == null)
            return;
        List<String> forbiddenUsers = this.forbiddenUsers;
        if (forbiddenUsers == null)
            this.forbiddenUsers = forbiddenUsers = new ArrayList<>();
        // Keeps aliases unique, so a single remove call in removeForbidden is enough.
        if (!forbiddenUsers.contains(alias))
            forbiddenUsers.add(alias);
    }

    /**
     * 删除禁言用户
     */
    public void removeForbidden(String alias) {
        if (alias == null)
            return;
        if (forbiddenUsers != null)
            forbiddenUsers.remove(alias);
    }

    /**
     * 添加管理员
     */
    public void addManager(PersonInfo info) {
        if (info == null)
            return;
        List<PersonInfo> managers = roomManagers;
        if (managers == null)
            roomManagers = managers = new ArrayList<PersonInfo>();
        // Duplicates are judged by PersonInfo.equals, but removeManager matches by alias.
        if (!managers.contains(info))
            managers.add(info);
    }

    /**
     * 删除管理员
     */
    public void removeManager(String alias) {
        if (alias == null)
            return;
        if (roomManagers != null) {
            Iterator<PersonInfo> iterator = roomManagers.iterator();
            // Uses the iterator so entries can be removed while looping; every manager with a
            // matching alias is removed, not just the first.
            while (iterator.hasNext()) {
                PersonInfo manager = iterator.next();
                if (TextUtils.equals(manager.getAlias(), alias))
                    iterator.remove();
            }
        }
    }

    /**
     * 房间麦位
     */
    @NotNull
    public List<RoomSeatInfo> getRoomSeats() {
        List<RoomSeatInfo> seats = this.seatUsers;
        if (seats == null)
            seatUsers = seats = new ArrayList<>();
        // Fills seats only while the list is empty. For example, seatNum 8 gives placeholders
        // numbered 1 to 8, and later calls return the same list unchanged.
        if (seats.isEmpty() && seatNum > 0) {
            for (int seatNumber = 1; seatNumber <= seatNum; seatNumber++) {
                RoomSeatInfo info = new RoomSeatInfo();
                info.setN(seatNumber);
                seats.add(info);
            }
        }
        return seats;
    }

    @NotNull
    public List<PersonInfo> getOnLineUsersNotEmpty() {
        List<PersonInfo> infos = getHotUserList();
        if (infos.isEmpty()) {
            PersonInfo info = UserManager.getUserOrEmpty();
            // Adds the current user to the stored hotUsers list itself, so the entry stays there
            // for later calls.
            infos.add(info);
        }
        return infos;
    }

    @NotNull
    public List<PersonInfo> getHotUserList() {
        List<PersonInfo> infos = this.hotUsers;
        // Stores the new list on the detail, so later adds through addHotUser go into the room's
        // own list.
        if (infos == null)
            this.hotUsers = infos = new ArrayList<>();
        return infos;
    }

    /**
     * 添加在线用户
     */
    public void addHotUser(@NotNull PersonInfo personInfo) {
        List<PersonInfo> infos = getHotUserList();
        infos.add(personInfo);
    }

    /**
     * 刷新房间详情
     */
    public void updateDetail(@Nullable RoomDetail roomDetail) {
        // A null argument leaves everything unchanged.
        if (roomDetail != null) {
            seatNum = roomDetail.seatNum;
            roomUser = roomDetail.roomUser;
            room = roomDetail.room;
            onLineNum = roomDetail.onLineNum;
            roomInterest = roomDetail.roomInterest;
            // The lists are shared by reference with roomDetail, not copied, so later adds and
            // removes change both objects. roomId is not copied and keeps its current value.
            seatUsers = roomDetail.seatUsers;
            hotUsers = roomDetail.hotUsers;
            forbiddenUsers = roomDetail.forbiddenUsers;
            roomManagers = roomDetail.roomManagers;
            backgroundType = roomDetail.backgroundType;
            roomMgrMax = roomDetail.roomMgrMax;
            // Clears the local follow override so isFollowed reads the fresh roomInterest again.
            followed = null;
        }
    }

}
