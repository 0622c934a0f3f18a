/*
 * Base RxJava observer for API calls that turns any failure into user feedback. onError first runs
 * the onFinish hook and then handleError. handleError sorts the throwable into a server error, an
 * invalid login, a frozen account, another response error, a plain message error, a lost
 * connection or an unknown error. Each case has an overridable handler that ends in a toast, a
 * dialog or a navigation. Subclasses supply onSubscribe and onNext, and ResultObserver builds on
 * this class for ApiResp payloads.
 */
package app.net.observer;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.base.extra.FreezeExtra;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.android.widget.dialog.SimpleDialog;
import com.ixrivex.awoo.R;

import app.session.AppConfig;
import app.session.UserManager;
import app.exception.ApiException;
import app.exception.MessageException;
import app.callback.NamedItem;
import app.article.feed.LoginUtils;
import app.util2.ActivityStackUtils;
import app.util2.GsonUtils2;
import app.util2.Logger;
import app.util2.MainThreadHandler;
import app.util2.ResourceUtils;
import app.util2.StringUtils2;
import app.util2.ViewUtils;
import app.manager.ActivityManager2;
import app.util2.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;

import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *
 * desc   : 观察者基类
 *
 * </pre>
 */
public abstract class BaseObserver<T> implements Observer<T> {
    public void onStart() {
    }

    /**
     * Runs when the stream ends, from both onComplete and onError.
     */
    public void onFinish() {
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    @Override
    public void onError(Throwable throwable) {
        // onFinish runs before handleError, so the finish hook still runs even if an error handler
        // throws.
        onFinish();
        handleError(throwable);
    }

    /**
     * Dispatches first on exception type, then on resp.code for ApiException. Connectivity is
     * checked only after the MessageException test. For example, an IOException while offline
     * gives the no-network tip, while the same exception when online falls through to
     * handleUnknownError.
     */
    protected void handleError(Throwable throwable) {
            if (throwable instanceof ApiException) {
                ApiResp<?> apiResp = ((ApiException) throwable).getApiResp();
                // Any code other than 500, 7 and 9 goes to handleResponseError; for example, code
                // 3 just shows resp.msg as a toast.
                switch (apiResp.resp.code) {
                    case 500:
                        handleServerError(apiResp);
                        break;
                    case 7:
                        handleUnauthorized(apiResp);
                        break;
                    case 9:
                        handleFrozen(apiResp);
                        break;
                    default:
                        handleResponseError(apiResp);
                        break;
                }
            } else if (throwable instanceof MessageException) {
                 handleBusinessError((MessageException) throwable);
            } else if (!NetworkUtils.isConnected()) {
                handleNoNetwork();
            } else {
                handleUnknownError(throwable);
            }
    }

    /**
     * Posting to the main thread lets error handlers call this from any thread.
     */
    protected void showToast(final String message) {
        MainThreadHandler.post(() -> ToastUtils.show(message));
    }

    /**
     * A blank message is replaced by the generic unknown-error string, so a response without msg
     * still shows a toast.
     */
    protected void showError(String message) {
        showToast(StringUtils2.isBlank(message)
                ? ResourceUtils.getString2(R.string.unknown_error_tips)
                : message);
    }

    private void showErrorResId(int resId) {
        showError(ResourceUtils.getString2(resId));
    }

    protected void handleNoNetwork() {
        showErrorResId(R.string.no_network_tips);
    }

    protected void handleServerError(final ApiResp<?> apiResp) {
        showError(apiResp.resp.msg);
    }

    protected void handleUnauthorized(final ApiResp<?> apiResp) {
        Activity a = ActivityManager2.getInstance().getVisibleActivity();
        // The logout flow runs only with a logged-in user and a live visible activity. Otherwise,
        // including when no activity is visible, the else branch runs with that same activity
        // reference.
        if (UserManager.isLoggedIn() && ViewUtils.isActivityAlive(a)) {
            if (AppConfig.getInstance().isLoginLimited()) {
                LoginUtils.onLoginInvalid(a);
            } else {
                // The steps run in order: log out, show the toast, then relaunch MainActivity with
                // ShowLoginTips set to true.
                LoginUtils.logout();
                ToastUtils.showRes(R.string.login_invalid);
                Bundle bundle = new Bundle();
                bundle.putBoolean("ShowLoginTips", true);
                ActivityStackUtils.startActivityWithSlide(a, MainActivity.class, bundle);
            }
        } else {
            if (AppConfig.getInstance().isLoginLimited()) {
                LoginUtils.onLoginInvalid(a);
            } else {
                // The server message is toasted before the need-login dialog opens. A blank msg
                // becomes the generic unknown-error text.
                showError(apiResp.resp.msg);
                LoginUtils.showNeedLoginDialog(a);
            }
        }
    }

    /**
     * 账号被冻结的错误提示
     */
    protected void handleFrozen(final ApiResp<?> apiResp) {
        Activity a = ActivityManager2.getInstance().getVisibleActivity();
        // Without a live activity there is nothing to host a dialog, so the frozen-account
        // response is dropped silently.
        if (!ViewUtils.isActivityAlive(a)) {
            return;
        }
        // The extra string from the response is parsed into FreezeExtra, and the result is checked
        // for null below.
        FreezeExtra freezeExtra = GsonUtils2.fromJsonSafe(apiResp.resp.extra, FreezeExtra.class);
        String phoneNum = null;
        // A phone number is available only when the visible activity implements NamedItem.
        if (a instanceof NamedItem) {
            phoneNum = ((NamedItem) a).getName();
        }
        // Falls back to the plain error dialog when parsing yields null, when duration is -1 or
        // lower, or when no phone number is known. For example, duration 3600 with a non-empty
        // phone number shows the countdown dialog instead.
        if (freezeExtra == null || freezeExtra.duration <= -1L
                || TextUtils.isEmpty(phoneNum)) {
            showErrorDialog(apiResp, a);
        } else {
            showFreezeDialog(a, freezeExtra, phoneNum);
        }
    }

    /**
     * Public and static. An empty resp.msg is replaced by the user_freeze_tips string.
     */
    public static void showErrorDialog(ApiResp<?> apiResp, Activity a) {
        new SimpleDialog.Builder(a)
                .setTitleRes(R.string.tips)
                .setMessage(TextUtils.isEmpty(apiResp.resp.msg)
                        ? ResourceUtils.getString2(R.string.user_freeze_tips)
                        : apiResp.resp.msg)
                .setNegativeTextRes(R.string.close)
                .setNegativeTextSize(16)
                .setDialogMarginDp(28)
                .show();
    }

    public static void showFreezeDialog(Activity a, FreezeExtra freezeExtra, String phoneNum) {
        // Sets the expiry on the uptime clock by scaling remain by 1000. For example, remain 90 at
        // uptime 5000 gives an expireTime of 95000.
        freezeExtra.expireTime = SystemClock.uptimeMillis() + 1000L * freezeExtra.remain;
        // Uses create() instead of show() so the timer and dismiss listener can be attached before
        // the dialog appears.
        final SimpleDialog dialog = new SimpleDialog.Builder(a)
                .setTitleRes(R.string.tips)
                .setMessage(freezeExtra.getSpanText())
                .setNegativeTextRes(R.string.close)
                .setPositiveTextRes(R.string.i_want_to_appeal)
                .setPositiveListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("PhoneNum", phoneNum);
                })
                .setDialogMarginDp(28)
                .create();

