package app.widget.dialog.bottom.sheet.builder.impl;

import android.content.Context;

import com.aries.ui.widget.action.sheet.UIActionSheetDialog;

/**
 * The app's bottom action sheet: a list of items with a cancel button under them.
 */
public class BottomDialogBuilder extends UIActionSheetDialog.ListSheetBuilder {
    public BottomDialogBuilder(Context context) {
        super(context);
    }
}
