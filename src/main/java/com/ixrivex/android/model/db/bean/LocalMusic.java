package com.ixrivex.android.model.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class LocalMusic {
    @Id
    private Long id;
    private String name;
    private String path;
    private int order;

    @Generated
    public LocalMusic(Long id, String name, String path, int order) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.order = order;
    }

    @Generated
    public LocalMusic() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
