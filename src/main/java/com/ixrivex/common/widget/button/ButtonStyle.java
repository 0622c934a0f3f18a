/*
 * Pre-styles an action-sheet list builder. The constructor sets a white background, the main text
 * colour at size 18 for items and cancel, a 10dp gap above cancel, a 49dp minimum item height and
 * zero padding. setItems adds entries and keeps the ButtonStyle return type, so calls can be
 * chained.
 */
package com.ixrivex.common.widget.button;

import com.ixrivex.awoo.R;

import android.content.Context;

import app.util2.DimensionUtils;
import androidx.core.content.ContextCompat;

import com.aries.ui.widget.action.sheet.UIActionSheetDialog;

import java.util.List;

public class ButtonStyle extends UIActionSheetDialog.ListSheetBuilder {

    public ButtonStyle(Context context) {
        super(context);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                .setCancelMarginTop(DimensionUtils.dpToPx(10.0F))
                .setItemsTextColorResource(R.color.text_main_color)
                .setCancelTextColorResource(R.color.text_main_color)
                .setItemsTextSize(18.0F)
                .setCancelTextSize(18.0F)
                .setItemsMinHeight(DimensionUtils.dpToPx(49.0F))
                .setPadding(0);
    }

    /** Adds one item per entry, text or string resource id, in order. */
    public ButtonStyle setItems(List<?> items) {
        // Delegates to the base builder's addItems; only the return type differs.
        addItems(items);
        return this;
    }
}
