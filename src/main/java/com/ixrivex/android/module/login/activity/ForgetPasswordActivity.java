/*
 * Handles the page's submit flow, which depends on the verify type. initListener reads the extras
 * and sends a code at once. inputAllFinish checks the input, shows loading and passes to
 * loginOrRegister. The forget path runs loginWithCode, then sendResetPasswordRequest, then
 * loadUserInfo, and ends in LoginUtils.loginAndEnterMain. The modify path only runs
 * sendResetPasswordRequest. Each request's disposable goes to the activity, and each ending path
 * calls hideLoading.
 */
package com.ixrivex.android.module.login.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.response.IdStrResp;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.common.view.pwd.PasswordView;
import com.ixrivex.awoo.R;

import app.net.observer.ResultObserver;
import app.net.observer.BaseObserver;
import app.net.api.UserApi;
import app.article.feed.LoginUtils;
import app.session.CooldownTimer;
import app.util.EventTracker;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;
import app.util2.ToastUtils;

import io.reactivex.disposables.Disposable;

/**
 * 找回密码: the SMS code for the phone number, and the new password. VerifyType 2 logs in with the
 * code, resets the password and enters the main page; 3 (ModifyPasswordActivity) only resets it.
 */
public class ForgetPasswordActivity extends BaseActionBarActivity {

    TextView tvPhoneNumber;
    EditText etVcode;
    TextView tvSendVcode;
    PasswordView passwordView;
    Button btnFinish;

    /**
     * 验证码类型
     *
     * @see SmsVerifyActivity.VerifyType
     */
    private int verifyType;

