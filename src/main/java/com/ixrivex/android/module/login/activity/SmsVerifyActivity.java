/*
 * SMS code screen shared by several phone-number flows, chosen by the VerifyType extra.
 * initListener reads the type, prefix and number. For REGISTER it only resumes a resend countdown;
 * the other listed types call sendVerifyCode, which requests a code only when CooldownTimer
 * reports no seconds left for that number. When VerifyCodeView reports all digits entered, LOGIN
 * signs in with the code and opens the main screen, while the other types check the code with
 * verifyPhone, and on success only REGISTER moves on, to ImproveMyInfoActivity. Each subscription
 * is registered through addDisposable, and each countdown keeps the resend label disabled until
 * resetSendAgainButton re-enables it.
 */
package com.ixrivex.android.module.login.activity;

import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.response.IdStrResp;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.my.activity.ImproveMyInfoActivity;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.view.verify.VerifyCodeView;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.session.CooldownTimer;
import app.net.observer.BaseObserver;
import app.net.observer.ResultObserver;
import app.net.api.UserApi;
import app.article.feed.LoginUtils;
import app.callback.NamedItem;
import app.util.EventTracker;
import app.util.ResponseChecker;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 短信验证码
 */
public class SmsVerifyActivity extends BaseActionBarActivity
        implements VerifyCodeView.InputCompleteListener, NamedItem {

    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.verify_code_view)
    VerifyCodeView verifyCodeView;
    @BindView(R.id.tv_input_tips)
    TextView tvInputTips;
    @BindView(R.id.tv_send_again)
    TextView tvSendAgain;
    @BindView(R.id.tv_use_password)
    TextView tvUsePassword;

    /**
     * 验证码类型
     *
     * @see VerifyType
     */
    private int verifyType;
    private String phoneNum;
    private String phonePrefix;

    /**
     * One red span is reused to colour the seconds text on every countdown tick.
     */
    private ForegroundColorSpan countdownSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_red));

    /**
     * Values carried in the VerifyType intent extra; NONE is the fallback when the extra is
     * absent, and initListener takes no type-specific branch for it.
     */
    public interface VerifyType {
        int NONE = 0;

        /**
         * 注册
         */
        int REGISTER = 1;
        /**
         * 忘记密码
         */
        int FORGET_PASSWORD = 2;
        /**
         * 修改密码
         */
        int MODIFY_PASSWORD = 3;
        /**
         * 使用验证码登录
         */
        int LOGIN = 4;
    }


    /**
     * The login response feeds the id from its IdStrResp data into LoginUtils.loginAndLoadProfile,
     * and the resulting PersonInfo has the phone number set before it reaches onNext, which hands
     * it to loginAndEnterMain.
     */
    private void loginWithCode(String verifyCode) {

        UserApi.loginWithCode(phoneNum, verifyCode)
                .flatMap((Function) ((Function<ApiResp, ObservableSource>) loginResp -> {

                    // Runs before loginResp.data is cast, so the response is checked before its
                    // payload is used.
                    ResponseChecker.checkCode(loginResp);

                    return LoginUtils.loginAndLoadProfile(((IdStrResp) loginResp.data).id)
                            .map(personInfo -> {
                                personInfo.setPhoneNumber(phoneNum);
                                return personInfo;
                            });
                }))
                .subscribe(new BaseObserver<PersonInfo>() {

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        //隐藏加载进度条
                        dismissDialog();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);

                        ViewUtils.setWindowFlag8(getProgressDialog().getWindow(), false);
                        //显示加载进度条
                        addDisposableAndShowProgress(disposable);
                    }

                    @Override
                    public void onNext(PersonInfo personInfo) {

                        //登录并进入主页
                        EventTracker.logEvent("login_input_vcode");

                        //取消加载进度条
                        dismissDialog();
                        LoginUtils.loginAndEnterMain(activity, personInfo);
                    }

                    @Override
                    public void handleResponseError(ApiResp<?> resp) {

                        // Response code 6 is handled in place: the digits are wiped and the inline
                        // tip is shown so the code can be retyped. Any other code goes to the
                        // default handling.
                        if (resp.resp.code == 6) {

                            //清空输入框
                            verifyCodeView.clearAll();

                            //显示提示文案
                            tvInputTips.setVisibility(View.VISIBLE);

                        } else {
                            super.handleResponseError(resp);
                        }
                    }
                });
    }

    /**
     * new Bundle(Bundle) copies the current extras, so incoming values such as PhoneNum and
     * PhoneNumPrefix reach the next screen along with this screen's VerifyType.
     */
    private Bundle buildNextPageExtras() {

        Bundle bundle = new Bundle(getIntent().getExtras());
        //手机号码，修改密码类型等
        bundle.putInt("VerifyType", verifyType);
        return bundle;
    }

    /**
     * 重置"重新发送"按钮
     */
    private void resetSendAgainButton() {
        tvSendAgain.setEnabled(true);
        tvSendAgain.setText(R.string.send_again);
    }

    @Override
    protected void initListener() {
        super.initListener();
        createActionBarFromRes(R.string.sms_verify_code);

        //验证码类型
        verifyType = getIntent().getIntExtra("VerifyType", VerifyType.NONE);

        //从上一个页面传输来的手机号码
        phonePrefix = getIntent().getStringExtra("PhoneNumPrefix");
        phoneNum = getIntent().getStringExtra("PhoneNum");

        // Clears leftover digits before this activity is attached as the input listener.
        verifyCodeView.clearAll();
        verifyCodeView.setInputCompleteListener(this);

        // REGISTER requests no code here and only resumes the countdown. If getRemainingSeconds
        // returns 0, startCountdown(0) shows "0s" once and then completes, re-enabling resend.
        if (verifyType == VerifyType.REGISTER) {

            //注册流程
            //恢复已有的倒计时（如果存在的话），否则从零开始
            startCountdown(CooldownTimer.getInstance().getRemainingSeconds(phoneNum));

        } else if (verifyType == VerifyType.FORGET_PASSWORD) {

            //忘记密码流程
            sendVerifyCode(phoneNum);
        } else if (verifyType == VerifyType.MODIFY_PASSWORD) {

            //修改密码流程
            sendVerifyCode(phoneNum);
        } else if (verifyType == VerifyType.LOGIN) {

            //验证码登录流程
            sendVerifyCode(phoneNum);

            //显示“使用密码登录”
            tvUsePassword.setVisibility(View.VISIBLE);

            setActionBarTitleRes(R.string.login);
        }

        // The prefix and number are separated by two spaces; a missing extra shows as "null",
        // because String.format prints null that way.
        tvPhoneNumber.setText(String.format("%s  %s", phonePrefix, phoneNum));

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sms_verify;
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @Override
    public void onInputAdded() {

    }

    @Override
    public void onInputDeleted() {

    }

    @Override
    public void inputAllFinish() {

        //隐藏错误提示文案
        tvInputTips.setVisibility(View.INVISIBLE);

        String verifyCode = verifyCodeView.getInputContent();

        if (verifyType == VerifyType.LOGIN) {

            //使用验证码登录
            loginWithCode(verifyCode);
        } else {
            //发送请求验证手机号码
            UserApi.verifyPhone(phoneNum, verifyCode)
                    .subscribe(new ResultObserver<Void>() {

                        @Override
                        public void onNext(ApiResp<Void> resp) {

                            // Same handling for response code 6 as in loginWithCode: clear the
                            // digits and show the inline tip.
                            if (resp.resp.code == 6) {

                                //清空输入框
                                verifyCodeView.clearAll();

                                //显示提示文案
                                tvInputTips.setVisibility(View.VISIBLE);

                            } else if (resp.resp.code == 0) {

                                //验证码校验通过
                                if (verifyType == VerifyType.REGISTER) {

                                    // Only the registration flow logs this event.
                                    EventTracker.logEvent("register_input_vcode");

                                }

                                //已通过验证码，可跳转
                                Bundle bundle = buildNextPageExtras();
                                //传入验证码
                                bundle.putString("Code", verifyCode);

                                if (verifyType == VerifyType.REGISTER) {

                                    //去完善资料并关闭当前页面
                                    launchActivityAndFinish(ImproveMyInfoActivity.class, bundle);

                                }
                            } else {
                                // Codes other than 0 and 6 show the server message.
                                showError(resp.resp.msg);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);

                            ViewUtils.setWindowFlag8(getProgressDialog().getWindow(), false);
                            //显示加载进度条
                            showLoading();
                        }


                        @Override
                        public void onFinish() {
                            // Hides the progress dialog that onSubscribe showed.
                            super.onFinish();

                            //隐藏加载进度条
                            dismissDialog();
                        }
                    });
        }
    }

    @OnClick({R.id.tv_send_again})
    public void onSendAgainClicked() {

        // Ignores a tap that ViewUtils treats as too soon after the previous one.
        if (ViewUtils.isFastClick(new Object[0], this, 103)) {
            return;
        }

        //重新发送验证码
        sendVerifyCode(phoneNum);
    }

    @OnClick({R.id.tv_use_password})
    public void onUsePasswordClicked() {

        if (ViewUtils.isFastClick(new Object[0], this, 108)) {
            return;
        }

        //关闭已打开的密码登录页面
        ActivityUtils.finishActivity(LoginActivity.class);

        //重新打开密码登录页面
        launchActivity(LoginActivity.class, buildNextPageExtras(), false);
    }

    @Override
    public String getName() {
        return phoneNum;
    }

    /**
     * 发送短信验证码，仍在冷却期内时只恢复倒计时
     */
    private void sendVerifyCode(String phoneNumber) {

        //恢复之前的倒计时（如果在等待时间内的话）
        long remainingSeconds = CooldownTimer.getInstance().getRemainingSeconds(phoneNumber);
        // While CooldownTimer still reports seconds for this number, no request goes out and only
        // the countdown resumes; for example, 40 seconds left shows 40s counting down to 0s.
        if (remainingSeconds > 0) {

            //拉起倒计时
            startCountdown(remainingSeconds);

        } else {

            //当前没有倒计时，请求重新发送验证码
            tvSendAgain.setEnabled(false);

            UserApi.requestSmsCode(phoneNumber)
                    .subscribe(new ResultObserver<Void>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onSuccess(Void data) {

                            //记录倒计时，并启动新的倒计时
                            CooldownTimer.getInstance().putTimestamp
                                    (phoneNumber, System.currentTimeMillis());
                            startCountdown(CooldownTimer.getInstance().getRemainingSeconds(phoneNum));
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                            //请求异常，重新设置为可点击“重新发送”
                            resetSendAgainButton();
                        }
                    });
        }
    }

    /**
     * 启动倒计时
     *
     * @param countdownSeconds 最大倒计时间
     */
    private void startCountdown(long countdownSeconds) {

        //准备倒计时
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countdownSeconds + 1)
                .map(currSecond -> countdownSeconds - currSecond)
                .doOnSubscribe((Consumer<Disposable>) disposable -> tvSendAgain.setEnabled(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registered like the other subscriptions, through addDisposable.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Long currSecond) {

                        //显示倒计时
                        tvSendAgain.setText(new SpanBuilder(ResourceUtils.getString2(R.string.resend))
                                .append(" ")
                                .appendWithSpan(currSecond + "s", countdownSpan));
                    }

                    @Override
                    public void onComplete() {

                        //重新设置"重新发送"
                        resetSendAgainButton();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