        // 每秒刷新一次剩余冻结时间
        final io.reactivex.disposables.Disposable d = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> dialog.setContent(freezeExtra.getSpanText()));
        // The interval emits off the main thread and is observed on it. Disposing on dismiss stops
        // the one-second refresh; otherwise the subscription would keep rewriting a closed dialog.
        dialog.setOnDismissListener(d1 -> d.dispose());
        dialog.show();
    }

    /**
     * 单纯业务错误
     */
    public void handleBusinessError(final MessageException exception) {
        showError(exception.getMessage());
    }

    /**
     * 接口返回的其他业务错误
     */
    public void handleResponseError(final ApiResp<?> apiResp) {
        showError(apiResp.resp.msg);
    }

    /**
     * Only this branch logs the throwable, because the user sees just the generic tip.
     */
    protected void handleUnknownError(Throwable throwable) {
        Logger.logException("onUnknownError", throwable);
        showErrorResId(R.string.unknown_error_tips);
    }

    /**
     * Follows the same order as handleError but returns text instead of showing it. Any
     * ApiException yields its msg whatever the code, so codes 7 and 9 trigger no login or freeze
     * handling here.
     */
    @NonNull
    public static String getErrorMessage(Throwable throwable) {
        if (throwable instanceof ApiException) {
            return getMessageOrDefault(((ApiException) throwable).getApiResp().resp.msg);
        } else if (throwable instanceof MessageException) {
            return getMessageOrDefault(throwable.getMessage());
        } else if (!NetworkUtils.isConnected()) {
            return ResourceUtils.getString2(R.string.no_network_tips);
        } else {
            return ResourceUtils.getString2(R.string.unknown_error_tips);
        }
    }

    @NonNull
    public static String getMessageOrDefault(String message) {
        return StringUtils2.isBlank(message) ? ResourceUtils.getString2(R.string.unknown_error_tips) : message;
    }

    /**
     * Goes through handleError as a MessageException. Unless a subclass overrides
     * handleBusinessError, this ends in a toast of the data_is_empty string.
     */
    public void handleEmptyData() {
        handleError(new MessageException(ResourceUtils.getString2(R.string.data_is_empty)));
    }
}
