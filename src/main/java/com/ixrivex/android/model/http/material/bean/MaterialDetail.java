/*
 * Wraps a material that carries either a singing or a dubbing info record, plus its sentence
 * items, and answers author, title and id from whichever record is present. Every lookup checks
 * the singing record first and only then the dubbing one, so when both are set the singing record
 * supplies author, title and id. The content getters join the items' toString values, which
 * MaterialItem maps to its sentence.
 */
package com.ixrivex.android.model.http.material.bean;

import android.text.TextUtils;

import app.util2.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class MaterialDetail implements Serializable {
    private MaterialInfo groupPaiMaterialDb;
    private MaterialInfo groupSingingMaterialDb;
    private List<MaterialItem> materialList;

    public String getAuthor() {
        MaterialInfo groupSingingMaterialDb = this.groupSingingMaterialDb;
        if (groupSingingMaterialDb != null) {
            return groupSingingMaterialDb.getAuthor();
        }
        MaterialInfo groupPaiMaterialDb = this.groupPaiMaterialDb;
        // Gives an empty string when neither record is set.
        return groupPaiMaterialDb != null ? groupPaiMaterialDb.getAuthor() : "";
    }

    public MaterialInfo getGroupPaiMaterialDb() {
        return this.groupPaiMaterialDb;
    }

    public MaterialInfo getGroupSingingMaterialDb() {
        return this.groupSingingMaterialDb;
    }

    public long getMaterialId() {
        MaterialInfo groupSingingMaterialDb = this.groupSingingMaterialDb;
        if (groupSingingMaterialDb != null) {
            return groupSingingMaterialDb.getId();
        }
        MaterialInfo groupPaiMaterialDb = this.groupPaiMaterialDb;
        if (groupPaiMaterialDb != null) {
            return groupPaiMaterialDb.getId();
        }
        // 0 signals that neither record is set.
        return 0;
    }

    public List<MaterialItem> getMaterialList() {
        return this.materialList;
    }

    public String getMultiLineContent() {
        // A list that CollectionUtils.isEmpty reports empty gives an empty string; otherwise each
        // item contributes its sentence through toString, so sentences "a", null and "c" join to
        // "a", an empty line, then "c".
        return CollectionUtils.isEmpty(this.materialList) ? "" : TextUtils.join("\n", this.materialList);
    }

    public String getSingleLineContent() {
        // Same join as getMultiLineContent but with single spaces, so sentences "a", "b" and "c"
        // become "a b c".
        return CollectionUtils.isEmpty(this.materialList) ? "" : TextUtils.join(" ", this.materialList);
    }

    public String getWorksName() {
        MaterialInfo groupSingingMaterialDb = this.groupSingingMaterialDb;
        if (groupSingingMaterialDb != null) {
            return groupSingingMaterialDb.getTitle();
        }
        MaterialInfo groupPaiMaterialDb = this.groupPaiMaterialDb;
        return groupPaiMaterialDb != null ? groupPaiMaterialDb.getTitle() : "";
    }

    /**
     * Depends only on the dubbing record, so it is true even when a singing record is also set and
     * the getters above read the singing record instead.
     */
    public boolean isDubbing() {
        return this.groupPaiMaterialDb != null;
    }

    public void setGroupPaiMaterialDb(MaterialInfo groupPaiMaterialDb) {
        this.groupPaiMaterialDb = groupPaiMaterialDb;
    }

    public void setGroupSingingMaterialDb(MaterialInfo groupSingingMaterialDb) {
        this.groupSingingMaterialDb = groupSingingMaterialDb;
    }

    public void setMaterialList(List<MaterialItem> materialList) {
        this.materialList = materialList;
    }
}
