/*
 * Serializable class that declares no members of its own.
 */
package com.ixrivex.android.model.http.talk.bean;

import java.io.Serializable;

public class UserInPlayInfo implements Serializable {
}
