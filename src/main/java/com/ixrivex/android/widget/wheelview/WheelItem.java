/*
 * Marks wheel entries as Serializable and requires each to supply a name string.
 */
package com.ixrivex.android.widget.wheelview;

import java.io.Serializable;

public interface WheelItem extends Serializable {

	String getName();
}
