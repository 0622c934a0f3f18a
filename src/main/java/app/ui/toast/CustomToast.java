/*
 * Toast whose show and cancel go to a ToastHandler, which adds the toast's view to an activity
 * window instead of displaying it normally.
 */
package app.ui.toast;

import android.content.Context;
import android.widget.Toast;

public final class CustomToast extends Toast {
    private final ToastHandler handler;

    public CustomToast(Context context) {
        super(context.getApplicationContext());
        this.handler = new ToastHandler((Toast)this, context);
    }

    @Override
    public void cancel() {
        this.handler.hide();
    }

    @Override
    public void show() {
        this.handler.show();
    }
}
