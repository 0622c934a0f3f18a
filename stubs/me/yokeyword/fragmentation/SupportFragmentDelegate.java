// Stand-in for Fragmentation's SupportFragmentDelegate (not served by Maven Central): a fragment's navigation
// (start/pop/child fragments, results, new bundles) and its visible/invisible/lazy-init callbacks.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragmentDelegate {
    private final ISupportFragment mSupportF;
    private final Fragment mFragment;
    private FragmentActivity _mActivity;
    private FragmentAnimator mFragmentAnimator;
    private Bundle mSaveInstanceState;
    private Bundle mNewBundle;
    private boolean mIsSupportVisible;
    private boolean mIsFirstVisible = true;
    int resultRequestCode;
    int resultCode = ISupportFragment.RESULT_CANCELED;
    Bundle resultBundle;
    ISupportFragment resultFrom;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) throw new RuntimeException("Must extends Fragment");
        mSupportF = support;
        mFragment = (Fragment) support;
    }

    private FragmentManager fm() {
        return mFragment.getFragmentManager();
    }

    private FragmentManager childFm() {
        return mFragment.getChildFragmentManager();
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction.Impl(fm(), mSupportF);
    }

    // ---- lifecycle ----

    public void onAttach(Activity activity) {
        if (activity instanceof FragmentActivity) _mActivity = (FragmentActivity) activity;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        mSaveInstanceState = savedInstanceState;
        mFragmentAnimator = mSupportF.onCreateFragmentAnimator();
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // This stub always returns null, so no enter or exit animation comes from the
        // FragmentAnimator, unlike Fragmentation, which builds the transition animations from it.
        return null;
    }

    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        View view = mFragment.getView();
        if (view != null) view.setClickable(true);
        // Because this stub plays no enter animation, onEnterAnimationEnd is only posted to the
        // next main-loop turn rather than fired when an animation finishes, as it is in
        // Fragmentation.
        TransactionDelegate.post(() -> {
            if (mFragment.isAdded()) mSupportF.onEnterAnimationEnd(savedInstanceState);
        });
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** As the library does, the first visible dispatch (with the lazy init) is posted, outside the fragment transaction. */
    public void onResume() {
        if (mIsFirstVisible) TransactionDelegate.post(() -> {
            if (!mIsSupportVisible && mFragment.isResumed() && isVisibleInParent()) dispatchSupportVisible(true);
        });
        else if (!mIsSupportVisible && isVisibleInParent()) dispatchSupportVisible(true);
    }

    public void onPause() {
        if (mIsSupportVisible) dispatchSupportVisible(false);
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onHiddenChanged(boolean hidden) {
        if (!mFragment.isResumed()) return;
        if (hidden == mIsSupportVisible) dispatchSupportVisible(!hidden && isVisibleInParent());
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!mFragment.isResumed()) return;
        if (isVisibleToUser != mIsSupportVisible) dispatchSupportVisible(isVisibleToUser && isVisibleInParent());
    }

    private boolean isVisibleInParent() {
        if (mFragment.isHidden() || !mFragment.getUserVisibleHint()) return false;
        Fragment parent = mFragment.getParentFragment();
        return !(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == mIsSupportVisible) return;
        mIsSupportVisible = visible;
        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                mSupportF.onLazyInitView(mSaveInstanceState);
            }
            mSupportF.onSupportVisible();
        } else {
            mSupportF.onSupportInvisible();
        }
        if (mFragment.isAdded()) {
            for (Fragment child : childFm().getFragments()) {
                if (child instanceof ISupportFragment && !child.isHidden() && child.getUserVisibleHint() && child.isResumed()) {
                    ((ISupportFragment) child).getSupportDelegate().dispatchSupportVisible(visible);
                }
            }
        }
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    // ---- animator ----

    public FragmentAnimator onCreateFragmentAnimator() {
        if (_mActivity instanceof ISupportActivity) return ((ISupportActivity) _mActivity).getFragmentAnimator();
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) mFragmentAnimator = mSupportF.onCreateFragmentAnimator();
        return mFragmentAnimator == null ? new FragmentAnimator() : mFragmentAnimator.copy();
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    // ---- results and bundles ----

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultBundle = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onNewBundle(Bundle args) {
    }

    public void putNewBundle(Bundle newBundle) {
        mNewBundle = newBundle;
    }

    Bundle takeNewBundle() {
        Bundle bundle = mNewBundle;
        mNewBundle = null;
        return bundle;
    }

    // ---- actions ----

    public void enqueueAction(Runnable runnable) {
        post(runnable);
    }

    public void post(Runnable runnable) {
        TransactionDelegate.post(runnable);
    }

    public void hideSoftInput() {
        FragmentActivity activity = mFragment.getActivity();
        if (activity == null) return;
        View view = activity.getWindow().getDecorView();
        SupportHelper.hideSoftInput(view);
    }

    public void showSoftInput(View view) {
        SupportHelper.showSoftInput(view);
    }

    public FragmentActivity getActivity() {
        return _mActivity;
    }

    // ---- navigation ----

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        // allowAnim is ignored in this stub, unlike Fragmentation, which uses it to decide whether
        // the child root fragment animates in.
        TransactionDelegate.loadRoot(childFm(), containerId, toFragment, null, addToBackStack);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRoot(childFm(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        TransactionDelegate.showHide(childFm(), showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(final ISupportFragment toFragment, int launchMode) {
        TransactionDelegate.start(fm(), mSupportF, toFragment, null, -1, launchMode, true);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        TransactionDelegate.start(fm(), mSupportF, toFragment, null, requestCode, ISupportFragment.STANDARD, true);
    }

    public void startWithPop(ISupportFragment toFragment) {
        TransactionDelegate.startWithPop(fm(), mSupportF, toFragment);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        TransactionDelegate.popTo(fm(), targetFragmentClass.getName(), includeTargetFragment, null);
        TransactionDelegate.start(fm(), null, toFragment, null, -1, ISupportFragment.STANDARD, true);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        TransactionDelegate.replace(fm(), TransactionDelegate.containerOf(mSupportF), toFragment, addToBackStack);
    }

    public void startChild(ISupportFragment toFragment) {
        startChild(toFragment, ISupportFragment.STANDARD);
    }

    public void startChild(ISupportFragment toFragment, int launchMode) {
        TransactionDelegate.start(childFm(), SupportHelper.getTopFragment(childFm()), toFragment, null, -1, launchMode, true);
    }

    public void startChildForResult(ISupportFragment toFragment, int requestCode) {
        TransactionDelegate.start(childFm(), SupportHelper.getTopFragment(childFm()), toFragment, null, requestCode,
                ISupportFragment.STANDARD, true);
    }

    public void pop() {
        TransactionDelegate.pop(fm());
    }

    public void popChild() {
        TransactionDelegate.pop(childFm());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        TransactionDelegate.popTo(fm(), targetFragmentClass.getName(), includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        // popAnim is ignored in this stub, while Fragmentation uses it as the animation of the
        // pop.
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popToChild(targetFragmentClass, includeTargetFragment, null);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        TransactionDelegate.popTo(childFm(), targetFragmentClass.getName(), includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        // popAnim is ignored in this stub, while Fragmentation uses it as the animation of the
        // child pop.
        popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }
}
