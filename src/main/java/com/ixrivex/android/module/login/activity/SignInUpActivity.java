package com.ixrivex.android.module.login.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.noober.background.view.BLTextView;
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
import app.util.EventTracker;
import app.util.PolicyNavigator;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;

import g.a.u0.c_2;

/**
 * 邮箱登录页面
 */
public class SignInUpActivity extends BaseActionBarActivity implements TextWatcher {

    @BindView(R.id.password_view)
    PasswordView passwordView;
    @BindView(R.id.et_mail)
    EditText etMail;
    /**
     * Not bound by ButterKnife. initListener takes it from passwordView, so it is null before that
     * runs, and unbind does not clear it.
     */
    EditText etPassword;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_continue)
    BLTextView tvContinue;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    /**
     * 验证码类型
     *
     * @see SmsVerifyActivity.VerifyType
     */
    private int verifyType;

    /**
     * Comes from the "PhoneNum" extra. It is sent with the code login and stamped onto the loaded
     * profile.
     */
    protected String phoneNum;


    /**
     * Only reached after a forget-password reset succeeds. It loads the profile for the id from
     * the code login, sets the intent's phone number on it, then logs in and opens the main page.
     * Loading is hidden when the request finishes.
     */
    private void loadUserInfo(String userId) {

        LoginUtils.loginAndLoadProfile(userId)
                .p(personInfo -> {
                    personInfo.setPhoneNumber(phoneNum);
                    return personInfo;
                })
                .a(new BaseObserver<PersonInfo>() {

                    @Override
                    public void a(c_2 disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void a(PersonInfo personInfo) {
                        //登录并进入主页
                        LoginUtils.loginAndEnterMain(activity, personInfo);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });

    }



    @Override
    protected void initListener() {
        super.initListener();
        ensureActionBar();

        //短信验证码类型
        verifyType = getIntent().getIntExtra("VerifyType", SmsVerifyActivity.VerifyType.NONE);
        phoneNum = getIntent().getStringExtra("PhoneNum");

        //密码输入框
        etPassword = passwordView.getEtPassword();
        // Caps input at 20 characters. With the minimum of 6 in afterTextChanged, the accepted
        // password length is 6 to 20.
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // Both fields share one watcher, so editing either one re-evaluates the continue button.
        etPassword.addTextChangedListener(this);
        etMail.addTextChangedListener(this);
        // Starts disabled because afterTextChanged only runs on an edit, not for the initial empty
        // fields.
        tvContinue.setEnabled(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Needs a non-empty mail and a password of at least 6 characters. The mail format is not
        // checked. For example, mail "a" with "12345" stays disabled, and "a" with "123456"
        // enables it.
        tvContinue.setEnabled(etMail.getText().length() > 0
                && etPassword.getText().length() >= 6);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign_in_up;
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @OnClick({R.id.tv_forget_pwd, R.id.tv_user_protocol, R.id.tv_privacy_policy, R.id.tv_continue})
    public void onViewClicked(View view) {

        // Repeated taps within the guard window are dropped before any branch runs.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 216)) {
            return;
        }

        switch (view.getId()) {

            case R.id.tv_forget_pwd:

                //忘记密码（重置密码）
                Bundle bundle = ViewUtils.getIntentExtras(getIntent());
                bundle.putInt("VerifyType", SmsVerifyActivity.VerifyType.FORGET_PASSWORD);
                launchActivity(ForgetPasswordActivity.class, bundle);
                break;

            case R.id.tv_user_protocol:

                //用户协议
                PolicyNavigator.instance.openUserProtocol(activity);
                break;

            case R.id.tv_privacy_policy:
                //隐私政策
                PolicyNavigator.instance.openPrivacyPolicy(activity);

                break;
        }
    }


    /**
     * 使用验证码登录，然后重置密码
     *
     * @param verifyCode 短信验证码
     * @param password   新密码
     */
    private void loginOrRegisterManager(String verifyCode, String password) {

        // Logs in with the SMS code first. The returned user id is carried into the reset so the
        // user can be logged in once the password is changed.
        UserApi.loginWithCode(phoneNum, verifyCode)
                .a(new ResultObserver<IdStrResp>() {

                    @Override
                    public void a(c_2 disposable) {
                        addDisposable(disposable);
                        showEmpty();
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        super.handleError(e);

                        //隐藏加载进度条
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(IdStrResp loginInfo) {

                        String userId = loginInfo.id;
                        sendResetPasswordRequest(phoneNum, password, verifyCode, userId);
                    }

                    @Override
                    public void handleResponseError(ApiResp<?> resp) {

                        // Code 11 takes the success path with its data cast to IdStrResp. Every
                        // other error code gets the default handling.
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

        if (verifyType == SmsVerifyActivity.VerifyType.FORGET_PASSWORD) {
            //找回密码
            loginOrRegisterManager(verifyCode, password);
        } else if (verifyType == SmsVerifyActivity.VerifyType.MODIFY_PASSWORD) {

            //验证码修改密码
            resetPassword(phoneNum, password, verifyCode);
        }
    }

    /**
     * MODIFY_PASSWORD has no login step, so userId is null. The success branch for that type never
     * reads it.
     */
    private void resetPassword(String phoneNumber, String password, String verifyCode) {
        sendResetPasswordRequest(phoneNumber, password, verifyCode, null);

    }

    /**
     * On success, FORGET_PASSWORD goes on to log in with userId, and MODIFY_PASSWORD shows a
     * dialog that closes the page when confirmed. Both failure callbacks hide the loading
     * indicator after the default handling.
     */
    private void sendResetPasswordRequest(String phoneNumber, String password, String verifyCode, String userId) {

        UserApi.resetPassword(phoneNumber, password, verifyCode)
                .a(new ResultObserver<Void>() {

                    @Override
                    public void a(c_2 disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(Void data) {

                        if (verifyType == SmsVerifyActivity.VerifyType.FORGET_PASSWORD) {

                            //忘记密码，修改密码成功并直接登录
                            EventTracker.logEvent("login_retrieve_password");
                            loadUserInfo(userId);

                        } else if (verifyType == SmsVerifyActivity.VerifyType.MODIFY_PASSWORD) {

                            //修改密码成功
                            showDialog(ResourceUtils.getString2(R.string.modify_password_success)
                                    , (dialog, which) -> finish());

                        }
                    }

                    @Override
                    public void handleResponseError(ApiResp<?> resp) {
                        super.handleResponseError(resp);

                        //隐藏加载进度条
                        hideLoading();
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);

                        hideLoading();
                    }
                });
    }
}
