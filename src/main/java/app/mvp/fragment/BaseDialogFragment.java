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
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util2.ViewUtils;

import app.common.AppResources;
import app.di.module2.FragmentModule;
import e.a.a.g_2;

import k.a.a.j_2;
import k.a.a.k_2;
import k.a.a.ISupportFragment;
import k.a.a.b_2;

import g.a.u0.CompositeDisposable;
import g.a.u0.Disposable;

import m.d.a.d_2;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Base dialog fragment that forwards its lifecycle and navigation calls to delegate. Subclasses
 * supply a layout through getLayoutId and set up views in initViews.
 */
public abstract class BaseDialogFragment extends AppCompatDialogFragment implements FragmentMembersInjector {

    /**
     * Built with this fragment at construction. Overrides of the lifecycle methods below must keep
     * calling super so the delegate still receives each event.
     */
    protected final j_2 delegate = new j_2(this);
    protected FragmentActivity activity;
    /**
     * Set in onSupportPreCreate, and injectView calls injectCache only while it is true. This
     * class only ever sets it to true.
     */
    protected boolean lazyPending = false;
    // 显示加载进度条
    private g_2 loadingDialog;
    protected Unbinder unbinder;
    protected boolean viewBound;
    protected View rootView;
    protected CompositeDisposable disposable;

    @Override
    public void onEnterStart() {
        delegate.p();
    }

    @Override
    public void injectView() {
        if (lazyPending)
            injectCache();
    }

    /**
     * Disposes everything added through addDisposable. It runs from onDestroyView, after super.
     */
    protected void disposeRequest() {
        if (this.disposable != null) {
            this.disposable.dispose();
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
        // Created on first use with the activity field, so the fragment must already be attached.
        // Later calls return the same instance.
        if (loadingDialog == null) {
            loadingDialog = new g_2.e_2(activity).
                    a(true, 100).i(AppResources.WaitDialogCallback.please_wait).
                    b(true).
                    c(false).d();
        }
        return loadingDialog;
    }

    public ISupportFragment getChildManagerHelper() {
        return k_2.c(getChildFragmentManager());
    }

    public ISupportFragment getManagerHelper() {
        return k_2.c(getFragmentManager());
    }

    protected void onVisibleLazy() {
        delegate.g();
    }

    @Override
    public void injectBase() {
    }

    @Override
    public void injectRepository() {
    }

    /**
     * The composite is created lazily, so no container exists until the first subscription is
     * added.
     */
    protected void addDisposable(Disposable d) {
        if (this.disposable == null)
            this.disposable = new CompositeDisposable();
        this.disposable.b(d);
    }

    public void hideLoading() {
        // Creates the dialog if none exists yet, only to dismiss it.
        getLoadingDialog().dismiss();
    }

    public void onSupportResumed() {
        delegate.q();
    }

    @Override
    public void onSupportCreate(Bundle savedInstanceState) {
        delegate.c(savedInstanceState);
    }

    @Override
    public void injectCache() {

    }

    protected void initViews() {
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
        // The text is set even when the activity is no longer alive and the dialog is therefore
        // not shown.
        getLoadingDialog().a((CharSequence) message);
        showLoadingIfActive();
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

    /**
     * Zero or any negative value means no layout: onCreateView then skips inflation and binding.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Without a layout, rootView is not assigned here, and onCreateView returns whatever
        // rootView already holds.
        if (getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.a(this, rootView);
            viewBound = true;
        }
        // Runs even when nothing was inflated, so subclasses with no layout must not touch bound
        // views here.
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
        // The delegate is notified before super, and subscriptions are disposed after it.
        this.delegate.l();
        super.onDestroyView();
        disposeRequest();
        // viewBound goes back to false only when a binder was created in onCreateView.
        if (unbinder != null) {
            unbinder.a();
            viewBound = false;
        }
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
        // Shows the dialog only while the activity is alive; otherwise the call does nothing.
        if (ViewUtils.isActivityAlive(activity)) {
            getLoadingDialog().show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.delegate.b(isVisibleToUser);
    }

    /**
     * The dialog is shown under the tag passed in by the caller.
     */
    @Override
    public void show(@d_2 FragmentManager manager, String tag) {
        // Showing after the state has been saved throws; the error is only logged.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return this.delegate.e();
    }

    /**
     * Final, so subclasses cannot change how hidden state is reported.
     */
    @Override
    public final boolean isSupportHidden() {
        return delegate.h();
    }

    @Override
    public void onPauseSupport() {
        this.delegate.o();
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

    @Override
    public void onSupportPreCreate(@Nullable Bundle savedInstanceState) {
        this.delegate.d(savedInstanceState);
        // The flag is set after the delegate has handled the saved state.
        lazyPending = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.delegate.a(activity);
        // The activity field is taken from the delegate instead of the argument.
        this.activity = this.delegate.b();
    }

    public void showDialog(@NonNull FragmentManager manager) {
        // The fully qualified class name is the tag, so every instance of one subclass shares the
        // same tag.
        show(manager, this.getClass().getName());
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
        // Searches the fragment manager this dialog belongs to. findChildFragment searches the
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
