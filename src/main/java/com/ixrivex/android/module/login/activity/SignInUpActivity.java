/*
 * Email sign-in screen that enables its continue button only when both fields hold enough text,
 * and routes taps to the password-reset flow and the two policy pages. initListener reads the
 * passed-in extras, takes the password input out of the PasswordView, caps its length and
 * registers this activity as the text watcher on both inputs. Every edit then goes through
 * afterTextChanged, which re-evaluates the button. Clicks arrive through onViewClicked, which
 * drops rapid repeats and then dispatches on the view id.
 */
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
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.common.view.pwd.PasswordView;
import com.ixrivex.awoo.R;

import app.util.PolicyNavigator;
import app.util2.ViewUtils;

/**
 * 邮箱登录页面
 */
public class SignInUpActivity extends BaseActionBarActivity implements TextWatcher {

    @BindView(R.id.password_view)
    PasswordView passwordView;
    @BindView(R.id.et_mail)
    EditText etMail;
    /**
     * Not bound from the layout; initListener fills it from passwordView, so it stays null until
     * then.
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

    protected String phoneNum;



    @Override
    protected void initListener() {
        super.initListener();
        ensureActionBar();

        //短信验证码类型
        verifyType = getIntent().getIntExtra("VerifyType", SmsVerifyActivity.VerifyType.NONE);
        phoneNum = getIntent().getStringExtra("PhoneNum");

        //密码输入框
        etPassword = passwordView.getEtPassword();
        // The filter caps the password at 20 characters; with the minimum of 6 in
        // afterTextChanged, an accepted password is 6 to 20 characters long.
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        etPassword.addTextChangedListener(this);
        etMail.addTextChangedListener(this);
        // Starts disabled because both fields are empty here; the watcher enables it once both
        // fields qualify.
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

        // Both fields are read, not just the edited Editable, because either field can change the
        // result: mail "a" with password "abc123" (6 chars) enables the button, while password
        // "abc12" (5 chars) keeps it disabled.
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

        // Returns early when ViewUtils treats this click as coming too soon after the previous
        // one.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 216)) {
            return;
        }

        switch (view.getId()) {

            case R.id.tv_forget_pwd:

                //忘记密码（重置密码）
                Bundle bundle = ViewUtils.getIntentExtras(getIntent());
                // The bundle is built from this screen's intent extras, so the values passed in
                // here go on to the reset screen; only VerifyType is overwritten with
                // FORGET_PASSWORD.
                bundle.putInt("VerifyType", SmsVerifyActivity.VerifyType.FORGET_PASSWORD);
                launchActivity(ForgetPasswordActivity.class, bundle, false);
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
}
