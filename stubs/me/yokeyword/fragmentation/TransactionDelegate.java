// Stand-in for Fragmentation's TransactionDelegate (not served by Maven Central): the fragment transactions behind
// load/start/pop: fragments are tagged and back-stacked by class name, start adds over the current one and hides it.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

final class TransactionDelegate {
    static final String FRAGMENTATION_ARG_CONTAINER = "fragmentation_arg_container";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private TransactionDelegate() {
    }

    private static Bundle args(Fragment fragment) {
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            fragment.setArguments(bundle);
        }
        return bundle;
    }

    static int containerOf(ISupportFragment fragment) {
        Fragment f = (Fragment) fragment;
        int id = f.getArguments() == null ? 0 : f.getArguments().getInt(FRAGMENTATION_ARG_CONTAINER, 0);
        return id != 0 ? id : f.getId();
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to, String tag, boolean addToBackStack) {
        Fragment fragment = (Fragment) to;
        String name = tag != null ? tag : fragment.getClass().getName();
        args(fragment).putInt(FRAGMENTATION_ARG_CONTAINER, containerId);
        FragmentTransaction ft = fm.beginTransaction().add(containerId, fragment, name);
        if (addToBackStack) ft.addToBackStack(name);
        ft.commitAllowingStateLoss();
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... tos) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            Fragment fragment = (Fragment) tos[i];
            args(fragment).putInt(FRAGMENTATION_ARG_CONTAINER, containerId);
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) ft.hide(fragment);
        }
        ft.commitAllowingStateLoss();
    }

    static void start(FragmentManager fm, ISupportFragment from, ISupportFragment to, String tag, int requestCode,
                      int launchMode, boolean hideFrom) {
        if (from == null) from = SupportHelper.getTopFragment(fm);
        Fragment toFragment = (Fragment) to;
        if (launchMode == ISupportFragment.SINGLETOP) {
            ISupportFragment top = SupportHelper.getTopFragment(fm);
            if (top != null && top.getClass() == to.getClass()) {
                top.onNewBundle(newBundleOf(to));
                return;
            }
        } else if (launchMode == ISupportFragment.SINGLETASK) {
            ISupportFragment existing = SupportHelper.findFragment(fm, to.getClass());
            if (existing != null) {
                popTo(fm, existing.getClass().getName(), false, null);
                existing.onNewBundle(newBundleOf(to));
                return;
            }
        }
        int containerId = from == null ? 0 : containerOf(from);
        if (requestCode >= 0 && from != null) {
            to.getSupportDelegate().resultRequestCode = requestCode;
            to.getSupportDelegate().resultFrom = from;
        }
        String name = tag != null ? tag : toFragment.getClass().getName();
        args(toFragment).putInt(FRAGMENTATION_ARG_CONTAINER, containerId);
        FragmentTransaction ft = fm.beginTransaction().add(containerId, toFragment, name);
        if (hideFrom && from != null) ft.hide((Fragment) from);
        ft.addToBackStack(name).commitAllowingStateLoss();
    }

    private static Bundle newBundleOf(ISupportFragment to) {
        Bundle bundle = to.getSupportDelegate().takeNewBundle();
        return bundle != null ? bundle : ((Fragment) to).getArguments();
    }

    static void startWithPop(FragmentManager fm, ISupportFragment from, ISupportFragment to) {
        if (from == null) from = SupportHelper.getTopFragment(fm);
        int containerId = from == null ? 0 : containerOf(from);
        if (from != null) popTo(fm, ((Fragment) from).getTag(), true, null);
        Fragment toFragment = (Fragment) to;
        String name = toFragment.getClass().getName();
        args(toFragment).putInt(FRAGMENTATION_ARG_CONTAINER, containerId);
        fm.beginTransaction().add(containerId, toFragment, name).addToBackStack(name).commitAllowingStateLoss();
    }

    static void replace(FragmentManager fm, int containerId, ISupportFragment to, boolean addToBackStack) {
        Fragment toFragment = (Fragment) to;
        String name = toFragment.getClass().getName();
        args(toFragment).putInt(FRAGMENTATION_ARG_CONTAINER, containerId);
        FragmentTransaction ft = fm.beginTransaction().replace(containerId, toFragment, name);
        if (addToBackStack) ft.addToBackStack(name);
        ft.commitAllowingStateLoss();
    }

    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) show);
        if (hide == null) {
            for (Fragment f : fm.getFragments()) {
                if (f != show && f instanceof ISupportFragment) ft.hide(f);
            }
        } else {
            ft.hide((Fragment) hide);
        }
        ft.commitAllowingStateLoss();
    }

    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() == 0) return;
        deliverResult(SupportHelper.getTopFragment(fm));
        fm.popBackStack();
    }

    static void popTo(FragmentManager fm, String name, boolean includeTarget, final Runnable afterPop) {
        ISupportFragment top = SupportHelper.getTopFragment(fm);
        if (top != null && !name.equals(((Fragment) top).getTag())) deliverResult(top);
        fm.popBackStack(name, includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        if (afterPop != null) HANDLER.post(afterPop);
    }

    private static void deliverResult(ISupportFragment top) {
        if (top == null) return;
        final SupportFragmentDelegate d = top.getSupportDelegate();
        if (d.resultFrom == null) return;
        final ISupportFragment from = d.resultFrom;
        d.resultFrom = null;
        HANDLER.post(() -> from.onFragmentResult(d.resultRequestCode, d.resultCode, d.resultBundle));
    }

    static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
