/*
 * One sentence of a material's content, with its own id, the owning material's id, a position
 * index and a type; it is serializable like MaterialDetail, which holds a list of these.
 */
package com.ixrivex.android.model.http.material.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class MaterialItem implements Serializable {
    private long id;
    private int index;
    private long materialId;
    private String sentence;
    private int type;

    public long getId() {
        return this.id;
    }

    public int getIndex() {
        return this.index;
    }

    public long getMaterialId() {
        return this.materialId;
    }

    public String getSentence() {
        return this.sentence;
    }

    public int getType() {
        return this.type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the sentence, or an empty string when it is null, so the joins in MaterialDetail add
     * nothing for such items rather than the word null.
     */
    @Override
    @NonNull
    public String toString() {
        String sentence = this.sentence;
        return sentence == null ? "" : sentence;
    }
}
