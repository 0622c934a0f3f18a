// Stand-in for AriesHoo UIWidget's BasisDialog (not served by Maven Central).
package com.aries.ui.widget;

import android.app.Dialog;
import android.content.Context;

public class BasisDialog<T extends BasisDialog> extends Dialog {
    public BasisDialog(Context context) {
        super(context);
    }

    public BasisDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
