/*
 * Mirrors the pager's live fragments in a SparseArray keyed by position, filled in instantiateItem
 * and emptied in destroyItem. Subclasses still supply getItem and getCount. The casts to T are
 * unchecked, so every page must really be a T.
 */
package com.ixrivex.android.module.common.adapter.pager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * FragmentPagerAdapter that remembers the fragment of each position, so getFragment(position)
 * returns the page fragment that is alive (or null).
 */
public abstract class CacheFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public CacheFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Super hands back the fragment the FragmentManager already holds when there is one, so a
        // restored page is recorded too.
        Object fragment = super.instantiateItem(container, position);
        fragments.put(position, (Fragment) fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The entry is dropped as the page is destroyed, so getFragment returns null for it
        // afterward.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The fragments now instantiated, by position. */
    @SuppressWarnings("unchecked")
    public SparseArray<T> getAllFragmentMap() {
        // This is the live array, not a copy, so it changes as pages come and go.
        return (SparseArray<T>) (SparseArray<?>) fragments;
    }

    @SuppressWarnings("unchecked")
    public T getFragment(int position) {
        return (T) fragments.get(position);
    }
}
