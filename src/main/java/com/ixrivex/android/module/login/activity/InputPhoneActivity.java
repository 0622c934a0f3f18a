/*
 * Collects an 11-digit mobile number and consent to the user agreement, reports the number to the
 * server and routes the user to SMS verification. A server code of 3 requests a code through
 * sendVcode and then opens the register flow, and 0 opens SMS login directly. onCreate wires the
 * text watcher that gates the continue button, restores consent from preferences, asks for the
 * phone-state permission and starts loading the SysProperty that onContinueClicked sends with the
 * number. A click before that load emits sends a null sysProperty. The loading dialog shown in
 * onSubscribe is closed on every branch, and on the register path sendVcode closes it.
 */
package com.ixrivex.android.module.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.SysProperty;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.awoo.R;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import app.session.AppPrefs;
import app.session.CooldownTimer;
import app.net.api.ApiHost;
import app.net.api.UserApi;
import app.net.observer.EmptyObserver;
import app.net.observer.ResultObserver;
import app.callback.NamedItem;
import app.util.EventTracker;
import app.util.PolicyNavigator;
import app.util.SysPropertyLoader;
import app.util2.PermissionUtils2;
import app.util2.RxUtils;
import app.util2.ViewUtils;
import app.util2.ToastUtils;
import app.update.ui.UpdateManager;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class InputPhoneActivity extends BaseActionBarActivity implements TextWatcher, NamedItem {
  @BindView(R.id.tv_phone_num_prefix)
  TextView tvPhoneNumPrefix;
  @BindView(R.id.et_phone_num)
  EditText etPhoneNum;
  @BindView(R.id.btn_continue)
  Button btnContinue;
  @BindView(R.id.cb_agree)
  CheckBox cbAgree;

  /**
   * Non-null only when initKeyboardListener attached a listener; onDestroy detaches it under that
   * same condition.
   */
  private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

  // 是否可以按后退键返回
  private boolean canGoBack = true;
  // 是否从引导页中跳转过来的
  private boolean fromSplash;

  /**
   * Filled asynchronously by loadSysProperty and stays null until the loader emits.
   */
  private SysProperty sysProperty;
  /**
   * Set on each valid continue tap and returned by getName, so it is null before the first one.
   */
  private String phoneNum;

  /**
   * A code is requested only when this number's cooldown has run out. Otherwise it goes straight
   * to verification with the code already sent. On the request path, the onComplete or onError
   * callback closes the dialog.
   */
  private void sendVcode(final String phoneNum) {
    // The cooldown is looked up by number, so a different number starts with no remaining time and
    // gets a fresh request.
    if (CooldownTimer.getInstance().getRemainingSeconds(phoneNum) > 0) {
      // 验证码还在冷却时间内，不再重新发送
      dismissDialog();
      jumpToSmsRegister();
      return;
    }
    UserApi.requestSmsCode(phoneNum).subscribe(new ResultObserver<Void>() {
      @Override
      public void onSubscribe(Disposable disposable) {
        addDisposable(disposable);
      }

      @Override
      public void onSuccess(Void result) {
        // 设置请求验证码的时间，并跳转到短信验证界面
        CooldownTimer.getInstance().putTimestamp(phoneNum, System.currentTimeMillis());
        jumpToSmsRegister();
      }

      @Override
      public void onComplete() {
        dismissDialog();
      }

      @Override
      public void onError(Throwable t) {
        super.onError(t);
        dismissDialog();
      }
    });
  }

  private void jumpToSmsLogin() {
    Bundle args = buildVerifyBundle();
    // jumpToSmsLogin and jumpToSmsRegister build the same bundle and differ only in VerifyType, 4
    // here and 1 there.
    args.putInt("VerifyType", 4);
    openActivityWithBundle(SmsVerifyActivity.class, args);
  }

  private void jumpToSmsRegister() {
    Bundle args = buildVerifyBundle();
    args.putInt("VerifyType", 1);
    openActivityWithBundle(SmsVerifyActivity.class, args);
  }

  private void requestPhonePermission() {
    // requestEach emits once per permission, and the consumer ignores the result, so the keyboard
    // opens 100 ms later whether access was granted or denied.
    addDisposable(new RxPermissions(activity).requestEach("android.permission.READ_PHONE_STATE")
        // 手机号码权限获取之后，直接弹出软件盘
        .subscribe((Consumer<Permission>) permission -> etPhoneNum.postDelayed(() -> KeyboardUtil.showKeyboard(etPhoneNum), 100L)));
    // Storage permission is requested only while the local host setting is enabled, with a null
    // callback.
    if (ApiHost.isLocalHostEnabled()) {
      PermissionUtils2.requestStoragePermissions(this, null);
    }
  }

  // 用户填写完毕并且点击了继续按键
  @OnClick(R.id.btn_continue)
  public void onContinueClicked() {
    // A rapid second tap returns here, before validation or any request.
    if (ViewUtils.isFastClick(new Object[0], this, 144)) return;
    // 验证手机号码是否合法
    if (!isPhoneNumValid()) {
      showSnackbarRes(R.string.wong_phone_number);
      etPhoneNum.requestFocus();
      return;
    }
    if (!cbAgree.isChecked()) {
      ToastUtils.show(R.string.please_check_agree_user_agreement_and_privacy_policy_first);
      KeyboardUtil.hideKeyboard(etPhoneNum);
      return;
    }

    // sendVcode and getName use this stored copy, but buildVerifyBundle reads the edit text again
    // when it opens verification.
    phoneNum = etPhoneNum.getText().toString();
    UserApi.reportPhone(phoneNum, sysProperty).compose(RxUtils.ioToMainTransformer()).subscribe(new ResultObserver<Void>() {
      @Override
      public void onNext(ApiResp<Void> resp) {
        EventTracker.logEvent("input_phone_complete");

        // Code 3 leads to the register path and 0 to SMS login. Any other code goes to
        // handleResponseError. On the register path the dialog stays up until sendVcode closes it.
        int respCode = resp.resp.code;
        if (respCode == 3) {
          EventTracker.logEvent("register_input_phone_number");
          sendVcode(phoneNum);
        } else if (respCode == 0) {
          EventTracker.logEvent("login_input_phone_number");
          jumpToSmsLogin();
          dismissDialog();
        } else {
          // 有其他异常
          dismissDialog();
          handleResponseError(resp);
        }
      }

      @Override
      public void onSubscribe(Disposable disposable) {
        addDisposable(disposable);
        // The dialog appears before the request goes out, and every onNext branch or onError
        // dismisses it.
        showLoading();
      }

      @Override
      public void onError(Throwable t) {
        super.onError(t);
        dismissDialog();
      }
    });
  }

  private boolean isPhoneNumValid() {
    String phone = etPhoneNum.getText().toString();
    // Both checks must pass: a 10-digit string fails on length before the regex runs, and an
    // 11-digit string must still match isMobileSimple.
    return phone.length() == 11 && RegexUtils.isMobileSimple(phone);
  }

  @NonNull
  private Bundle buildVerifyBundle() {
    Bundle args = new Bundle();
    // Both values are read from the views at the moment the bundle is built.
    args.putString("PhoneNumPrefix", tvPhoneNumPrefix.getText().toString());
    args.putString("PhoneNum", etPhoneNum.getText().toString());
    return args;
  }

  private void initKeyboardListener() {
    // The listener is created only when this check returns 0. onDestroy releases it only if it
    // exists.
    // No keyboard height saved yet (the library keeps it in these preferences).
    if (getSharedPreferences("keyboard.common", MODE_PRIVATE).getInt("sp.key.keyboard.height", 0) == 0)
      keyboardListener = KeyboardUtil.attach((Activity) activity, new KPSwitchPanelFrameLayout(activity));
  }

  private void loadSysProperty() {
    SysPropertyLoader.loadSysProperty().subscribe(new EmptyObserver<SysProperty>() {
      @Override
      public void onSubscribe(Disposable disposable) {
        addDisposable(disposable);
      }

      @Override
      public void onNext(SysProperty sysProperty) {
        // Each emission replaces the field, so the latest property wins.
        InputPhoneActivity.this.sysProperty = sysProperty;
      }
    });
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_input_phone;
  }

  @Override
  protected boolean isDarkTheme() {
    return true;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    createActionBarFromRes(R.string.input_phone_number);
    getCommonActionBar().setLeftImageVisible(canGoBack);

    fromSplash = getIntent().getBooleanExtra("FromSplash", false);
    initKeyboardListener();

    // Starts disabled because afterTextChanged enables it only after an edit produces a valid
    // number.
    btnContinue.setEnabled(false);
    etPhoneNum.addTextChangedListener(this);
    // Consent is stored under "agreeProtocol"; each tap on the box writes the new state, and the
    // next creation reads it back here.
    cbAgree.setChecked(AppPrefs.getDefaultPrefs().getBoolean("agreeProtocol", false));
    cbAgree.setOnClickListener(view ->
        AppPrefs.getDefaultPrefs().put("agreeProtocol", cbAgree.isChecked()));
    requestPhonePermission();

    EventTracker.logEvent("input_phone_enter_page");
    loadSysProperty();
  }

  @Override
  protected void onFirstFocus() {
    super.onFirstFocus();
    UpdateManager.INSTANCE.checkUpdateOnce(activity, getSupportFragmentManager());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check matches initKeyboardListener, which attaches a listener only when no keyboard
    // height is stored.
    if (keyboardListener != null) KeyboardUtil.detach(this, keyboardListener);
  }

  // 不能按后退键返回
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consumes only a back-key press while canGoBack is false; every other key, and back while it
    // is true, goes to super. With the initial value true this always defers to super.
    return !canGoBack && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
      || super.onKeyDown(keyCode, event);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // nothing to do
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // nothing to do
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Runs after every edit: 10 digits leaves the button disabled, and 11 digits that pass the
    // regex enable it.
    btnContinue.setEnabled(isPhoneNumValid());
  }

  @Override
  public String getName() {
    // Null until the first valid continue tap stores a number.
    return phoneNum;
  }

  @OnClick(R.id.user_protocol)
  public void onUserProtocolClicked() {
    if (ViewUtils.isFastClick(new Object[0], this, 134)) return;
    PolicyNavigator.instance.openUserProtocol(activity);
  }

  @OnClick(R.id.tv_privacy_policy)
  public void onPrivacyClicked() {
    if (ViewUtils.isFastClick(new Object[0], this, 139)) return;
    PolicyNavigator.instance.openPrivacyPolicy(activity);
  }
}
