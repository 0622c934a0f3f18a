/*
 * Describes one accompaniment track that can be picked in a selectable list. It holds a display
 * name and a source url, plus the path and duration of the mixed result once that exists. The
 * Selectable methods read and write the checked flag, and createDefault builds the
 * no-accompaniment entry with a null url.
 */
package com.ixrivex.android.module.publish.bean;

import com.ixrivex.android.module.common.adapter.select.Selectable;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

import java.io.Serializable;

public class AccompanyInfo implements Serializable, Selectable, Cloneable {
    public String name;
    public String url;
    public int resultDuration;
    public String resultPath;
    public boolean checked;

    public AccompanyInfo() {
    }

    /**
     * The null url is what AudioRecordInfo.hasAccompany treats as having no accompaniment.
     */
    public static AccompanyInfo createDefault() {
        return new AccompanyInfo(ResourceUtils.getString2(R.string.without_accompaniment), null);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public boolean isSelected() {
        return checked;
    }

    @Override
    public void setSelected(boolean select) {
        checked = select;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    public AccompanyInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }

    /**
     * Makes a shallow copy through Object.clone, so the copy shares the String fields. Because the
     * class implements Cloneable, super.clone does not throw here, and the catch branch that
     * returns this is not taken.
     */
    @Override
    public AccompanyInfo clone() {
        try {
            return (AccompanyInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return this;
    }
}