    /**
     * Comes from the "PhoneNum" extra: the code is sent to it and the password reset for it.
     */
    protected String phoneNumber;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_password;
    }

    /**
     * Whether this page titles its own action bar.
     */
    protected boolean titlesOwnActionBar() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Returning false from an override leaves the action bar untitled here.
        if (titlesOwnActionBar()) {
            createActionBarFromRes(R.string.forget_password);
        }
        // If the extra is missing, the type defaults to NONE, which matches neither branch of
        // loginOrRegister, so submitting then sends no request.
        verifyType = getIntent().getIntExtra("VerifyType", SmsVerifyActivity.VerifyType.NONE);
        phoneNumber = getIntent().getStringExtra("PhoneNum");
        tvPhoneNumber.setText(phoneNumber);
        // A code is asked for as soon as the page opens, unless this number's cooldown is still
        // running.
        resendVcode();
    }

    public void onSendAgainClicked() {
        // Taps that come too close together are dropped, so one burst of taps sends at most one
        // request.
        if (ViewUtils.isFastClick(new Object[0], this, 103)) {
            return;
        }
        resendVcode();
    }

    /**
     * Sends a new code unless this number's cooldown is still running.
     */
    protected void resendVcode() {
        // The cooldown is kept per phone number in the shared CooldownTimer. A positive remaining
        // time makes this a silent no-op, with no toast.
        if (CooldownTimer.getInstance().getRemainingSeconds(phoneNumber) > 0) {
            return;
        }
        // The button stays disabled while the request runs, and onFinish turns it back on after
        // success or failure.
        tvSendVcode.setEnabled(false);
        UserApi.requestSmsCode(phoneNumber).subscribe(new ResultObserver<Void>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(Void data) {
                // The cooldown starts only after a successful send, so a failed send can be
                // retried at once.
                CooldownTimer.getInstance().putTimestamp(phoneNumber, System.currentTimeMillis());
            }

            @Override
            public void onFinish() {
                tvSendVcode.setEnabled(true);
            }
        });
    }

    public void inputAllFinish() {
        String verifyCode = etVcode.getText().toString();
        String password = passwordView.getEtPassword().getText().toString();
        // The code must not be empty and the password needs at least 6 characters. For example,
        // "12345" fails with a toast, while "123456" goes on to the request.
        if (TextUtils.isEmpty(verifyCode) || password.length() < 6) {
            ToastUtils.show(R.string.operate_fail);
            return;
        }
        // Loading stays up across the chained requests and is hidden by whichever step ends the
        // flow.
        showLoading();
        loginOrRegister(verifyCode, password);
    }

    private void loadUserInfo(String userId) {

        LoginUtils.loginAndLoadProfile(userId)
                .map(personInfo -> {
                    // The profile from loginAndLoadProfile is given the phone number this page
                    // reset, before the app enters the main page.
                    personInfo.setPhoneNumber(phoneNumber);
                    return personInfo;
                })
                .subscribe(new BaseObserver<PersonInfo>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(PersonInfo personInfo) {
                        //登录并进入主页
                        LoginUtils.loginAndEnterMain(activity, personInfo);
                    }

                    @Override
                    public void onFinish() {
                        // This ends the forget path, whether the profile loaded or not.
                        hideLoading();
                    }
                });

    }

    /**
     * 使用验证码登录，然后重置密码
     *
     * @param verifyCode 短信验证码
     * @param password   新密码
     */
    private void loginOrRegisterManager(String verifyCode, String password) {

        UserApi.loginWithCode(phoneNumber, verifyCode)
                .subscribe(new ResultObserver<IdStrResp>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                        showEmpty();
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        // Only errors hide loading here. On success, loading stays up for the
                        // reset request that follows.
                        super.handleError(e);

                        //隐藏加载进度条
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(IdStrResp loginInfo) {

                        // The logged-in id is carried through the reset so that loadUserInfo can
                        // load this user's profile afterwards.
                        String userId = loginInfo.id;
                        sendResetPasswordRequest(phoneNumber, password, verifyCode, userId);
                    }

                    @Override
                    public void handleResponseError(ApiResp<?> resp) {

                        if (resp.resp.code == 11) {

                            //错误码11同样按成功处理
                            IdStrResp loginInfo = (IdStrResp) resp.data;
                            onSuccess(loginInfo);
                        } else {
                            super.handleResponseError(resp);
                        }
                    }
                });
    }

    /**
     * 根据验证码类型找回或修改密码
     */
    public void loginOrRegister(String verifyCode, String password) {

        // Any other type matches neither branch and does nothing.
        if (verifyType == SmsVerifyActivity.VerifyType.FORGET_PASSWORD) {
            //找回密码
            loginOrRegisterManager(verifyCode, password);
        } else if (verifyType == SmsVerifyActivity.VerifyType.MODIFY_PASSWORD) {

            //验证码修改密码
            resetPassword(phoneNumber, password, verifyCode);
        }
    }

    private void resetPassword(String phoneNumber, String password, String verifyCode) {
        // No login happened on this path, so userId is null. It is only read in the forget branch
        // of the success handler.
        sendResetPasswordRequest(phoneNumber, password, verifyCode, null);

    }

    private void sendResetPasswordRequest(String phoneNumber, String password, String verifyCode, String userId) {

        UserApi.resetPassword(phoneNumber, password, verifyCode)
                .subscribe(new ResultObserver<Void>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(Void data) {

                        // The type is checked again here because the forget path still needs to
                        // log in, while the modify path only confirms.
                        if (verifyType == SmsVerifyActivity.VerifyType.FORGET_PASSWORD) {

                            //忘记密码，修改密码成功并直接登录
                            EventTracker.logEvent("login_retrieve_password");
                            loadUserInfo(userId);

                        } else if (verifyType == SmsVerifyActivity.VerifyType.MODIFY_PASSWORD) {

                            //修改密码成功
                            hideLoading();
                            // The page closes only when the user dismisses the success dialog.
                            showDialog(ResourceUtils.getString2(R.string.modify_password_success)
                                    , (dialog, which) -> finish());

                        }
                    }

                    @Override
                    public void handleResponseError(ApiResp<?> resp) {
                        // A server-side rejection ends the flow for both types, so loading is
                        // hidden here.
                        super.handleResponseError(resp);

                        //隐藏加载进度条
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or other failures also end the flow, so loading is hidden here
                        // too.
                        super.onError(e);

                        hideLoading();
                    }
                });
    }
}
