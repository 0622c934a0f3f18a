package com.ixrivex.android.model.http.room.bean;

import java.io.Serializable;

public class RoomSeatInfo implements Serializable {
}
