package app.mvp.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tendcloud.tenddata.TCAgent;

import app.util2.DimensionUtils;
import app.util2.ViewUtils;

import app.common.AppResources;
import app.di.module2.FragmentModule;
import e.a.a.g_2;
import com.ixrivex.common.widget.progress.ProgressDialog;

import k.a.a.j_2;
import k.a.a.k_2;
import k.a.a.ISupportFragment;
import k.a.a.b_2;

import g.a.u0.CompositeDisposable;
import g.a.u0.Disposable;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Base fragment that forwards its lifecycle and navigation calls to delegate. It also owns two
 * progress dialogs, the request disposables and optional page tracking.
 */
public abstract class BaseFragment extends Fragment implements FragmentMembersInjector {

    protected final j_2 delegate = new j_2(this);

    protected FragmentActivity activity;
    protected boolean lazyPending = false;
    // 显示加载进度条
    private g_2 loadingDialog;
    /**
     * Separate from loadingDialog. Cancelling this dialog disposes requestDisposable.
     */
    private ProgressDialog progressDialog;

    protected Unbinder unbinder;
    protected boolean viewBound;
    protected View rootView;
    /**
     * Holds one request at a time. Setting a new one replaces the reference without disposing the
     * old one. It is not part of the composite, so disposeRequest leaves it alone.
     */
    protected Disposable requestDisposable;
    protected CompositeDisposable disposable;

    /**
     * Does nothing when no request has been set.
     */
    private void disposePending() {
        if (this.requestDisposable != null && !requestDisposable.a()) {
            this.requestDisposable.dispose();
        }
    }

    @Override
    public void onEnterStart() {
        this.delegate.p();
        // Page tracking runs only when shouldTrackPage returns true. It pairs with the page-end
        // call in onPauseSupport, and both use the class name.
        if (shouldTrackPage()) TCAgent.onPageStart(activity, getClass().getName());
    }

    @Override
    public void injectView() {
        if (lazyPending)
            injectCache();
    }

    protected void disposeRequest() {
        if (this.disposable != null) {
            this.disposable.dispose();
            // Nulled so that the next addDisposable builds a new composite rather than reusing the
            // disposed one.
            this.disposable = null;
        }
    }

    protected FragmentModule createPresenter() {
        return new FragmentModule(this);
    }

    public ISupportFragment getHelper() {
        return k_2.a(this);
    }

