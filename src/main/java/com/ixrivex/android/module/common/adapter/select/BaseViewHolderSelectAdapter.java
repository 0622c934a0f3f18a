/*
 * Fixes the holder type of BaseSelectAdapter to BaseViewHolder. Each constructor passes straight
 * to its parent counterpart, and the no-argument one reaches the parent default of single choice
 * with null data.
 */
package com.ixrivex.android.module.common.adapter.select;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BaseViewHolderSelectAdapter<T extends Selectable> extends BaseSelectAdapter<T, BaseViewHolder> {
    public BaseViewHolderSelectAdapter(List<T> data) {
        super(data);
    }

    public BaseViewHolderSelectAdapter() {
    }

    public BaseViewHolderSelectAdapter(List<T> data, boolean singleChoice) {
        super(data, singleChoice);
    }

    public BaseViewHolderSelectAdapter(int choiceModel, int layoutResId) {
        super(choiceModel, layoutResId);
    }
}
