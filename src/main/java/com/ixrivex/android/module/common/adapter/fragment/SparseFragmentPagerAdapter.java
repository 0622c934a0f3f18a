/*
 * Keeps a position-keyed record of the page fragments the pager currently has alive, adding each
 * one in instantiateItem and removing it in destroyItem. It also remembers the last object passed
 * to setPrimaryItem, so callers can reach live pages without querying the FragmentManager.
 */
package com.ixrivex.android.module.common.adapter.fragment;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 可以获取当前页面中所有fragment
 */
public abstract class SparseFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    /**
     * Holds a page only between its instantiateItem and destroyItem calls, so getFragment returns
     * null for a position whose page is not alive.
     */
    protected SparseArray<T> fragments = new SparseArray<>();
    public T primaryFragment;

    public SparseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public T getFragment(int position) {
        return fragments.get(position);
    }

    public T getPrimaryFragment() {
        return primaryFragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        fragments.put(position, (T) object);
        return object;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Assigned before the superclass call, so primaryFragment already names the new page while
        // the base class updates the old and new fragments.
        primaryFragment = (T) object;
        super.setPrimaryItem(container, position, object);
    }

    @NonNull
    public SparseArray<T> getFragments() {
        return fragments;
    }


    /**
     * The cast target is chosen by the caller's assignment type, so a wrong type fails with
     * ClassCastException where the result is used.
     */
    public <F> F getFragmentAs(int position) {
        return (F) fragments.get(position);
    }
}
