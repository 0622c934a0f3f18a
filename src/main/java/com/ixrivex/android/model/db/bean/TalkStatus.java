package com.ixrivex.android.model.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TalkStatus {
    @Id
    private Long id;
    private String changeVoiceName;

    @Generated
    public TalkStatus(Long id, String changeVoiceName) {
        this.id = id;
        this.changeVoiceName = changeVoiceName;
    }

    @Generated
    public TalkStatus() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChangeVoiceName() {
        return changeVoiceName;
    }

    public void setChangeVoiceName(String changeVoiceName) {
        this.changeVoiceName = changeVoiceName;
    }
}
