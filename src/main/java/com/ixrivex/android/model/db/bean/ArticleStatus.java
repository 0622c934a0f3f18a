package com.ixrivex.android.model.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ArticleStatus {
    @Id
    private Long id;
    private int voiceIdentifyStat;

    @Generated
    public ArticleStatus(Long id, int voiceIdentifyStat) {
        this.id = id;
        this.voiceIdentifyStat = voiceIdentifyStat;
    }

    @Generated
    public ArticleStatus() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVoiceIdentifyStat() {
        return voiceIdentifyStat;
    }

    public void setVoiceIdentifyStat(int voiceIdentifyStat) {
        this.voiceIdentifyStat = voiceIdentifyStat;
    }
}
