package com.ixrivex.android.model.http.material.bean;

import java.io.Serializable;

/**
 * A singing or dubbing material: its title and author.
 */
public class MaterialInfo implements Serializable {
    private long id;
    private String title;
    private String author;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }
}
