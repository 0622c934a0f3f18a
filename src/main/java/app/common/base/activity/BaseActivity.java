/*
 * Abstract base for the app's activities that couples an AppCompat activity to a Fragmentation
 * SupportActivityDelegate. It adds a lazily built custom action bar, wait and progress dialogs
 * tied to one cancellable RxJava task, and Intent launch helpers. onCreate fixes the setup order:
 * theme, delegate, status bar, hidden support action bar, content view with ButterKnife binding,
 * then the initRouter, initView, initData and initListener hooks. Most fragment navigation methods
 * forward one-to-one to the delegate, which also sees each touch and back press first.
 * Subscriptions collected with addDisposable are disposed in onDestroy, while the pending
 * disposable is disposed when the user cancels a loading dialog.
 */
package app.common.base.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.ixrivex.common.base.view.CommonActionBar;
import com.ixrivex.common.widget.progress.ProgressDialog;

import com.ixrivex.awoo.R;
import app.mvp.click.ThrottledClickListener;
import app.di.module2.ActivityModule;
import app.util2.DialogUtils;
import app.util2.DimensionUtils;
import app.util2.MainThreadHandler;
import app.util2.ResourceUtils;
import app.util2.StatusBarUtils;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.jokar.multilanguages.library.MultiLanguage;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class BaseActivity extends AppCompatActivity implements ISupportActivity {
    /**
     * Created with the instance, so it exists before onCreate forwards the saved state to it;
     * lifecycle, touch, back and navigation calls below all go through this one delegate.
     */
    final SupportActivityDelegate supportDelegate = new SupportActivityDelegate(this);
    /**
     * True between onResume and onPause.
     */
    protected boolean resumed;
    /**
     * Guards onFirstFocus so that it fires once per instance, the first time the window gains
     * focus.
     */
    protected boolean focusNotified;
    /**
     * Built by initActionBar; stays null when the activity has no support action bar.
     */
    private CommonActionBar actionBar;
    /**
     * Assigned to this in onCreate before the init hooks run; showEmpty checks this field.
     */
    protected AppCompatActivity activity;
    /**
     * Created on the first addDisposable call and disposed, but not set back to null, in
     * onDestroy.
     */
    protected CompositeDisposable disposables;
    /**
     * Holds one cancellable task for the current loading dialog; setting a new one replaces the
     * reference, and cancelling either dialog disposes whatever it holds at that moment.
     */
    protected Disposable pendingDisposable;
    private MaterialDialog waitDialog;
    private ProgressDialog progressDialog;
    protected TextView rightTextView;

    public BaseActivity() {
    }

    /**
     * Skips disposal when there is no pending task or it is already disposed.
     */
    private void disposePending() {
        if (this.pendingDisposable != null && !this.pendingDisposable.isDisposed()) {
            this.pendingDisposable.dispose();
        }
    }

    protected void disposeAll() {
        if (this.disposables != null) {
            this.disposables.dispose();
        }
    }

    public String getActionBarTitle() {
        // Unlike getCommonActionBar, this getter does not build the bar, so it returns null until
        // the bar exists.
        return this.actionBar == null ? null : this.actionBar.getTitle();
    }

    protected ActivityModule createHelper() {
        return new ActivityModule(this);
    }

    protected CommonActionBar getCommonActionBar() {
        // Builds the bar with a null title on first use; can still return null when initActionBar
        // could not build it.
        this.ensureActionBar();
        return this.actionBar;
    }

    public MaterialDialog getWaitDialog() {
        if (this.waitDialog == null) {
            // Built once and reused: an indeterminate spinner that the back key can cancel but an
            // outside touch cannot, and a cancel disposes the pending task.
            this.waitDialog = new MaterialDialog.Builder(this)
                    .progress(true, 100)
                    .content(R.string.please_wait)
                    .cancelable(true).canceledOnTouchOutside(false)
                    .cancelListener((DialogInterface.OnCancelListener) dialog -> disposePending())
                    .build();
        }

        return this.waitDialog;
    }

    public ProgressDialog getProgressDialog() {
        if (this.progressDialog == null) {
            // Built once; cancelling it also disposes the pending task, as the wait dialog does.
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setOnCancelListener(dialogInterface -> this.disposePending());
        }

        return this.progressDialog;
    }

    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(this.getSupportFragmentManager());
    }

    protected void ensureActionBar() {
        // initActionBar(null) only builds when no bar exists; it does nothing without a support
        // action bar, leaving the field null.
        if (this.actionBar == null) {
            this.initActionBar(null);
        }

    }

    protected void setStatusBarTranslucent() {
        StatusBarUtils.setLightStatusBar(this, true);
    }

    protected void onActionBarCreated(RelativeLayout actionBarView) {
    }

    /**
     * Reads the right text view from the custom bar, routes its throttled clicks to
     * onRightTextClick, and casts its layout params to RelativeLayout.LayoutParams before handing
     * both to onRightTextViewReady.
     */
    protected final void initRightText() {
        this.rightTextView = this.getCommonActionBar().getRightTextView();
        this.rightTextView.setOnClickListener(new ThrottledClickListener(this::onRightTextClick));
        this.onRightTextViewReady(this.rightTextView, (RelativeLayout.LayoutParams) this.rightTextView.getLayoutParams());
    }

    protected void onRightTextViewReady(@NonNull TextView rightTextView, @NonNull RelativeLayout.LayoutParams rightTextParam) {
    }

    protected void setToolbar(Toolbar mToolBar) {
        this.setToolbar(mToolBar, null);
    }

    /**
     * The title goes on the Toolbar before setSupportActionBar and again on the resulting
     * ActionBar; when no ActionBar results, the method returns before the up arrow and navigation
     * click are set.
     */
    protected void setToolbar(Toolbar mToolBar, String title) {
        mToolBar.setTitle(title);
        this.setSupportActionBar(mToolBar);
        if (this.getSupportActionBar() == null) {
            return;
        }
        this.getSupportActionBar().setTitle(title);
        this.getSupportActionBar().setDisplayShowCustomEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Navigation clicks call finish directly, so an override of goBack does not affect this
        // toolbar.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });
    }

    protected void initRouter() {
        StatusBarUtils.setStatusBarColor(this);
    }

    public void setActionBarTitle(CharSequence title) {
        this.ensureActionBar();
        this.actionBar.setTitle(title);
    }

    protected void goBack() {
        this.finish();
    }

    protected void showToast(String message) {
        DialogUtils.showMessage(this, message);
    }

    /**
     * Reuses the wait dialog with new text and shows it through showEmpty's alive check; the
     * ProgressDialog that showLoading() opens is not involved.
     */
    public void showLoading(String hint) {
        this.getWaitDialog().setContent((CharSequence) hint);
        this.showEmpty();
    }

    public void pop() {
        this.supportDelegate.pop();
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The delegate sees the event first; when it returns true the normal view dispatch is
        // skipped by short-circuit.
        return this.supportDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    public boolean isActionBarEnabled() {
        return true;
    }

    /**
     * Once a bar exists, it is returned unchanged and the text for titleID is not applied.
     */
    protected CommonActionBar createActionBarFromRes(int titleID) {
        return this.initActionBar(this.getResources().getString(titleID));
    }

    public void setActionBarTitleRes(int titleId) {
        this.setActionBarTitle(this.getResources().getString(titleId));
    }

    /**
     * Default back handling of the delegate; subclasses change back behaviour here, since
     * onBackPressed is final.
     */
    @Override
    public void onBackPressedSupport() {
        this.supportDelegate.onBackPressedSupport();
    }

    protected void showSnackbarRes(int msgId) {
        ToastUtils.showShort(msgId);
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return this.supportDelegate;
    }

    /**
     * Final so that every back press reaches the delegate first.
     */
    public final void onBackPressed() {
        this.supportDelegate.onBackPressed();
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme id above 0 is applied before the content view is inflated, so the layout uses
        // it; 0 keeps the declared theme.
        if (this.getThemeResId() > 0) {
            this.setTheme(this.getThemeResId());
        }
        this.supportDelegate.onCreate(savedInstanceState);
        this.setStatusBarTranslucent();
        // The support action bar starts hidden; initActionBar shows it again when the custom bar
        // is built.
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }

        // A layout id of 0 skips both setContentView and ButterKnife binding.
        if (this.getLayoutResId() > 0) {
            this.setContentView(this.getLayoutResId());
            ButterKnife.bind(this);
        }
        this.initRouter();
        // Set before the init hooks so that showEmpty, which checks this field, works from inside
        // them.
        activity = this;
        this.initView();
        this.initData();
        this.initListener();
    }

    protected void onDestroy() {
        // Delegate and framework teardown run first; subscriptions are disposed last.
        this.supportDelegate.onDestroy();
        super.onDestroy();
        this.disposeAll();
    }

    protected void onPause() {
        super.onPause();
        this.resumed = false;
    }

    /**
     * Works only on the first call with a support action bar present: styles that bar flat in
     * colorMain, turns off its home, up and logo display, and installs a CommonActionBar as a
     * custom view filling it. Other calls return the current field unchanged.
     */
    protected CommonActionBar initActionBar(CharSequence actionTitle) {
        ActionBar activityActionBar = this.getSupportActionBar();
        if (activityActionBar != null && this.actionBar == null) {
            activityActionBar.setElevation(0.0F);
            activityActionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorMain)));
            activityActionBar.show();
            activityActionBar.setDisplayHomeAsUpEnabled(false);
            activityActionBar.setDisplayShowHomeEnabled(false);
            activityActionBar.setDisplayUseLogoEnabled(false);
            activityActionBar.setHomeButtonEnabled(false);
            activityActionBar.setDisplayShowCustomEnabled(true);
            this.actionBar = new CommonActionBar(this);
            // Black title and a black back arrow whose click calls goBack, which subclasses may
            // override.
            this.actionBar.setTitle(actionTitle).setTitleColor(Color.BLACK).setLeftImageRes(R.drawable.action_bar_return_black).setLeftClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    BaseActivity.this.goBack();
                }
            });
            // The hook runs before the bar is attached as the custom view. onRightTextClick is the
            // right text's click (initRightText), so it isn't called here.
            this.onRightViewCreated(this.actionBar.getRightView());
            activityActionBar.setCustomView(this.actionBar, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            // The bar's Toolbar keeps 16dp free at each side by default; the custom bar takes its whole width.
            if (this.actionBar.getParent() instanceof Toolbar) {
                ((Toolbar) this.actionBar.getParent()).setContentInsetsAbsolute(0, 0);
            }
        }
        return this.actionBar;
    }

    protected void onRightTextClick(View view) {
    }

    protected void onRightViewCreated(RelativeLayout rightView) {
    }

    protected void onResume() {
        super.onResume();
        this.resumed = true;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // focusNotified is never reset, so onFirstFocus runs at most once even when focus is lost
        // and regained.
        if (hasFocus && !this.focusNotified) {
            this.focusNotified = true;
            this.onFirstFocus();
        }

    }

    protected void onFirstFocus() {
    }

    protected int getLayoutResId() {
        return 0;
    }

    public int getThemeResId() {
        return 0;
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initView() {
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return this.supportDelegate.extraTransaction();
    }

    public void showEmpty() {
        // Shows the wait dialog only while the activity field passes ViewUtils.isActivityAlive;
        // the dialog keeps whatever text it last had.
        if (ViewUtils.isActivityAlive(this.activity)) {
            this.getWaitDialog().show();
        }
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return supportDelegate.getFragmentAnimator();
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Overwrites every field of a non-null override with the base context's current
        // configuration, so what super applies equals the configuration of the context set up in
        // attachBaseContext; a null override passes through unchanged.
        if (overrideConfiguration != null) {
            overrideConfiguration.setTo(this.getBaseContext().getResources().getConfiguration());
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is the one returned by MultiLanguage.setLocal.
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        supportDelegate.setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public void post(Runnable action) {
        supportDelegate.post(action);
    }

    public void loadFragmentAtContainer(int containerId, @NonNull ISupportFragment toFragment) {
        supportDelegate.loadRootFragment(containerId, toFragment);
    }

    /**
     * addToBack and animate go straight to the delegate's loadRootFragment.
     */
    public void loadFragmentAtContainer(int containerId, ISupportFragment toFragment, boolean addToBack, boolean animate) {
        supportDelegate.loadRootFragment(containerId, toFragment, addToBack, animate);
    }

    /**
     * showPosition picks which of toFragments is shown inside containerId.
     */
    public void loadMultiRootFragments(int containerId, int showPosition, ISupportFragment... toFragments) {
        supportDelegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    public void startFragment(ISupportFragment toFragment) {
        supportDelegate.start(toFragment);
    }

    /**
     * Both fragments go to the delegate's two-argument showHideFragment in the given order.
     */
    public void startFragmentFrom(ISupportFragment fromFragment, ISupportFragment toFragment) {
        supportDelegate.showHideFragment(fromFragment, toFragment);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        supportDelegate.onPostCreate(savedInstanceState);
    }

    public void startFragmentForResult(ISupportFragment fragment, int requestCode) {
        supportDelegate.startForResult(fragment, requestCode);
    }

    public void startWithPopFrom(ISupportFragment fromFragment, Class<?> toFragmentClass, boolean includeSelf) {
        supportDelegate.startWithPopTo(fromFragment, toFragmentClass, includeSelf);
    }

    /**
     * Forwards to the delegate's replaceFragment with the addToBack flag.
     */
    public void startFragmentAnim(ISupportFragment toFragment, boolean addToBack) {
        supportDelegate.replaceFragment(toFragment, addToBack);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        supportDelegate.popTo(targetFragmentClass, includeTargetFragment);
    }

    public void popToWithAction(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        supportDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToWithActionDelayed(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int timeDelay) {
        // timeDelay reaches the delegate's popTo together with the runnable to run after the pop.
        supportDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, timeDelay);
    }

    /**
     * Finds the fragment of the given class in the support fragment manager.
     */
    public <T extends ISupportFragment> T findFragment(Class<T> toFragmentClass) {
        return SupportHelper.findFragment(getSupportFragmentManager(), toFragmentClass);
    }

    public void setBackgroundRes(@DrawableRes int resId) {
        supportDelegate.setDefaultFragmentBackground(resId);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return supportDelegate.onCreateFragmentAnimator();
    }

    public void setPendingDisposable(Disposable pendingDisposable) {
        // Only stores the reference; it is not added to disposables, so onDestroy does not dispose
        // it.
        this.pendingDisposable = pendingDisposable;
    }

    public void addDisposableAndShowProgress(Disposable disposable) {
        // Binds the task to the cancellable ProgressDialog; hideLoading or dismissDialog closes
        // it.
        this.setPendingDisposable(disposable);
        this.showLoading();
    }

    public void addDisposableAndShowWait(Disposable disposable) {
        // Same binding, but with the wait dialog, shown only while the activity is alive.
        this.setPendingDisposable(disposable);
        this.showEmpty();
    }

    /**
     * Closes the wait dialog, which showLoading(String), showEmpty and addDisposableAndShowWait
     * open, and the progress dialog of showLoading(), which most of its callers close here.
     */
    public void hideLoading() {
        // Both getters create their dialog if needed, so this works even if a dialog was never
        // shown.
        this.getWaitDialog().dismiss();
        this.dismissDialog();
    }

    public void dismissDialog() {
        this.getProgressDialog().dismiss();
    }

    public int pxToDp(float pxValue) {
        // Divides by screen density and adds 0.5 before truncating, which rounds positive values:
        // 31 px at density 2.0 gives 15.5 + 0.5 = 16.0, so 16; 30 px gives 15.0 + 0.5 = 15.5,
        // truncated to 15.
        return (int) (pxValue / this.getResources().getDisplayMetrics().density + 0.5f);
    }

    protected void openActivity(Class<?> clazz) {
        this.openActivityWithBundle(clazz, null);
    }

    protected void openActivityWithBundle(Class<?> clazz, Bundle extras) {
        this.launchActivity(clazz, extras, false);
    }

    public void replaceFragment(ISupportFragment childFragment) {
        // Hands only the fragment to show to the delegate's one-argument showHideFragment.
        this.supportDelegate.showHideFragment(childFragment);
    }

    protected void openActivityAndFinish(Class<?> clazz) {
        this.launchActivity(clazz, (Bundle) null, true);
    }

    public void loadRootFragment(ISupportFragment fragment) {
        // Uses the delegate's startWithPop, not a root load; loadRootFragmentInto is the
        // container-based root load.
        this.supportDelegate.startWithPop(fragment);
    }

    public void loadRootFragmentInto(ISupportFragment fragment, final int containerId) {
        this.supportDelegate.loadRootFragment(containerId, fragment);
    }

    protected void showDialogRes(int msgId, MaterialDialog.SingleButtonCallback callback) {
        this.showDialog(ResourceUtils.getString2(msgId), callback);
    }

    protected void showDialog(String message, MaterialDialog.SingleButtonCallback callback) {
        DialogUtils.showDialog(this, message, callback);
    }

    public void addDisposable(Disposable subscription) {
        // Lazily created; after disposeAll the same disposed composite stays in place, and RxJava
        // disposes anything added to it at once.
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }

        this.disposables.add(subscription);
    }

    public void showLoadingWithDisposable(String msg, Disposable subscription) {
        // Binds the task and shows the wait dialog with msg, so cancelling the dialog disposes the
        // task.
        this.setPendingDisposable(subscription);
        this.showLoading(msg);
    }

    public void showLoading() {
        this.getProgressDialog().show();
    }

    protected void launchActivity(Class<?> clazz, Bundle extras, boolean finishSelf) {
        Intent intent = new Intent(this, clazz);
        // Extras are copied onto the Intent only when non-null.
        if (extras != null) {
            intent.putExtras(extras);
        }

        this.startActivity(intent);
        if (finishSelf) {
            // finish is posted with zero delay to MainThreadHandler's handler rather than called
            // directly, so it runs as a later message on that queue, not inside this call.
            MainThreadHandler.getHandler().postDelayed(new Runnable() {
                public void run() {
                    BaseActivity.this.finish();
                }
            }, 0L);
        }

    }

    protected void launchActivityAndFinish(Class<?> clazz, Bundle extras) {
        this.launchActivity(clazz, extras, true);
    }

    protected void openActivityForResult(Class<?> clazz, int requestCode) {
        this.openActivityForResult(clazz, requestCode, (Bundle) null);
    }

    protected void openActivityForResult(Class<?> clazz, int requestCode, Bundle extras) {
        Intent intent = new Intent(this, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }

        // The result returns through onActivityResult with the same requestCode.
        this.startActivityForResult(intent, requestCode);
    }

    protected void removeFragmentState(Bundle savedInstanceState) {
        // Removes the saved-state keys of the platform and support fragment managers so they find
        // no fragments to restore; this only matters if done before super.onCreate reads the
        // bundle.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
        }

    }

    public int dpToPx(float dpValue) {
        return DimensionUtils.dpToPx(dpValue);
    }

    protected void showSnackbar(String msg) {
        // Shows a short toast through ToastUtils, as showSnackbarRes does for a resource id.
        ToastUtils.showShort(msg);
    }

    public void hideSupportFragment(Fragment toFragment) {
        // commitAllowingStateLoss lets the hide commit even after state is saved, at the cost that
        // the hide may be absent from the saved state.
        this.getSupportFragmentManager().beginTransaction().hide(toFragment).commitAllowingStateLoss();
    }

}
