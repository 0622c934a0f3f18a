/*
 * Serializable class with no declared fields or methods.
 */
package com.ixrivex.android.model.http.room.bean;

import java.io.Serializable;

public class RoomInterest implements Serializable {
}
