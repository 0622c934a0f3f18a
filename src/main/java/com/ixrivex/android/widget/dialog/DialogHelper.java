/*
 * Builds and shows preset SimpleDialog variants, and adds two helpers for dialogs that already
 * exist. Several presets start from createBuilder, which sets the red positive-button background,
 * and then add message or title, button texts and the positive listener before calling show. The
 * create methods return the Builder unshown, so callers can add options first. setDismissOnClick
 * and the auto-dismiss methods act on any BaseDialog once it has a window.
 */
package com.ixrivex.android.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;

import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;

import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class DialogHelper {
    /**
     * Puts the text in the bold message slot with cancel and determine buttons. The caller must
     * still call show() or create() on the returned Builder.
     */
    public static SimpleDialog.Builder createConfirmBuilder(Context context, CharSequence content, View.OnClickListener positiveListener) {
        return createBuilder(context)
                .setMessage(content)
                .setMessageBold(true)
                .setNegativeTextRes(R.string.cancel)
                .setPositiveTextRes(R.string.determine)
                .setPositiveListener(positiveListener);
    }

    /**
     * Starts from a bare Builder rather than createBuilder, so the positive button keeps its
     * layout background. The prompt goes in the title, and no message is set.
     */
    public static void showGoToRechargeDialog(Context context, View.OnClickListener positiveListener) {
        new SimpleDialog.Builder(context)
                .setTitleRes(R.string.insufficient_gold_coins_recharge)
                .setNegativeTextRes(R.string.cancel2)
                .setPositiveTextRes(R.string.goto_recharge)
                .setPositiveListener(positiveListener)
                .show();
    }

    /**
     * Sets the red background explicitly, the same one createBuilder uses, and places the text in
     * the title slot rather than the message.
     */
    public static void showDeleteConfirm(Context context, String content, View.OnClickListener positiveListener) {
        new SimpleDialog.Builder(context)
                .setTitle(content)
                .setNegativeTextRes(R.string.cancel)
                .setPositiveTextRes(R.string.delete)
                .setPositiveBackgroundRes(R.drawable.corner_20_red_selector)
                .setPositiveListener(positiveListener)
                .show();
    }

    public static void showConfirmDialog(Context context, CharSequence message, View.OnClickListener positiveListener) {
        createConfirmBuilder(context, message, positiveListener).show();
    }

    /**
     * Resolves the resource to text first, then follows the same path as showNoticeDialog.
     */
    public static void showNoticeDialogRes(Context context, @StringRes int messageRes, View.OnClickListener positiveListener) {
        showNoticeDialog(context, ResourceUtils.getString2(messageRes), positiveListener);
    }

    /**
     * setCancelable2(false) turns off both back-key and outside-tap cancellation, given the call
     * order in applyParams. Only the positive text is set here.
     */
    public static void showNoticeDialog(Context context, String content, View.OnClickListener positiveListener) {
        createBuilder(context)
                .setMessage(content)
                .setCancelable2(false)
                .setMessageBold(true)
                .setPositiveTextRes(R.string.i_know)
                .setPositiveListener(positiveListener)
                .show();
    }

    /**
     * Same as showNoticeDialog, except the caller chooses whether the dialog can be cancelled.
     */
    public static void showNoticeWithCancel(Context context, CharSequence content, View.OnClickListener positiveListener, boolean cancelable) {
        createBuilder(context)
                .setMessage(content)
                .setCancelable2(cancelable)
                .setMessageBold(true)
                .setPositiveTextRes(R.string.i_know)
                .setPositiveListener(positiveListener)
                .show();
    }

    public static void showConfirmDialogRes(Context context, @StringRes int messageRes, View.OnClickListener positiveListener) {
        CharSequence message = ResourceUtils.getString2(messageRes);
        showConfirmDialog(context, message, positiveListener);
    }

    /**
     * Unlike createBuilder, this also fills both button texts, so a caller only has to add the
     * message and listeners.
     */
    public static SimpleDialog.Builder createDefaultBuilder(Context context) {
        return new SimpleDialog.Builder(context)
                .setPositiveBackgroundRes(R.drawable.corner_20_red_selector)
                .setNegativeTextRes(R.string.cancel)
                .setPositiveTextRes(R.string.simple_ok);
    }

    /**
     * Base for most helpers here. It sets only the red positive background and leaves texts,
     * listeners and cancellability at the Builder defaults.
     */
    public static SimpleDialog.Builder createBuilder(Context context) {
        return new SimpleDialog.Builder(context)
                .setPositiveBackgroundRes(R.drawable.corner_20_red_selector);
    }

    /**
     * Makes a tap on the first child of the window's content view dismiss the dialog. When the
     * content view is missing or has no children, nothing is attached.
     */
    public static void setDismissOnClick(BaseDialog dialog) {
        ViewGroup rootView = ViewUtils.findWindowContentView(dialog.getWindow());
        if (rootView != null && rootView.getChildCount() > 0) {
            rootView.getChildAt(0).setOnClickListener(v -> dialog.dismiss());
        }
    }

    public static Disposable scheduleAutoDismiss(BaseDialog dialog) {
        // Uses a fixed delay of 2200 milliseconds.
        return scheduleAutoDismissDelay(dialog, 2200L);
    }

    public static Disposable scheduleAutoDismissDelay(BaseDialog dialog, long delayMillis) {
        // The timer emits once after the delay, and the RxUtils transformer is applied before the
        // subscriber. The returned Disposable lets the caller cancel the pending dismissal, for
        // example when the dialog closes first. Errors go to an empty consumer.
        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe((Consumer<Long>) aLong -> {
                    // Dismisses only while the owning activity is alive and the dialog is still
                    // showing, so a dialog already closed, or torn down with its activity, is left
                    // alone.
                    if (ViewUtils.isActivityAlive(dialog.getActivity()) && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }, (Consumer<Throwable>) throwable -> {
                });
    }
}
