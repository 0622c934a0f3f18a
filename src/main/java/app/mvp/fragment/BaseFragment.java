/*
 * A plain fragment that joins the Fragmentation library by holding a SupportFragmentDelegate. It
 * passes each lifecycle callback and navigation call to that delegate, and routes Fragmentation's
 * callbacks back through hooks a subclass can override. onCreateView inflates the layout from
 * getLayoutId and binds it with ButterKnife, then calls initViews. onDestroyView releases
 * everything the fragment holds: the Rx composite, the single request tied to the progress dialog,
 * both dialogs, the binding, the lazy-init flag and the root view. Subclasses that return true
 * from shouldTrackPage report page start and end to TCAgent as the fragment becomes visible or
 * invisible. Both dialogs are built from the activity stored at attach time.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tendcloud.tenddata.TCAgent;

import app.util2.DimensionUtils;
import app.util2.ViewUtils;

import app.di.module2.FragmentModule;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrivex.common.widget.progress.ProgressDialog;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class BaseFragment extends Fragment implements FragmentMembersInjector {

    /**
     * Built in the field initializer, so it already exists when the first lifecycle callback
     * arrives.
     */
    protected final SupportFragmentDelegate delegate = new SupportFragmentDelegate(this);

    /**
     * Host activity from the onAttach overloads. It is null before attach and is used to build
     * both dialogs and for TCAgent calls.
     */
    protected FragmentActivity activity;
    /**
     * Set by onSupportPreCreate and cleared in onDestroyView. While it is true, injectView calls
     * injectCache.
     */
    protected boolean lazyPending = false;
    // 显示加载进度条
    private MaterialDialog loadingDialog;
    /**
     * Created on first use in getProgressDialog. Cancelling it disposes requestDisposable.
     */
    private ProgressDialog progressDialog;

    protected Unbinder unbinder;
    protected boolean viewBound;
    protected View rootView;
    /**
     * The one request tied to the progress dialog, kept apart from the composite.
     * setRequestDisposable replaces it without disposing the old one; addDisposableAndShowProgress
     * disposes the old one first.
     */
    protected Disposable requestDisposable;
    /**
     * Created on the first addDisposable call. disposeRequest disposes it and sets it to null.
     */
    protected CompositeDisposable disposable;

    private void disposePending() {
        // The null and isDisposed checks make repeat calls from cancel, replacement or view
        // destruction do nothing after the first.
        if (this.requestDisposable != null && !requestDisposable.isDisposed()) {
            this.requestDisposable.dispose();
        }
    }

    public void onEnterStart() {
        this.delegate.onSupportVisible();
        // The delegate is told first. Tracking then uses the class's full name, the same key
        // onPauseSupport passes to onPageEnd, so start and end calls pair up.
        if (shouldTrackPage()) TCAgent.onPageStart(activity, getClass().getName());
    }

    @Override
    public void injectView() {
        // Does nothing unless lazy init has run since the last onDestroyView.
        if (lazyPending)
            injectCache();
    }

    protected void disposeRequest() {
        if (this.disposable != null) {
            // A disposed CompositeDisposable immediately disposes anything added to it later.
            // Setting the field to null lets the next addDisposable create a fresh composite.
            this.disposable.dispose();
            this.disposable = null;
        }
    }

    protected FragmentModule createPresenter() {
        return new FragmentModule(this);
    }

    public ISupportFragment getHelper() {
        return SupportHelper.getPreFragment(this);
    }

    /**
     * 获取加载对话框
     *
     * @return 加载对话框
     */
    public MaterialDialog getLoadingDialog() {
        // Built on first use from activity and then reused. The back key cancels it; a touch
        // outside it does not.
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(activity).
                    progress(true, 100).content(R.string.please_wait).
                    cancelable(true).
                    canceledOnTouchOutside(false).build();
        }
        return loadingDialog;
    }

    public ProgressDialog getProgressDialog() {
        // Built from activity on first use and kept for the fragment's lifetime.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            // Cancelling the progress dialog also cancels the pending request.
            progressDialog.setOnCancelListener(dialog -> disposePending());

        }
        return progressDialog;
    }

    public ISupportFragment getChildManagerHelper() {
        // Top fragment of this fragment's child manager.
        return SupportHelper.getTopFragment(getChildFragmentManager());
    }

    public ISupportFragment getManagerHelper() {
        // Top fragment of the manager that holds this fragment.
        return SupportHelper.getTopFragment(getFragmentManager());
    }

    @Override
    public void injectBase() {
    }

    @Override
    public void injectRepository() {
    }

    public void addDisposable(Disposable d) {
        // Public here, so collaborators can attach subscriptions that end when the view is
        // destroyed.
        if (this.disposable == null)
            this.disposable = new CompositeDisposable();
        this.disposable.add(d);
    }

    protected void onVisibleLazy() {
        // Its only effect is to hide the soft keyboard through the delegate.
        delegate.hideSoftInput();
    }

    /**
     * The request is stored as requestDisposable, not added to the composite. It is disposed when
     * the progress dialog is cancelled, when another request replaces it here, or in onDestroyView.
     */
    public void addDisposableAndShowProgress(Disposable d) {
        // The old request is disposed before the new one is stored. For example, calling this with
        // a and then b disposes a, keeps b and shows the dialog again.
        disposePending();
        setRequestDisposable(d);
        showProgress();
    }

    @Override
    public void injectCache() {

    }

    public void hideLoading() {
        // Builds the dialog if needed, so this call works even when nothing was shown.
        getLoadingDialog().dismiss();
    }

    public void onSupportPaused() {
        // Passes the call to delegate.pop.
        delegate.pop();
    }

    /**
     * 显示加载对话框
     *
     * @param message 显示的信息
     */
    public void showLoadingMessage(String message) {
        // The text is replaced before showing, so a dialog already on screen updates in place.
        getLoadingDialog().setContent((CharSequence) message);
        showLoadingIfActive();
    }

    public void onSupportResumed() {
        // Passes the call to delegate.popChild.
        delegate.popChild();
    }

    public void setRequestDisposable(Disposable requestDisposable) {
        // A plain assignment. A request already stored here is dropped without being disposed.
        this.requestDisposable = requestDisposable;
    }

    public int spToPx(float sp) {
        return DimensionUtils.spToPx(sp);
    }

    public void hideProgress() {
        // Dismissing does not fire the cancel listener, so the stored request keeps running.
        getProgressDialog().dismiss();
    }

    protected void initViews() {
    }

    /** Called when the tab showing this fragment is tapped again; pages may scroll to top. */
    public void onTabReselected() {
    }

    public void onSupportCreate(Bundle savedInstanceState) {
        // Reached from onEnterAnimationEnd. An override must call super so the delegate still gets
        // the state.
        this.delegate.onEnterAnimationEnd(savedInstanceState);
    }

    protected boolean shouldTrackPage() {
        // Return true to send TCAgent page start and end events named after the concrete class.
        return false;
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
        super.onActivityCreated(savedInstanceState);
        // Each platform callback calls super and then the delegate, except onDestroy and
        // onDestroyView, which call the delegate first.
        this.delegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach(context) also reaches onAttach(Activity) below when a host activity
        // exists. The cast here runs last and throws ClassCastException for a context that is not
        // a FragmentActivity.
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.delegate.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return this.delegate.onCreateAnimation(transit, enter, nextAnim);
    }

    protected int getLayoutId() {
        // Subclasses return a layout resource. A value of 0 or less, including the default, leaves
        // rootView null.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A positive id is inflated without attaching to container and then bound. Otherwise null
        // is returned. initViews runs in both cases.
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
        // Both kinds of subscription are disposed before the dialogs are dismissed and ButterKnife
        // unbinds, so pending results stop while fields still point at views.
        disposeRequest();
        disposePending();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
            viewBound = false;
        }
        // Clearing the flag means injectView skips injectCache until a later lazy init sets it
        // again. Dropping rootView releases the destroyed view.
        lazyPending = false;
        rootView = null;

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
        // The dialog is shown only when ViewUtils.isActivityAlive reports the host as alive.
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
    public FragmentAnimator onCreateFragmentAnimator() {
        return this.delegate.onCreateFragmentAnimator();
    }

    public final boolean isSupportHidden() {
        return delegate.isSupportVisible();
    }

    public void onPauseSupport() {
        this.delegate.onSupportInvisible();
        // Reached from onSupportInvisible. An override must call super, or both the delegate
        // update and the paired onPageEnd are lost.
        if (shouldTrackPage()) TCAgent.onPageEnd(activity, getClass().getName());
    }

    public void showProgress() {
        // getProgressDialog builds the dialog and its cancel listener on first use.
        getProgressDialog().show();
    }

    public void onSupportPreCreate(@Nullable Bundle savedInstanceState) {
        this.delegate.onLazyInitView(savedInstanceState);
        // Set after the delegate is told, which enables injectCache through injectView.
        lazyPending = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The delegate records the activity first, and the field copies it. onAttach(Context) then
        // replaces it with the cast context.
        this.delegate.onAttach(activity);
        this.activity = this.delegate.getActivity();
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

    public int dpToPx(float dp) {
        // Conversion is done by DimensionUtils, as spToPx does for sp values.
        return DimensionUtils.dpToPx(dp);
    }

    public void pushFragment(ISupportFragment to) {
        this.delegate.start(to);
    }

    public void postAction(Runnable action) {
        this.delegate.post(action);
    }

    public void startFragmentForResult(ISupportFragment fragment, int requestCode) {
        // The result returns through onFragmentResult, which hands it to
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
        // Called by onFragmentResult, so an override receives every delivered result.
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
        // Searches the manager that holds this fragment; findChildFragment searches the child
        // manager.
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
        // showPosition selects which of toFragments is shown in containerId.
        this.delegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    public void loadFragment(ISupportFragment toFragment) {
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
        // Goes through postAction, so overriding postAction changes how posted work is queued.
        postAction(runnable);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Fragmentation delivers results here; they pass through startFragmentForResultBundle to
        // the delegate.
        startFragmentForResultBundle(requestCode, resultCode, data);
    }

    @Override
    public void onNewBundle(Bundle args) {
        restoreStateFromBundle(args);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returns the delegate's answer; true means the back press was consumed.
        return delegate.onBackPressedSupport();
    }
}