    /**
     * 获取加载对话框
     *
     * @return 加载对话框
     */
    public g_2 getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new g_2.e_2(activity).
                    a(true, 100).i(AppResources.WaitDialogCallback.please_wait).
                    b(true).
                    c(false).d();
        }
        return loadingDialog;
    }

    public ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            // Uses the activity field, so the fragment must be attached before the first call.
            progressDialog = new ProgressDialog(activity);
            // Cancelling the progress dialog also cancels the pending request.
            progressDialog.setOnCancelListener(dialog -> disposePending());

        }
        return progressDialog;
    }

    public ISupportFragment getChildManagerHelper() {
        return k_2.c(getChildFragmentManager());
    }

    public ISupportFragment getManagerHelper() {
        return k_2.c(getFragmentManager());
    }

    @Override
    public void injectBase() {
    }

    @Override
    public void injectRepository() {
    }

    public void addDisposable(Disposable d) {
        if (this.disposable == null)
            this.disposable = new CompositeDisposable();
        this.disposable.b(d);
    }

    protected void onVisibleLazy() {
        delegate.g();
    }

    /**
     * The request is stored as requestDisposable, not added to the composite. Only cancelling the
     * progress dialog disposes it; onDestroyView does not.
     */
    public void addDisposableAndShowProgress(Disposable d) {
        setRequestDisposable(d);
        showProgress();
    }

    @Override
    public void injectCache() {

    }

    public void hideLoading() {
        getLoadingDialog().dismiss();
    }

    public void onSupportPaused() {
        delegate.r();
    }

    /**
     * 显示加载对话框
     *
     * @param message 显示的信息
     */
    public void showLoadingMessage(String message) {
        getLoadingDialog().a((CharSequence) message);
        showLoadingIfActive();
    }

    public void onSupportResumed() {
        delegate.q();
    }

    public void setRequestDisposable(Disposable requestDisposable) {
        this.requestDisposable = requestDisposable;
    }

    public int spToPx(float sp) {
        return DimensionUtils.spToPx(sp);
    }

    public void hideProgress() {
        // Creates the dialog if none exists yet, only to dismiss it.
        getProgressDialog().dismiss();
    }

    protected void initViews() {
    }

    @Override
    public void onSupportCreate(Bundle savedInstanceState) {
        this.delegate.c(savedInstanceState);
    }

    /**
     * Default false. Subclasses return true to report page start and page end.
     */
    protected boolean shouldTrackPage() {
        return false;
    }

    @Override
    public boolean isSupportVisible() {
        return delegate.i();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return delegate.j();
    }

    @Override
    public j_2 getSupportDelegate() {
        return this.delegate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.delegate.a(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be a FragmentActivity, or this cast throws. The field is assigned after
        // super returns, so any value set during that call is replaced.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.delegate.b(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return this.delegate.a(transit, enter, nextAnim);
    }

    protected int getLayoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Zero or negative means no layout: inflation and binding are skipped, and initViews still
        // runs.
        if (getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.a(this, rootView);
            viewBound = true;
        }
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        this.delegate.k();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        this.delegate.l();
        super.onDestroyView();
        disposeRequest();
        if (unbinder != null) {
            unbinder.a();
            viewBound = false;
        }
        // Cleared so that injectView skips injectCache until onSupportPreCreate sets the flag
        // again.
        lazyPending = false;
        // Dropped so that a later onCreateView without a layout returns null instead of the
        // destroyed view.
        rootView = null;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.delegate.a(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.delegate.m();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.delegate.n();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        this.delegate.f(outState);
    }

    @Override
    public b_2 getSwipeBack() {
        return delegate.a();
    }

    public void showLoadingIfActive() {
        // Shows the dialog only while the activity is alive; otherwise the message is set but
        // nothing appears.
        if (ViewUtils.isActivityAlive(activity)) {
            getLoadingDialog().show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.delegate.b(isVisibleToUser);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return this.delegate.e();
    }

    @Override
    public final boolean isSupportHidden() {
        return delegate.h();
    }

    @Override
    public void onPauseSupport() {
        this.delegate.o();
        if (shouldTrackPage()) TCAgent.onPageEnd(activity, getClass().getName());
    }

    public void showProgress() {
        // Unlike showLoadingIfActive, this does not check that the activity is alive.
        getProgressDialog().show();
    }

    @Override
    public void onSupportPreCreate(@Nullable Bundle savedInstanceState) {
        this.delegate.d(savedInstanceState);
        lazyPending = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.delegate.a(activity);
        // The activity field is taken from the delegate instead of the argument.
        this.activity = this.delegate.b();
    }

    @Override
    @Deprecated
    public void enqueueAction(Runnable runnable) {
        this.delegate.a(runnable);
    }

    public void setHelperTarget(ISupportFragment childFragment) {
        this.delegate.e(childFragment);
    }

    @Override
    public void putNewBundle(Bundle newBundle) {
        this.delegate.g(newBundle);
    }

    public int dpToPx(float dp) {
        return DimensionUtils.dpToPx(dp);
    }

    public void pushFragment(ISupportFragment to) {
        this.delegate.b(to);
    }

    @Override
    public void postAction(Runnable action) {
        this.delegate.b(action);
    }

    public void startFragmentForResult(ISupportFragment fragment, int requestCode) {
        this.delegate.d(fragment, requestCode);
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator animator) {
        this.delegate.a(animator);
    }

    public void startPage(Class<?> to, boolean launchSingleTop) {
        this.delegate.b(to, launchSingleTop);
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.delegate.a(resultCode, bundle);
    }

    public void startPageWithCallback(Class<?> to, boolean addToBackStack, Runnable onFragmentResult) {
        this.delegate.b(to, addToBackStack, onFragmentResult);
    }

    @Override
    public void startFragmentForResultBundle(int requestCode, int resultCode, Bundle bundle) {
        this.delegate.a(requestCode, resultCode, bundle);
    }

    public void startPageWithCallbackAndCode(Class<?> to, boolean addToBackStack, Runnable onFragmentResult, int requestCode) {
        this.delegate.b(to, addToBackStack, onFragmentResult, requestCode);
    }

    @Override
    public void restoreStateFromBundle(Bundle savedInstanceState) {
        this.delegate.e(savedInstanceState);
    }

    /**
     * @see #findChildFragment(Class).
     */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Searches the fragment manager this fragment belongs to. findChildFragment searches the
        // child manager instead.
        return k_2.a(getFragmentManager(), fragmentClass);
    }

    protected void bindView(View view) {
        this.delegate.b(view);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        this.delegate.a(containerId, toFragment);
    }

    public void loadRootFragmentWithOptions(int containerId, ISupportFragment to, boolean addToBackStack, boolean allowAnimation) {
        this.delegate.a(containerId, to, addToBackStack, allowAnimation);
    }

    public void loadMultipleRootFragments(int containerId, int showPosition, ISupportFragment... toFragments) {
        this.delegate.a(containerId, showPosition, toFragments);
    }

    public void loadFragment(ISupportFragment toFragment) {
        this.delegate.a(toFragment);
    }

    public void addFragmentPair(ISupportFragment currentFragment, ISupportFragment toFragment) {
        this.delegate.a(currentFragment, toFragment);
    }

    public void addFragmentToStack(ISupportFragment to, int launchMode) {
        this.delegate.a(to, launchMode);
    }

    public void startFragmentFrom(ISupportFragment currentFragment, Class<?> to, boolean launchSingleTask) {
        this.delegate.a(currentFragment, to, launchSingleTask);
    }

    public void switchFragment(ISupportFragment currentFragment, boolean channelSameFragment) {
        this.delegate.b(currentFragment, channelSameFragment);
    }

    public void popTo(Class<?> to, boolean includeTargetFragment) {
        this.delegate.a(to, includeTargetFragment);
    }

    public void popToWithCallback(Class<?> to, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        this.delegate.a(to, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToWithCallbackAndCode(Class<?> to, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int setFragmentResultCode) {
        this.delegate.a(to, includeTargetFragment, afterPopTransactionRunnable, setFragmentResultCode);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return k_2.a(getChildFragmentManager(), fragmentClass);
    }
}
