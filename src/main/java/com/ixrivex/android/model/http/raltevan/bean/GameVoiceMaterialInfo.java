package com.ixrivex.android.model.http.raltevan.bean;

import android.text.TextUtils;

import com.ixrivex.android.model.http.material.bean.MaterialInfo;
import com.ixrivex.android.model.http.material.bean.MaterialItem;

import app.util2.CollectionUtils;

import java.util.List;

/**
 * 物料信息
 */
public class GameVoiceMaterialInfo {

    /**
     * Each line is joined with its toString form by the content getters below.
     */
    private List<MaterialItem> groupMaterialLines;
    private MaterialInfo groupMaterialPai;
    private MaterialInfo groupMaterialSinging;
    private String type;

    /**
     * Singing material wins over pai material. With neither, the result is "".
     */
    public String getAuthor() {
        if (groupMaterialSinging != null) {
            return groupMaterialSinging.getAuthor();
        }
        if (groupMaterialPai != null) {
            return groupMaterialPai.getAuthor();
        }
        return "";
    }

    public List<MaterialItem> getGroupMaterialLines() {
        return groupMaterialLines;
    }

    public MaterialInfo getGroupMaterialPai() {
        return groupMaterialPai;
    }

    public MaterialInfo getGroupMaterialSinging() {
        return groupMaterialSinging;
    }

    /**
     * Uses the same precedence as getAuthor and getWorksName. Returns null only when both are
     * null.
     */
    public MaterialInfo getMaterialInfo() {
        return groupMaterialSinging != null ? groupMaterialSinging : groupMaterialPai;
    }

    /**
     * For lines [a, b] this gives "a\nb". Null or empty lines give "".
     */
    public String getMultiLineContent() {
        return CollectionUtils.isEmpty(groupMaterialLines) ? "" : TextUtils.join("\n", groupMaterialLines);
    }

    /**
     * 获取物料
     *
     * @return 各行之间用空格分隔
     */
    public String getSingleLineContent() {
        // For lines [a, b] this gives "a b".
        return CollectionUtils.isEmpty(groupMaterialLines) ? "" : TextUtils.join(" ", groupMaterialLines);
    }

    public String getType() {
        return type;
    }

    public String getWorksName() {
        if (groupMaterialSinging != null) {
            return groupMaterialSinging.getTitle();
        }
        if (groupMaterialPai != null) {
            return groupMaterialPai.getTitle();
        }
        return "";
    }

    /**
     * True whenever pai material is set, even if singing material is also set. In that case
     * getMaterialInfo still returns the singing material.
     */
    public boolean isDubbing() {
        return groupMaterialPai != null;
    }

    public void setGroupMaterialLines(List<MaterialItem> groupMaterialLines) {
        this.groupMaterialLines = groupMaterialLines;
    }

    public void setGroupMaterialPai(MaterialInfo groupMaterialPai) {
        this.groupMaterialPai = groupMaterialPai;
    }

    public void setGroupMaterialSinging(MaterialInfo groupMaterialSinging) {
        this.groupMaterialSinging = groupMaterialSinging;
    }

    public void setType(String type) {
        this.type = type;
    }
}
