/*
 * Entry screen that waits for app start-up work, then either forwards a logged-in user or reveals
 * the login options. Two flags gate progress: initDone is set when the login configuration call
 * completes, and timeoutReached is set when pollRunnable sees idle initialization finished or runs
 * out of retries. tryProceed acts only once both are true. A logged-in user is sent to a class
 * resolved from the launch intent, deferred until the screen is resumed. Otherwise the screen
 * offers Facebook, email or phone login, a language picker and policy links.
 */
package com.ixrivex.android.module.splash.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ixrivex.android.app.AppInitializer;
import com.ixrivex.android.model.bean.FacebookLoginInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.login.activity.InputPhoneActivity;
import com.ixrivex.android.module.login.activity.SignInUpActivity;
import com.ixrivex.android.module.my.activity.ImproveMyInfoActivity;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.button.ButtonStyle;

import app.common.base.activity.BaseMvpActivity;
import app.util2.StatusBarUtils;
import app.util2.DimensionUtils;
import app.util2.ErrorReporter;
import app.util2.Logger;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewEffectUtils;
import app.util2.ViewUtils;
import app.util2.ToastUtils;
import app.network.ServiceLocator;
import app.session.AppConfig;
import app.session.UserManager;
import app.net.observer.BaseObserver;
import app.net.observer.EmptyObserver;
import app.net.observer.ResultObserver;
import app.article.feed.LoginUtils;
import app.util.EventTracker;
import app.util.PolicyNavigator;
import app.locale.LanguageManager;
import com.github.jokar.multilanguages.library.MultiLanguage;
import app.widget.dialog.bottom.sheet.builder.impl.BottomDialogBuilder;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class SplashActivity extends BaseMvpActivity {

    @BindView(R.id.tv_facebook_login)
    TextView tvFacebookLogin;
    @BindView(R.id.tv_other_options)
    TextView tvOtherOptions;
    @BindView(R.id.tv_options)
    TextView tvOptions;
    @BindView(R.id.container_privacy_service)
    View containerPrivacyService;

    /**
     * Created in initFacebookLogin and given every activity result, so the Facebook SDK can finish
     * its login flow.
     */
    private CallbackManager callbackManager;
    /**
     * Stays null when no launch class is resolved, and launchTarget then does nothing.
     */
    Class<?> targetClass = null;
    Bundle launchExtras;
    /**
     * Delay before the first poll; each later poll waits 200 ms.
     */
    long delayMillis = 500;
    private Handler handler = new Handler();

    /**
     * Both gates must be true before tryProceed acts. They can be set in either order, because
     * each setter calls tryProceed.
     */
    private boolean initDone;
    private boolean timeoutReached;
    /**
     * Set when a launch was due while the screen was not resumed; onResume then performs it.
     */
    private boolean pendingLaunch;
    private int pollCount;

    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: if idle init never finishes, runs happen at 500, 700 … 2500 ms after
            // onCreate; at the eleventh run pollCount is 10, so the gate opens about 2.5 s in. If
            // init finishes earlier, the first run that sees it opens the gate.
            if (!AppInitializer.INSTANCE.isIdleInitFinish() && pollCount < 10) {
                pollCount++;
                scheduleCheck(200);
            } else {
                // Set on both exits, so it means polling is over, not only that time ran out.
                timeoutReached = true;
                tryProceed();
            }
        }
    };

    private void initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                // The loading dialog stays up across the Graph request and the server login; the
                // Graph failure branch and the server call's finish both dismiss it.
                showLoading();
                GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        String id = null;
                        String name = null;
                        String token = accessToken.getToken();
                        String url = null;
                        // Any parse failure is swallowed and leaves id null, including a null
                        // object or a missing name, because name is read before id; that case ends
                        // in the failure toast below.
                        try {
                            Logger.logError("Facebook", object.toString());
                            // The picture is optional; without it the avatar URL stays null.
                            if (object.has("picture")) {
                                url = object.getJSONObject("picture").getJSONObject("data").getString("url");
                                Logger.logError("Facebook-picture", url);
                            }
                            name = object.getString("name");
                            id = object.getString("id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(id)) {
                            ToastUtils.showToastRes(R.string.operate_fail);
                            dismissDialog();
                        } else {
                            loginWithFacebook(id, name, token, url);
                        }
                    }
                });
                Bundle parameters = new Bundle();
                // Asks for a 1080×1080 picture plus profile fields; the callback reads only
                // picture, name and id.
                String params = "picture.width(1080).height(1080),name,id,email,gender,permissions";
                parameters.putString("fields", params);
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
                Logger.logThrowable(e);
                ToastUtils.showToast(e.getLocalizedMessage());
            }
        });
    }

    private void prepareLaunchExtras() {
        // Runs once; later calls keep the first extras and target, so the intent's Uri is resolved
        // a single time.
        if (launchExtras != null) return;
        launchExtras = new Bundle();
        launchExtras.putBoolean("FromSplash", true);
        Intent intent = getIntent();
        Uri data = intent.getData();
        targetClass = LoginUtils.resolveLaunchClass(launchExtras, data);
    }

    private void launchTarget() {
        if (targetClass != null)
            launchActivityAndFinish(targetClass, launchExtras);
    }

    private void tryProceed() {
        if (!initDone || !timeoutReached) return;
        prepareLaunchExtras();
        // A logged-out user stays on this screen, and the controls hidden in onCreate fade in
        // instead.
        if (UserManager.isLoggedIn()) {
            proceedOrDefer();
        } else {
            ViewUtils.fadeInIfHidden(tvFacebookLogin);
            ViewUtils.fadeInIfHidden(tvOtherOptions);
            ViewUtils.fadeInIfHidden(tvOptions);
            ViewUtils.fadeInIfHidden(containerPrivacyService);
        }
    }

    private void proceedOrDefer() {
        // resumed is inherited from the base activity; a launch while the screen is not resumed
        // waits for onResume.
        if (resumed) {
            pendingLaunch = false;
            launchTarget();
        } else {
            pendingLaunch = true;
        }
    }


    @Override
    protected void initRouter() {
        StatusBarUtils.makeStatusBarTranslucent(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwarded first so the Facebook callback receives the login result; the app language is
        // applied again afterwards.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        MultiLanguage.setApplicationLanguage(Utils.getApp());
    }

    @Override
    protected void setStatusBarTranslucent() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        // An instance reopened with FLAG_ACTIVITY_BROUGHT_TO_FRONT is reported and closed before
        // any polling or login setup starts.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            ErrorReporter.reportError(new Exception("SplashActivity:FLAG_ACTIVITY_BROUGHT_TO_FRONT"));
            finish();
            return;
        }
        // 延迟检测，最多检测十次则跳转而不考虑是否初始化完毕
        scheduleCheck(delayMillis);

        // 登录的配置
        AppConfig.getInstance().enableLoginLimit(new EmptyObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFinish() {
                // onNext ignores the result; only completion opens this gate.
                initDone = true;
                tryProceed();
            }

            @Override
            public void onNext(Boolean result) {
            }
        });
        AppConfig.getInstance().onConfigReady();

        ViewEffectUtils.setColorBackground(tvFacebookLogin);
        tvFacebookLogin.getPaint().setFakeBoldText(true);
        tvOtherOptions.getPaint().setFakeBoldText(true);

        // INVISIBLE keeps the layout space of these controls, so fading them in later does not
        // shift the screen.
        tvFacebookLogin.setVisibility(View.INVISIBLE);
        tvOtherOptions.setVisibility(View.INVISIBLE);
        tvOptions.setVisibility(View.INVISIBLE);
        containerPrivacyService.setVisibility(View.INVISIBLE);
        initFacebookLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending polls so pollRunnable cannot run tryProceed after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.tv_facebook_login)
    public void onFacebookLoginClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 390)) {
            return;
        }
        // When a session already exists, the tap retries the launch instead of starting a Facebook
        // login.
        if (UserManager.isLoggedIn()) {
            proceedOrDefer();
        } else {
            // Any current Facebook token is logged out first, so the login call starts a new
            // session.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
            EventTracker.logFacebookEvent("login_click_btn");
        }
    }

    @OnClick(R.id.tv_options)
    public void onOptionClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 440)) {
            return;
        }
        List<String> list = LanguageManager.getLanguageList();
        int selectPosition = LanguageManager.getLanguageSelect();
        // Marks the current language by adding a suffix to its label in the list given to the
        // dialog, which also colors that item with the accent color.
        list.set(selectPosition, list.get(selectPosition) + "-已选中");
        new ButtonStyle(activity).setItems(list).setItemTextColor(selectPosition, ResourceUtils.getAccentColor()).setCancel(R.string.cancel)
                .setOnItemClickListener((dialog, itemView, position) -> {
                    // Picking the current language does nothing; any other choice saves it and
                    // relaunches the app.
                    if (position != selectPosition) {
                        LanguageManager.setLanguage(SplashActivity.this, position);
                        AppUtils.relaunchApp();
                    }
                }).create().show();
    }

    @OnClick(R.id.tv_other_options)
    public void onOtherOptionClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 403)) {
            return;
        }

        BottomDialogBuilder builder = new BottomDialogBuilder(activity).setItemBackground(R.drawable.corner_12_white_bg).setItemPressedBackground(R.drawable.corner_12_white_pressed_bg).setDialogBackgroundColor(R.color.transparent).setMargin(DimensionUtils.dpToPx(10.0F)).setItemTextColor(R.color.text_main_color).setCancelTextColor(R.color.text_main_color).setItemStyle(2).setItemTextSize(16.0F).setCancelTextSize(16.0F).setItemHeight(DimensionUtils.dpToPx(50.0F)).setDividerHeight(0).setCancelable(true).setIconVisible(true).setLayoutMode(0).setCancelMarginTop(DimensionUtils.dpToPx(8.0F)).setDialogPadding(DimensionUtils.dpToPx(16.0F)).setCancelText(R.string.cancel)
                .setOnItemClickListener((dialog, itemView, position) -> {
                    // Items are added in the order below, so index 0 is email and any other index
                    // opens phone input.
                    if (position == 0) {
                        openActivity(SignInUpActivity.class);
                    } else {
                        openActivity(InputPhoneActivity.class);
                    }
                });
        builder.addItemRes(R.string.sign_in_with_email, R.drawable.ic_login_email);
        builder.addItem("手机登录测试-请忽略", R.drawable.ic_login_email);
        builder.build().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingLaunch) {
            launchTarget();
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean isSwipeBackDisabled() {
        return false;
    }

    @OnClick({R.id.tv_privacy_policy, R.id.tv_user_protocol})
    public void onViewClicked(View view) {
        if (ViewUtils.isFastClick(new Object[]{view}, this, 463)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_privacy_policy:
                PolicyNavigator.instance.openPrivacyPolicy(activity);
                break;
            case R.id.tv_user_protocol:
                PolicyNavigator.instance.openUserProtocol(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the Facebook id and token to the session service; the flag in the reply chooses
     * between registration with all four values and signing in by alias.
     */
    private void loginWithFacebook(final String id, final String name, final String token, final String avatar) {
        ((ServiceLocator) null).getSessionService()
                .loginWithFacebook(id, token)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<FacebookLoginInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissDialog();
                    }

                    @Override
                    public void onSuccess(FacebookLoginInfo facebookLoginInfo) {
                        // A null result is treated as an unregistered account and takes the
                        // registration path.
                        if (facebookLoginInfo == null) facebookLoginInfo = new FacebookLoginInfo(false, "");
                        if (!facebookLoginInfo.getFlag()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("FacebookId", id);
                            bundle.putString("FacebookName", name);
                            bundle.putString("FacebookToken", token);
                            bundle.putString("AvatarUrl", avatar);
                            openActivityWithBundle(ImproveMyInfoActivity.class, bundle);
                            EventTracker.logFacebookEvent("register_from_login_btn");
                        } else {
                            // A registered account without an alias cannot be signed in, so the
                            // flow stops with an error toast.
                            if (TextUtils.isEmpty(facebookLoginInfo.getAlias())) {
                                ToastUtils.showToastRes(R.string.data_wrong);
                                return;
                            }
                            LoginUtils
                                    .loginAndLoadProfile(facebookLoginInfo.getAlias())
                                    .subscribe(new BaseObserver<PersonInfo>() {

                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            addDisposable(d);
                                            // The wait dialog switches to the logging-in message
                                            // while the profile loads.
                                            getWaitDialog().setContent(R.string.logging_in);
                                            showEmpty();
                                        }

                                        @Override
                                        public void onNext(PersonInfo info) {
                                            LoginUtils.loginAndEnterMain(activity, info);
                                            hideLoading();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            hideLoading();
                                        }
                                    });
                            // Logged as soon as the profile request is subscribed, before it
                            // succeeds or fails.
                            EventTracker.logFacebookEvent("login_succeed");
                        }
                    }
                });
    }

    /**
     * Posts to the handler created with the activity; onDestroy removes every pending post.
     */
    private void scheduleCheck(long delayed) {
        handler.postDelayed(pollRunnable, delayed);
    }
}
