// Stand-in for material-dialogs 0.9 MaterialDialog (the served AAR needs the old support library): a dialog with a
// title, content or an indeterminate progress, and positive/neutral/negative buttons that call their callbacks and
// then dismiss it.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class MaterialDialog extends Dialog implements View.OnClickListener {
    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    protected final Builder builder;
    private TextView titleView;
    private TextView contentView;
    private final Button[] actionButtons = new Button[DialogAction.values().length];

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildView());
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        if (builder.cancelListener != null) setOnCancelListener(builder.cancelListener);
        if (builder.dismissListener != null) setOnDismissListener(builder.dismissListener);
        if (builder.showListener != null) setOnShowListener(builder.showListener);
    }

    private View buildView() {
        Context context = builder.context;
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        titleView = new TextView(context);
        titleView.setTextSize(20);
        if (builder.mediumFont != null) titleView.setTypeface(builder.mediumFont);
        titleView.setText(builder.title);
        titleView.setVisibility(builder.title == null ? View.GONE : View.VISIBLE);
        root.addView(titleView);
        LinearLayout body = new LinearLayout(context);
        body.setGravity(Gravity.CENTER_VERTICAL);
        // Only the indeterminate case draws anything here: progressMax is stored but never read,
        // so progress(false, max) shows no bar, unlike the library, which shows a horizontal
        // progress bar with that maximum.
        if (builder.indeterminateProgress) body.addView(new ProgressBar(context));
        contentView = new TextView(context);
        contentView.setPadding(builder.indeterminateProgress ? padding / 2 : 0, padding / 2, 0, padding / 2);
        if (builder.regularFont != null) contentView.setTypeface(builder.regularFont);
        contentView.setText(builder.content);
        contentView.setVisibility(builder.content == null ? View.GONE : View.VISIBLE);
        body.addView(contentView);
        root.addView(body);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        addButton(buttons, DialogAction.NEUTRAL, builder.neutralText);
        addButton(buttons, DialogAction.NEGATIVE, builder.negativeText);
        addButton(buttons, DialogAction.POSITIVE, builder.positiveText);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void addButton(LinearLayout parent, DialogAction action, CharSequence text) {
        if (text == null) return;
        Button button = new Button(builder.context);
        button.setText(text);
        button.setTag(action);
        button.setOnClickListener(this);
        actionButtons[action.ordinal()] = button;
        parent.addView(button);
    }

    @Override
    public void onClick(View v) {
        DialogAction action = (DialogAction) v.getTag();
        SingleButtonCallback callback = action == DialogAction.POSITIVE ? builder.onPositiveCallback
                : action == DialogAction.NEGATIVE ? builder.onNegativeCallback : builder.onNeutralCallback;
        if (callback != null) callback.onClick(this, action);
        if (builder.onAnyCallback != null) builder.onAnyCallback.onClick(this, action);
        if (builder.autoDismiss) dismiss();
    }

    public final Builder getBuilder() {
        return builder;
    }

    /**
     * Gives null for an action whose text was null at build, because no button is made for it,
     * whereas the library keeps a hidden button for every action.
     */
    public final Button getActionButton(@NonNull DialogAction which) {
        return actionButtons[which.ordinal()];
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final TextView getContentView() {
        return contentView;
    }

    public final void setContent(CharSequence content) {
        contentView.setText(content);
        contentView.setVisibility(content == null || content.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public final void setContent(@StringRes int contentRes) {
        setContent(builder.context.getText(contentRes));
    }

    @Override
    public void setTitle(CharSequence newTitle) {
        titleView.setText(newTitle);
        titleView.setVisibility(newTitle == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing for an action whose button was never made, whereas the library sets the title
     * and shows or hides that button by whether the title is null.
     */
    public final void setActionButton(DialogAction which, CharSequence title) {
        Button button = actionButtons[which.ordinal()];
        if (button != null) button.setText(title);
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected CharSequence neutralText;
        protected SingleButtonCallback onPositiveCallback;
        protected SingleButtonCallback onNegativeCallback;
        protected SingleButtonCallback onNeutralCallback;
        protected SingleButtonCallback onAnyCallback;
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;
        protected boolean autoDismiss = true;
        protected boolean indeterminateProgress;
        protected int progressMax;
        protected Typeface mediumFont;
        protected Typeface regularFont;
        protected DialogInterface.OnCancelListener cancelListener;
        protected DialogInterface.OnDismissListener dismissListener;
        protected DialogInterface.OnShowListener showListener;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        public Builder title(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(@StringRes int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(@StringRes int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(@StringRes int contentRes, Object... formatArgs) {
            return content(context.getString(contentRes, formatArgs));
        }

        public Builder positiveText(@NonNull CharSequence message) {
            positiveText = message;
            return this;
        }

        public Builder positiveText(@StringRes int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder negativeText(@NonNull CharSequence message) {
            negativeText = message;
            return this;
        }

        public Builder negativeText(@StringRes int negativeRes) {
            return negativeText(context.getText(negativeRes));
        }

        public Builder neutralText(@NonNull CharSequence message) {
            neutralText = message;
            return this;
        }

        public Builder neutralText(@StringRes int neutralRes) {
            return neutralText(context.getText(neutralRes));
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            onPositiveCallback = callback;
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            onNegativeCallback = callback;
            return this;
        }

        public Builder onNeutral(@NonNull SingleButtonCallback callback) {
            onNeutralCallback = callback;
            return this;
        }

        public Builder onAny(@NonNull SingleButtonCallback callback) {
            onAnyCallback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder autoDismiss(boolean dismiss) {
            autoDismiss = dismiss;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            indeterminateProgress = indeterminate;
            progressMax = max;
            return this;
        }

        public Builder typeface(Typeface medium, Typeface regular) {
            mediumFont = medium;
            regularFont = regular;
            return this;
        }

        public Builder cancelListener(@NonNull DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder dismissListener(@NonNull DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder showListener(@NonNull DialogInterface.OnShowListener listener) {
            showListener = listener;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
