/*
 * Score list page with size and index, a separate GroupScoreInfo in my, and the page's
 * GroupScoreInfo entries in a list.
 */
package com.ixrivex.android.model.bean.response;

import com.ixrivex.android.model.bean.GroupScoreInfo;

import java.util.List;

public class GroupUserScoreResp {

    private int size;
    private int index;
    /**
     * Held apart from groupUserScoreDtos; nothing here checks whether the same entry also appears
     * in that list.
     */
    private GroupScoreInfo my;
    private List<GroupScoreInfo> groupUserScoreDtos;



    public List<GroupScoreInfo> getGroupUserScoreDtos() {
        return groupUserScoreDtos;
    }

    public int getIndex() {
        return index;
    }

    public GroupScoreInfo getMy() {
        return my;
    }

    public int getSize() {
        return size;
    }

    public void setGroupUserScoreDtos(List<GroupScoreInfo> groupUserScoreDtos) {
        this.groupUserScoreDtos = groupUserScoreDtos;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMy(GroupScoreInfo my) {
        this.my = my;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
