/*
 * A dialog fragment that joins the Fragmentation library by holding a SupportFragmentDelegate and
 * passing each platform lifecycle callback and navigation call to it. Fragmentation's own
 * callbacks, such as onSupportVisible and onLazyInitView, come back through hooks a subclass can
 * override, such as onEnterStart and onSupportPreCreate. A subclass supplies a layout through
 * getLayoutId and sets up its views in initViews. onCreateView inflates the layout and binds it
 * with ButterKnife, and onDestroyView unbinds it. Rx subscriptions added with addDisposable, and
 * the loading dialog, are both released in onDestroyView. The loading dialog is built from the
 * host activity stored at attach time, so its helpers need the fragment attached first.
 */
package app.mvp.fragment;

import com.ixrivex.awoo.R;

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

import app.di.module2.FragmentModule;
import com.afollestad.materialdialogs.MaterialDialog;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class BaseDialogFragment extends AppCompatDialogFragment implements FragmentMembersInjector {

    /**
     * Built in the field initializer, so the delegate already exists when the first lifecycle
     * callback arrives.
     */
    protected final SupportFragmentDelegate delegate = new SupportFragmentDelegate(this);
    /**
     * Host activity, assigned in the onAttach overloads. It is null before attach, and
     * getLoadingDialog builds its dialog from it.
     */
    protected FragmentActivity activity;
    /**
     * Becomes true in onSupportPreCreate, after Fragmentation's lazy init. injectView calls
     * injectCache only while it is true.
     */
    protected boolean lazyPending = false;
    // 显示加载进度条
    private MaterialDialog loadingDialog;
    /**
     * Set only when onCreateView inflated a layout. While it is null, onDestroyView has nothing to
     * unbind.
     */
    protected Unbinder unbinder;
    /**
     * True from a ButterKnife bind in onCreateView until the unbind in onDestroyView.
     */
    protected boolean viewBound;
    /**
     * Stays null when getLayoutId returns 0 or less.
     */
    protected View rootView;
    /**
     * Created on the first addDisposable call. It stays null if nothing is ever added.
     */
    protected CompositeDisposable disposable;

    /**
     * Reached from onSupportVisible. An override must call super, or the delegate is never told
     * the fragment became visible.
     */
    public void onEnterStart() {
        delegate.onSupportVisible();
    }

    @Override
    public void injectView() {
        // Does nothing until lazy init has set lazyPending.
        if (lazyPending)
            injectCache();
    }

    protected void disposeRequest() {
        if (this.disposable != null) {
            // clear() disposes every collected subscription but leaves the composite usable, so
            // addDisposable can keep adding to the same instance after a view is rebuilt.
            this.disposable.clear();
        }
    }

    /**
     * Returns a new FragmentModule bound to this fragment on each call.
     */
    protected FragmentModule createPresenter() {
        return new FragmentModule(this);
    }

    /**
     * Asks SupportHelper for the fragment that sits before this one in its stack.
     */
    public ISupportFragment getHelper() {
        return SupportHelper.getPreFragment(this);
    }

    /**
     * 获取加载对话框
     *
     * @return 加载对话框
     */
    public MaterialDialog getLoadingDialog() {
        // Built on first use from activity and then reused, so text set by showLoadingMessage
        // stays until changed again. The back key cancels the dialog; a touch outside it does not.
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(activity).
                    progress(true, 100).content(R.string.please_wait).
                    cancelable(true).
                    canceledOnTouchOutside(false).build();
        }
        return loadingDialog;
    }

    public ISupportFragment getChildManagerHelper() {
        return SupportHelper.getTopFragment(getChildFragmentManager());
    }

    public ISupportFragment getManagerHelper() {
        return SupportHelper.getTopFragment(getFragmentManager());
    }

    /**
     * Its only effect is to hide the soft keyboard through the delegate.
     */
    protected void onVisibleLazy() {
        delegate.hideSoftInput();
    }

    @Override
    public void injectBase() {
    }

    @Override
    public void injectRepository() {
    }

    protected void addDisposable(Disposable d) {
        // The composite is created lazily on the first add. Everything added is cleared together
        // by disposeRequest when the view is destroyed.
        if (this.disposable == null)
            this.disposable = new CompositeDisposable();
        this.disposable.add(d);
    }

    public void hideLoading() {
        // getLoadingDialog builds the dialog if none exists, so this call works even when nothing
        // was ever shown.
        getLoadingDialog().dismiss();
    }

    public void onSupportResumed() {
        // Passes the call to delegate.popChild, which works on this fragment's child stack.
        delegate.popChild();
    }

    public void onSupportCreate(Bundle savedInstanceState) {
        // Reached from onEnterAnimationEnd. An override must call super so the delegate still
        // receives the saved state.
        delegate.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void injectCache() {

    }

    protected void initViews() {
    }

    public void onSupportPaused() {
        // Passes the call to delegate.pop, which works on the stack that holds this fragment.
        delegate.pop();
    }

    /**
     * 显示加载对话框
     *
     * @param message 显示的信息
     */
    public void showLoadingMessage(String message) {
        // The text is replaced before showing, so a dialog already on screen updates in place. The
        // cast selects the CharSequence overload of setContent.
        getLoadingDialog().setContent((CharSequence) message);
        showLoadingIfActive();
    }

    @Override
    public boolean isSupportVisible() {
        return delegate.isSupportVisible();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return delegate.getFragmentAnimator();
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return this.delegate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Each platform callback calls super and then the delegate, except onDestroy and
        // onDestroyView, which call the delegate first. This keeps Fragmentation's visibility and
        // animation state in step with the platform.
        super.onActivityCreated(savedInstanceState);
        this.delegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach(context) also calls onAttach(Activity) below when a host activity exists.
        // The cast on the next line therefore runs last and sets the final value.
        super.onAttach(context);
        // Throws ClassCastException if the context is not a FragmentActivity.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.delegate.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Lets Fragmentation supply the enter and exit animations for transactions it runs.
        return this.delegate.onCreateAnimation(transit, enter, nextAnim);
    }

    protected int getLayoutId() {
        // Subclasses return a layout resource. The default of 0, or any value of 0 or less, skips
        // inflation.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With a positive id, the layout is inflated without attaching it to container,
        // ButterKnife binds the fields and viewBound becomes true. With the default 0, rootView
        // stays null and null is returned. initViews runs in both cases, so it must not assume
        // bound views.
        if (getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            viewBound = true;
        }
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        this.delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        this.delegate.onDestroyView();
        super.onDestroyView();
        // Subscriptions are cleared and the loading dialog is dismissed before ButterKnife
        // unbinds. Pending results are cut off while the bound fields still point at views.
        disposeRequest();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
            // viewBound is reset only when a binding existed.
            viewBound = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.delegate.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.delegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.delegate.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        this.delegate.onSaveInstanceState(outState);
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return delegate.extraTransaction();
    }

    public void showLoadingIfActive() {
        // The dialog is shown only when ViewUtils.isActivityAlive reports the host as alive;
        // otherwise the call is skipped silently.
        if (ViewUtils.isActivityAlive(activity)) {
            getLoadingDialog().show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint goes to the delegate so it can work out visibility for pager-hosted fragments.
        this.delegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void show(@NotNull FragmentManager manager, String tag) {
        // Showing after the state has been saved throws; the error is only logged.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return this.delegate.onCreateFragmentAnimator();
    }

    public final boolean isSupportHidden() {
        return delegate.isSupportVisible();
    }

    public void onPauseSupport() {
        // Reached from onSupportInvisible. An override must call super to keep the delegate
        // informed.
        this.delegate.onSupportInvisible();
    }

    @Override
    @Deprecated
    public void enqueueAction(Runnable runnable) {
        this.delegate.enqueueAction(runnable);
    }

    public void setHelperTarget(ISupportFragment childFragment) {
        this.delegate.startChild(childFragment);
    }

    @Override
    public void putNewBundle(Bundle newBundle) {
        this.delegate.putNewBundle(newBundle);
    }

    public void onSupportPreCreate(@Nullable Bundle savedInstanceState) {
        this.delegate.onLazyInitView(savedInstanceState);
        // Set after the delegate has been told, and it is what lets injectView reach injectCache.
        lazyPending = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.delegate.onAttach(activity);
        // The delegate is attached first, so getActivity() reads the host it just recorded.
        // onAttach(Context) then replaces this value with its cast context.
        this.activity = this.delegate.getActivity();
    }

    public void showDialog(@NonNull FragmentManager manager) {
        // Uses the class's full name as the tag, so every instance of one subclass shows under the
        // same tag.
        show(manager, this.getClass().getName());
    }

    public void pushFragment(ISupportFragment to) {
        // Starts to through the delegate with its default launch mode.
        this.delegate.start(to);
    }

    public void postAction(Runnable action) {
        this.delegate.post(action);
    }

    public void startFragmentForResult(ISupportFragment fragment, int requestCode) {
        // The result comes back later through onFragmentResult, which hands it to
        // startFragmentForResultBundle.
        this.delegate.startForResult(fragment, requestCode);
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator animator) {
        this.delegate.setFragmentAnimator(animator);
    }

    public void startPage(Class<?> to, boolean launchSingleTop) {
        this.delegate.popToChild(to, launchSingleTop);
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.delegate.setFragmentResult(resultCode, bundle);
    }

    public void startPageWithCallback(Class<?> to, boolean addToBackStack, Runnable onFragmentResult) {
        this.delegate.popToChild(to, addToBackStack, onFragmentResult);
    }

    public void startFragmentForResultBundle(int requestCode, int resultCode, Bundle bundle) {
        // onFragmentResult calls this method, so an override here receives every delivered result.
        this.delegate.onFragmentResult(requestCode, resultCode, bundle);
    }

    public void startPageWithCallbackAndCode(Class<?> to, boolean addToBackStack, Runnable onFragmentResult, int requestCode) {
        this.delegate.popToChild(to, addToBackStack, onFragmentResult, requestCode);
    }

    public void restoreStateFromBundle(Bundle savedInstanceState) {
        this.delegate.onNewBundle(savedInstanceState);
    }

    /**
     * @see #findChildFragment(Class).
     */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Searches the manager that holds this fragment. findChildFragment searches this
        // fragment's own child manager instead.
        return SupportHelper.findFragment(getFragmentManager(), fragmentClass);
    }

    protected void bindView(View view) {
        // Asks the delegate to show the soft keyboard for view.
        this.delegate.showSoftInput(view);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        this.delegate.loadRootFragment(containerId, toFragment);
    }

    public void loadRootFragmentWithOptions(int containerId, ISupportFragment to, boolean addToBackStack, boolean allowAnimation) {
        this.delegate.loadRootFragment(containerId, to, addToBackStack, allowAnimation);
    }

    public void loadMultipleRootFragments(int containerId, int showPosition, ISupportFragment... toFragments) {
        // showPosition selects which of toFragments is shown when they are loaded into
        // containerId.
        this.delegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    public void loadFragment(ISupportFragment toFragment) {
        // Passes toFragment to the delegate's showHideFragment.
        this.delegate.showHideFragment(toFragment);
    }

    public void addFragmentPair(ISupportFragment currentFragment, ISupportFragment toFragment) {
        this.delegate.showHideFragment(currentFragment, toFragment);
    }

    public void addFragmentToStack(ISupportFragment to, int launchMode) {
        this.delegate.start(to, launchMode);
    }

    public void startFragmentFrom(ISupportFragment currentFragment, Class<?> to, boolean launchSingleTask) {
        this.delegate.startWithPopTo(currentFragment, to, launchSingleTask);
    }

    public void switchFragment(ISupportFragment currentFragment, boolean channelSameFragment) {
        this.delegate.replaceFragment(currentFragment, channelSameFragment);
    }

    public void popTo(Class<?> to, boolean includeTargetFragment) {
        this.delegate.popTo(to, includeTargetFragment);
    }

    public void popToWithCallback(Class<?> to, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        this.delegate.popTo(to, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToWithCallbackAndCode(Class<?> to, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int setFragmentResultCode) {
        this.delegate.popTo(to, includeTargetFragment, afterPopTransactionRunnable, setFragmentResultCode);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    // Fragmentation calls these; they forward to this class's own hooks.
    @Override
    public void onSupportVisible() {
        onEnterStart();
    }

    @Override
    public void onSupportInvisible() {
        onPauseSupport();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        onSupportPreCreate(savedInstanceState);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        onSupportCreate(savedInstanceState);
    }

    @Override
    public void post(Runnable runnable) {
        // The runnable goes through postAction, so overriding postAction changes how posted work
        // is queued.
        postAction(runnable);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Fragmentation delivers a result here. It passes through startFragmentForResultBundle
        // before reaching the delegate.
        startFragmentForResultBundle(requestCode, resultCode, data);
    }

    @Override
    public void onNewBundle(Bundle args) {
        // New arguments pass through restoreStateFromBundle before reaching the delegate.
        restoreStateFromBundle(args);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returns the delegate's answer; true tells Fragmentation the back press was consumed.
        return delegate.onBackPressedSupport();
    }
}
