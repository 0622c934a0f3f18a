/*
 * A scaling tab title whose content bounds run from top 0 to the view's full height, so indicators
 * size against the whole view.
 */
package com.ixrivex.android.module.room.fragment;

import android.content.Context;

import app.ui.indicator.scale.ScaleTitleView;

public final class RoomPageTitleView extends ScaleTitleView {

    RoomPageTitleView(Context outerContext, Context context) {
        super(context);
    }

    @Override
    public int getContentBottom() {
        return this.getHeight();
    }

    @Override
    public int getContentTop() {
        return 0;
    }
}
