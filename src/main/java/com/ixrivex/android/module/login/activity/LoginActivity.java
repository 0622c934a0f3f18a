/*
 * Logs in with a password for the phone number passed in the intent extras, and offers a switch to
 * SMS login or to password reset. onLoginClicked calls UserApi.login, checks the response code,
 * loads the profile for the returned id through LoginUtils, puts the phone number on it and enters
 * the main screen. A tag on the login button blocks a second request while one is running, and
 * only the error path clears it. A Facebook login button registers with a CallbackManager that
 * onActivityResult feeds.
 */
package com.ixrivex.android.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.response.IdStrResp;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.awoo.R;

import app.net.observer.BaseObserver;
import app.net.api.UserApi;
import app.article.feed.LoginUtils;
import app.callback.NamedItem;
import app.util.EventTracker;
import app.util.ResponseChecker;
import app.util2.ViewUtils;
import app.util2.ToastUtils;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class LoginActivity extends BaseActionBarActivity implements TextWatcher, NamedItem {
    @BindView(R.id.et_password)
    protected EditText etPassword;
    @BindView(R.id.btn_login)
    protected Button btnLogin;

    @BindView(R.id.btn_facebook_login)
    protected LoginButton btnFacebookLogin;

    protected int loginMode;
    private String phonePrefix;
    private String phoneNum;

    private CallbackManager callbackManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        createActionBarFromRes(R.string.login);

        // Either value is null if the launching intent lacks it; phoneNum goes to UserApi.login
        // unchanged.
        phonePrefix = getIntent().getStringExtra("PhoneNumPrefix");
        phoneNum = getIntent().getStringExtra("PhoneNum");
        btnLogin.setEnabled(false);
        etPassword.addTextChangedListener(this);

        // Results reach the Facebook callback below only through this manager, which
        // onActivityResult forwards to.
        callbackManager = CallbackManager.Factory.create();

        btnFacebookLogin.setPermissions("email");
        // Callback registration
        btnFacebookLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                ToastUtils.showText("Success");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts every character, so six spaces enable the button, but onLoginClicked then rejects
        // them through isSpace.
        btnLogin.setEnabled(s.length() >= 6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The Facebook login result is passed to the manager before the base class sees it.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_login)
    public void onLoginClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 104)) return;
        String pwd = etPassword.getText().toString();
        if (StringUtils.isSpace(pwd)) {
            showSnackbarRes(R.string.password_can_not_empty);
            return;
        }
        // A set tag means a request is still running, so the tap is ignored.
        if (btnLogin.getTag(R.id.tag_view_disable) != null) return;

        btnLogin.setTag(R.id.tag_view_disable, Boolean.TRUE);

        UserApi.login(phoneNum, pwd)
                .flatMap((Function) ((Function<ApiResp, ObservableSource>) apiResp -> {
                    ResponseChecker.checkCode(apiResp);
                    return LoginUtils.loginAndLoadProfile(((IdStrResp) apiResp.data).id).map(info -> {
                        info.setPhoneNumber(phoneNum);
                        return info;
                    });
                }))
                .subscribe(new BaseObserver<PersonInfo>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                        getWaitDialog().setContent(R.string.logging_in);
                        showEmpty();
                    }

                    @Override
                    public void onNext(PersonInfo personInfo) {
                        EventTracker.logEvent("login_input_password");
                        LoginUtils.loginAndEnterMain(activity, personInfo);
                        // On success the disable tag stays set, so the button remains blocked.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        // 登录失败后恢复登录按钮
                        btnLogin.setTag(R.id.tag_view_disable, null);
                    }
                });
    }

    @OnClick(R.id.tv_use_sms_login)
    public void onUseSmsClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 157)) return;
        // 使用短信登录
        ActivityUtils.finishActivity(SmsVerifyActivity.class);
        // Copies every extra, including prefix and number, and overrides VerifyType with 4.
        Bundle args = new Bundle(getIntent().getExtras());
        args.putInt("VerifyType", 4);
        openActivityWithBundle(SmsVerifyActivity.class, args);
    }

    @OnClick(R.id.tv_forget_pwd)
    public void onForgetPwdClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 150)) return;
        // The reset screen gets the same extras with VerifyType set to 2.
        Bundle intent = ViewUtils.getIntentExtras(getIntent());
        intent.putInt("VerifyType", 2);
        openActivityWithBundle(ForgetPasswordActivity.class, intent);
    }

    @Override
    public String getName() {
        // Returns the number from the launching intent, or null if it had none.
        return phoneNum;
    }
}
