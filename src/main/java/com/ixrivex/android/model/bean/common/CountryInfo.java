/*
 * Serializable country entry with code, name, tag and hidden. As a Suspensible, every entry asks
 * for a suspension header labelled by its tag.
 */
package com.ixrivex.android.model.bean.common;

import app.suspension.Suspensible;

import java.io.Serializable;

public class CountryInfo implements Serializable, Suspensible {
    public String code;
    public String name;
    public String tag;
    public boolean hidden;


    /**
     * Always true, so whether a header is shown is left to the code that compares tags.
     */
    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getSuspensionTag() {
        return tag;
    }
}
