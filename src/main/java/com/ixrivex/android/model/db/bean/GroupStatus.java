package com.ixrivex.android.model.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class GroupStatus {
    @Id
    private Long groupId;
    private String readNotice;

    @Generated
    public GroupStatus(Long groupId, String readNotice) {
        this.groupId = groupId;
        this.readNotice = readNotice;
    }

    @Generated
    public GroupStatus() {
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getReadNotice() {
        return readNotice;
    }

    public void setReadNotice(String readNotice) {
        this.readNotice = readNotice;
    }
}
