package com.ixrivex.android.module.room.bean;

/**
 * One entry of the room owner's action menu: icon and title resources.
 */
public final class RoomActionInfo {
    private final int iconRes;
    private final int titleRes;

    public RoomActionInfo(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
