package com.ixrivex.android.model.http.room.bean;

import java.util.List;
import java.io.Serializable;

/**
 * The owner's own backgrounds and what one more costs: gold for a number of days.
 */
public class RoomBackgroundDiy implements Serializable {
    private int diyBackgroundDays;
    private int diyBackgroundGoldNum;
    private List<RoomBackgroundInfo> diyBackgroundList;

    public int getDiyBackgroundDays() {
        return diyBackgroundDays;
    }

    public int getDiyBackgroundGoldNum() {
        return diyBackgroundGoldNum;
    }

    public List<RoomBackgroundInfo> getDiyBackgroundList() {
        return diyBackgroundList;
    }
}
