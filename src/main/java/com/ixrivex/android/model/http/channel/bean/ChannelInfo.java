/*
 * Serializable class that declares no fields or methods of its own.
 */
package com.ixrivex.android.model.http.channel.bean;

import java.io.Serializable;

public class ChannelInfo implements Serializable {
}
