package com.ixrivex.android.model.bean;

import com.ixrivex.android.module.common.adapter.select.Selectable;

import java.io.Serializable;

/**
 * An avatar pendant (clothes detail) and my status for it: userClothesStaus 0 unknown, 1 owned,
 * 2 owned and worn. A section row only carries its title; the "no pendant" row of a type has no id.
 */
public class AvatarPendantInfo implements Serializable, Selectable {
    private long id;
    private String name;
    private String ossUrl;
    private int price;
    private long typeId;
    private String typeName;
    private int userClothesStaus;
    private boolean noUse;
    public boolean isSection;
    /** Chosen on the page; null until chosen or un-chosen there. */
    private Boolean selected;

    public AvatarPendantInfo() {
    }

    /** A section row titled header. */
    public AvatarPendantInfo(boolean isSection, String header) {
        this.isSection = isSection;
        this.name = header;
    }

    /** The row that takes the pendant of this type off. */
    public static AvatarPendantInfo newNoUsePendant(long typeId, String typeName) {
        AvatarPendantInfo info = new AvatarPendantInfo();
        info.typeId = typeId;
        info.typeName = typeName;
        info.noUse = true;
        return info;
    }

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return name;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public int getPrice() {
        return price;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUserClothesStaus(int userClothesStaus) {
        this.userClothesStaus = userClothesStaus;
    }

    public boolean isNoUse() {
        return noUse;
    }

    public boolean isPurchased() {
        return userClothesStaus == 1 || userClothesStaus == 2;
    }

    public boolean isUsing() {
        return userClothesStaus == 2;
    }

    /** Shown as chosen on the dress-up page: the one worn, unless chosen otherwise there. */
    public boolean isSelected() {
        return selected != null ? selected : isUsing();
    }

    /** Section rows are titles, not choices. */
    public boolean isSelectable() {
        return !isSection;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
