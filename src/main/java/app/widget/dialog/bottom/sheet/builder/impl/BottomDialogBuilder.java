package app.widget.dialog.bottom.sheet.builder.impl;

import android.content.Context;

import com.aries.ui.widget.action.sheet.UIActionSheetDialog;

import java.util.List;

/**
 * The app's bottom action sheet: a list of items with a cancel button under them.
 */
public class BottomDialogBuilder extends UIActionSheetDialog.ListSheetBuilder {
    public BottomDialogBuilder(Context context) {
        super(context);
    }

    /** Adds one item per string resource id, in order. */
    public BottomDialogBuilder setItems(List<Integer> titleRes) {
        for (Integer res : titleRes) {
            addItem(res);
        }
        return this;
    }
}
