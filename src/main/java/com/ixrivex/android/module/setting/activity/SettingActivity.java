/*
 * Drives the settings screen. One click handler, filtered by a fast-click check, turns each of the
 * thirteen bound row ids into an activity launch or a dialog. The dialogs lead to a language
 * change with an app relaunch, a cache clear on a background thread, an account cancellation
 * request, or logout. cacheSize is computed when initListener runs and again after each clear, and
 * it is read only when the clear-cache dialog is built. Update errors posted as UpdateErrorHolder
 * events are shown as error toasts on the main thread.
 */
package com.ixrivex.android.module.setting.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.module.common.activity.BaseUIActivity;
import com.ixrivex.android.module.login.activity.ModifyPasswordActivity;
import com.ixrivex.android.module.match.activity.MyVoiceCardActivity;
import com.ixrivex.android.module.my.activity.FeedbackActivity;
import com.ixrivex.android.module.my.activity.PersonInfoActivity;
import com.ixrivex.android.module.setting.view.SettingItemView;
import com.ixrivex.android.widget.dialog.DialogHelper;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.button.ButtonStyle;

import app.util2.DialogUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;
import app.util2.ToastUtils;
import app.annotation.timed.Timeout;
import app.network.ServiceLocator;
import app.article.feed.LoginUtils;
import app.rxcache.request.RxCacheRequests;
import app.net.observer.ResultObserver;
import app.core.main.helper.CacheUtils;
import app.session.UserManager;
import app.locale.LanguageManager;
import app.update.ui.UpdateErrorHolder;
import app.update.ui.UpdateManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseUIActivity {
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.clear_cache_view)
    SettingItemView clearCacheView;
    @BindView(R.id.check_update_view)
    SettingItemView checkUpdateView;
    @BindView(R.id.select_language_view)
    SettingItemView selectLanguageView;
    /**
     * Text shown as the clear-cache dialog's content. It keeps its previous value whenever
     * CacheUtils throws.
     */
    private String cacheSize = "0KB";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Runs on whatever thread calls it; clearCache posts it back to the main thread.
     */
    private void loadCacheSize() {
        try {
            this.cacheSize = CacheUtils.getCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logout() {
        LoginUtils.logoutAndNavigate(this);
    }

    private void showLanguageDialog() {
        List<String> languageList = LanguageManager.getLanguageList();
        // Used as an index into languageList, so it must lie within the list's bounds. The
        // selected entry gets a marker suffix and the accent colour, and addItems' result is cast
        // to ListSheetBuilder to reach setItemTextColor.
        final int languageSelect = LanguageManager.getLanguageSelect();
        // mark the current language in the list
        languageList.set(languageSelect, languageList.get(languageSelect) + "-\u5df2\u9009\u4e2d");
        ((com.aries.ui.widget.action.sheet.UIActionSheetDialog.ListSheetBuilder) new ButtonStyle(this.activity).addItems(languageList)).setItemTextColor(languageSelect, ResourceUtils.getAccentColor()).setCancel(R.string.cancel).setOnItemClickListener((dialog, itemView, position) -> {
            // Picking the entry already in use does nothing. Any other position is stored as the
            // new language, and then the app is relaunched.
            if (position != languageSelect) {
                LanguageManager.setLanguage(this, position);
                AppUtils.relaunchApp(); //重启APP
            }
        }).create().show();
    }

    /**
     * The account cancellation request runs only when the fast-click check does not reject the
     * call.
     */
    @Timeout
    private void cancelAccount() {
        // ignore repeated clicks
        if (!ViewUtils.isFastClickByTargetLong(new Object[0], this, 204, (long) 300)) {
            // The loading dialog shown on subscribe is dismissed in onFinish. Success only shows a
            // toast, with no logout or navigation here.
            ServiceLocator.getSessionService().cancelAccount().compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<Void>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    SettingActivity.this.addDisposable(disposable);
                    SettingActivity.this.showLoading();
                }

                @Override
                public void onSuccess(Void result) {
                    ToastUtils.showSuccess(R.string.cancel_account_success_tips);
                }

                @Override
                public void onFinish() {
                    SettingActivity.this.dismissDialog();
                }
            });
        }
    }

    private void clearCache() {
        // The disk work runs on a new plain thread, and the size is then recomputed on the main
        // thread through clearCacheView.post. The new size appears the next time
        // showClearCacheDialog builds its dialog.
        new Thread(() -> {
            CacheUtils.clearCache(Utils.getApp());
            RxCacheRequests.getRxCacheDir();
            clearCacheView.post(SettingActivity.this::loadCacheSize);
        }).start();
    }

    private void refreshVersionInfo() {
        // Shows the app version name in the check-update row, then computes the cache size on the
        // calling thread.
        this.checkUpdateView.setRightText(ResourceUtils.formatString(R.string.version_param, new Object[]{AppUtils.getAppVersionName()}));
        loadCacheSize();
    }

    @Override
    protected void initListener() {
        super.initListener();
        getCommonActionBar().setTitleRes(R.string.setting).setLeftImageVisible(true);
        // This is the first place cacheSize is filled; before this it holds its default text.
        refreshVersionInfo();
    }

    @Override
    protected boolean hasEvent() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateErrorHolder holder) {
        String message = holder.getError().getMessage();
        // TextUtils.isEmpty covers both null and empty messages; either falls back to a generic
        // retry text.
        ToastUtils.showError(TextUtils.isEmpty(message) ? ResourceUtils.getString2(R.string.update_error_please_try_again_later) : message);
    }

    @OnClick({R.id.about_us_view, R.id.blacklist_view, R.id.exit_login, R.id.cancel_account, R.id.clear_cache_view, R.id.check_update_view, R.id.suggestion_feedback_view, R.id.select_language_view, R.id.message_notify_view, R.id.modify_password_view, R.id.personal_information_view, R.id.my_voice_card_view, R.id.privacy_setting_view})
    public void onViewClicked(View view) {
        // ignore repeated clicks
        if (!ViewUtils.isFastClick(new Object[]{view}, this, 89)) {
            // Each id listed in @OnClick has its own case, so the default branch is never reached
            // from the bound views.
            switch (view.getId()) {
                case R.id.about_us_view:
                    openActivity(AboutUsActivity.class);
                    return;
                case R.id.clear_cache_view:
                    showClearCacheDialog();
                    return;
                case R.id.modify_password_view:
                    // The password screen receives a verify type, the prefix from
                    // R.string.plus_86, and the phone number read through getUserOrEmpty.
                    Bundle bundle = new Bundle();
                    bundle.putInt("VerifyType", 3);
                    bundle.putString("PhoneNumPrefix", getResources().getString(R.string.plus_86));
                    bundle.putString("PhoneNum", UserManager.getUserOrEmpty().getPhoneNumber());
                    openActivityWithBundle(ModifyPasswordActivity.class, bundle);
                    return;
                case R.id.select_language_view:
                    showLanguageDialog();
                    return;
                case R.id.suggestion_feedback_view:
                    openActivity(FeedbackActivity.class);
                    return;
                case R.id.blacklist_view:
                    openActivity(BlacklistNewActivity.class);
                    return;
                case R.id.cancel_account:
                    showCancelAccountDialog();
                    return;
                case R.id.check_update_view:
                    // Any update error comes back to this screen through onEvent.
                    UpdateManager.INSTANCE.checkUpdate(activity,getSupportFragmentManager());


                    return;
                case R.id.exit_login:
                    showLogoutDialog();
                    return;
                case R.id.message_notify_view:
                    openActivity(MsgNotifySettingActivity.class);
                    return;
                case R.id.personal_information_view:
                    openActivity(PersonInfoActivity.class);
                    return;
                case R.id.my_voice_card_view:
                    openActivity(MyVoiceCardActivity.class);
                    return;
                case R.id.privacy_setting_view:
                    openActivity(PrivacySetting2Activity.class);
                    return;
                default:
                    return;
            }
        }
    }

    public void showClearCacheDialog() {
        // The dialog shows cacheSize as it is when the dialog opens. Only the positive button
        // clears the cache.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title(R.string.clear_cache).content((CharSequence) this.cacheSize).positiveText(R.string.sure_clear).negativeText(R.string.not_clear_now).cancelable(true).onPositive((dialog, which) -> {
            clearCache();
        }).typeface(Typeface.DEFAULT, null).show();
    }

    public void showCancelAccountDialog() {
        // The cancellation request is sent only from the positive button.
        DialogHelper.createBuilder(this).setMessageRes(R.string.confirm_submit_cancellation_request).setCancelable2(true).setNegativeTextRes(R.string.cancel).setPositiveTextRes(R.string.determine).setPositiveListener(view -> {
            cancelAccount();
        }).show();
    }

    public void showLogoutDialog() {
        // Only the positive answer logs out, through LoginUtils.logoutAndNavigate.
        DialogUtils.showYesNoDialog(this, null, ResourceUtils.getString2(R.string.whether_log_out), true, true, (dialog, which) -> logout(), null);
    }

}
