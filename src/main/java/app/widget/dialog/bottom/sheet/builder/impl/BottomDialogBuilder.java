/*
 * Extends the action-sheet list builder with per-item styling. Its setters mostly return this for
 * chaining, either passing values straight to the parent builder or keeping them in fields.
 * createItemView applies the kept background, height, margins and icon choice to each item view
 * the parent creates. build creates the dialog, then applies the cancelable flag to it.
 */
package app.widget.dialog.bottom.sheet.builder.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.ui.widget.action.sheet.UIActionSheetDialog;

import java.util.List;

/**
 * The app's bottom sheet: a list sheet whose items can have their own background, height and
 * margins, and an icon each.
 */
public class BottomDialogBuilder extends UIActionSheetDialog.ListSheetBuilder {
    /**
     * These are drawable resource ids. A value of 0 means none was set, so the parent's own item
     * background stays.
     */
    private int itemBackground;
    private int itemPressedBackground;
    private int margin;
    private int itemHeight;
    /**
     * Both default to true: icons show and the dialog can be cancelled unless set otherwise.
     */
    private boolean iconVisible = true;
    private boolean cancelable = true;

    public BottomDialogBuilder(Context context) {
        super(context);
    }

    public BottomDialogBuilder setItems(List<Integer> titleRes) {
        for (Integer res : titleRes) {
            addItem(res);
        }
        return this;
    }

    public BottomDialogBuilder setItemBackground(int drawableRes) {
        itemBackground = drawableRes;
        return this;
    }

    public BottomDialogBuilder setItemPressedBackground(int drawableRes) {
        itemPressedBackground = drawableRes;
        return this;
    }

    /**
     * Takes a colour resource and resolves it to a colour with the builder's context before
     * passing it on.
     */
    public BottomDialogBuilder setDialogBackgroundColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public BottomDialogBuilder setMargin(int px) {
        margin = px;
        return this;
    }

    public BottomDialogBuilder setItemTextColor(int colorRes) {
        setItemsTextColorResource(colorRes);
        return this;
    }

    /**
     * Overridden to return BottomDialogBuilder, so chained calls keep this class's setters. The
     * argument is read as a colour resource.
     */
    @Override
    public BottomDialogBuilder setCancelTextColor(int colorRes) {
        setCancelTextColorResource(colorRes);
        return this;
    }

    @Override
    public BottomDialogBuilder setCancelTextSize(float sp) {
        super.setCancelTextSize(sp);
        return this;
    }

    @Override
    public BottomDialogBuilder setCancelMarginTop(int px) {
        super.setCancelMarginTop(px);
        return this;
    }

    @Override
    public BottomDialogBuilder setOnItemClickListener(UIActionSheetDialog.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
        return this;
    }

    /** The sheet has one item style. */
    public BottomDialogBuilder setItemStyle(int style) {
        return this;
    }

    public BottomDialogBuilder setItemTextSize(float sp) {
        setItemsTextSize(sp);
        return this;
    }

    /**
     * The value is also set as the item's minimum height here, and used as the exact layout height
     * in createItemView.
     */
    public BottomDialogBuilder setItemHeight(int px) {
        itemHeight = px;
        setItemsMinHeight(px);
        return this;
    }

    /** Items are separated by their margins, not by divider lines. */
    public BottomDialogBuilder setDividerHeight(int px) {
        return this;
    }

    public BottomDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BottomDialogBuilder setIconVisible(boolean visible) {
        iconVisible = visible;
        return this;
    }

    /** The sheet has one layout: items stacked above the cancel button. */
    public BottomDialogBuilder setLayoutMode(int mode) {
        return this;
    }

    public BottomDialogBuilder setDialogPadding(int px) {
        setPadding(px);
        return this;
    }

    public BottomDialogBuilder setCancelText(int textRes) {
        setCancel(textRes);
        return this;
    }

    public BottomDialogBuilder addItemRes(int textRes, int iconRes) {
        return addItem(mContext.getString(textRes), iconRes);
    }

    public BottomDialogBuilder addItem(String text, int iconRes) {
        addItem(text, ContextCompat.getDrawable(mContext, iconRes));
        return this;
    }

    public UIActionSheetDialog build() {
        UIActionSheetDialog dialog = create();
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    protected TextView createItemView(CharSequence text, int color, float size) {
        TextView view = super.createItemView(text, color, size);
        if (itemBackground != 0) {
            // The pressed state goes in first because a StateListDrawable uses the first state
            // that matches. The empty state set, added last, matches any state and so acts as the
            // fallback. A pressed background is used only when itemBackground is also set.
            StateListDrawable background = new StateListDrawable();
            if (itemPressedBackground != 0) {
                background.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(mContext, itemPressedBackground));
            }
            background.addState(new int[0], ContextCompat.getDrawable(mContext, itemBackground));
            view.setBackground(background);
        }
        // A positive itemHeight fixes the height; zero or less lets the item wrap its content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                itemHeight > 0 ? itemHeight : LinearLayout.LayoutParams.WRAP_CONTENT);
        // Half the margin above and below each item puts neighbours a full margin apart. With 16
        // px, the sides get 16, top and bottom get 8, and two items sit 16 apart. An odd 15 gives
        // 7 each, so items sit 14 apart.
        params.setMargins(margin, margin / 2, margin, margin / 2);
        view.setLayoutParams(params);
        if (!iconVisible) {
            // Clears any compound drawables on the parent's item view, so no icon shows.
            view.setCompoundDrawables(null, null, null, null);
        }
        return view;
    }
}
