package com.ixrivex.android.module.common.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.mvp.fragment.BaseFragment2;

import com.ixrivex.common.base.presenter.Presenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Base page fragment: optional EventBus registration for its life, and a cached view lookup that
 * subclasses clear when their view goes.
 */
public abstract class BaseUIFragment<T extends Presenter> extends BaseFragment2<T> {

    protected boolean hasEvent() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** Looks up a view of this fragment's view; subclasses may cache it. */
    public View findCachedView(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    public void clearViewCache() {
    }
}
