/*
 * Pairs a GroupInfo with a separate alias string. Both are plain mutable fields with no link
 * between them.
 */
package com.ixrivex.android.model.bean;

public class PlayingGroup {
    private String alias;
    private GroupInfo group;

    public String getAlias() {
        return alias;
    }

    public GroupInfo getGroup() {
        return group;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setGroup(GroupInfo groupInfo) {
        this.group = groupInfo;
    }
}
