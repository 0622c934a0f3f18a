/*
 * Paged friend list response: total count, page size, page index and the FriendPlayingList entries
 * of this page. The class has plain accessors and no paging logic.
 */
package com.ixrivex.android.model.bean.response;

import com.ixrivex.android.model.bean.FriendPlayingList;

import java.util.List;

public class FriendPlayingResp {
    private int count;
    private int pageSize;
    private int pageIndex;
    private List<FriendPlayingList> friendsList;
    public int getCount() {
        return count;
    }

    /**
     * Returns the list itself, not a copy; it stays null when the response had none.
     */
    public List<FriendPlayingList> getFriendsList() {
        return friendsList;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFriendsList(List<FriendPlayingList> friendsList) {
        this.friendsList = friendsList;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
