/*
 * Pairs a group with its title and subtitle text; it supports Java serialization but not
 * Parcelable.
 */
package com.ixrivex.android.model.bean;

import java.io.Serializable;

public class GroupExtra implements Serializable {
    /**
     * 标题
     */
    public String title;
    /**
     * 副标题
     */
    public String subTitle;
    public GroupInfo group;
}
