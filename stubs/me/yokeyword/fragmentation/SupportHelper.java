// Stand-in for Fragmentation's SupportHelper (not served by Maven Central).
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class SupportHelper {
    public static void showSoftInput(final View view) {
        if (view == null || view.getContext() == null) return;
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        view.postDelayed(() -> imm.showSoftInput(view, InputMethodManager.SHOW_FORCED), 200);
    }

    public static void hideSoftInput(View view) {
        if (view == null || view.getContext() == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The last added fragment of the manager that is an ISupportFragment. */
    public static ISupportFragment getTopFragment(FragmentManager fragmentManager) {
        return getTopFragment(fragmentManager, 0);
    }

    public static ISupportFragment getTopFragment(FragmentManager fragmentManager, int containerId) {
        if (fragmentManager == null) return null;
        List<Fragment> fragmentList = fragmentManager.getFragments();
        for (int i = fragmentList.size() - 1; i >= 0; i--) {
            Fragment fragment = fragmentList.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded()
                    && (containerId == 0 || containerId == fragment.getId())) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }

    /** The ISupportFragment added to the same manager just before this one. */
    public static ISupportFragment getPreFragment(Fragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager == null) return null;
        List<Fragment> fragmentList = fragmentManager.getFragments();
        int index = fragmentList.indexOf(fragment);
        for (int i = index - 1; i >= 0; i--) {
            Fragment preFragment = fragmentList.get(i);
            if (preFragment instanceof ISupportFragment) return (ISupportFragment) preFragment;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager fragmentManager, Class<T> fragmentClass) {
        if (fragmentManager == null) return null;
        Fragment byTag = fragmentManager.findFragmentByTag(fragmentClass.getName());
        if (byTag != null && fragmentClass.isInstance(byTag)) return (T) byTag;
        List<Fragment> fragmentList = fragmentManager.getFragments();
        for (int i = fragmentList.size() - 1; i >= 0; i--) {
            if (fragmentClass.isInstance(fragmentList.get(i))) return (T) fragmentList.get(i);
        }
        return null;
    }

    /** The deepest visible ISupportFragment: the top of the manager, then of its children. */
    public static ISupportFragment getActiveFragment(FragmentManager fragmentManager) {
        return getActiveFragment(fragmentManager, null);
    }

    private static ISupportFragment getActiveFragment(FragmentManager fragmentManager, ISupportFragment parent) {
        if (fragmentManager == null) return parent;
        List<Fragment> fragmentList = fragmentManager.getFragments();
        for (int i = fragmentList.size() - 1; i >= 0; i--) {
            Fragment fragment = fragmentList.get(i);
            if (fragment instanceof ISupportFragment && fragment.isResumed() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return getActiveFragment(fragment.getChildFragmentManager(), (ISupportFragment) fragment);
            }
        }
        return parent;
    }

    static FragmentManager managerOf(Activity activity) {
        return ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager();
    }
}
