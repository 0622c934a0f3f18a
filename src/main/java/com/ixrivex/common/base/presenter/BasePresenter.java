/*
 * Holds a view and an optional model for a presenter and collects Rx subscriptions in a lazily
 * created CompositeDisposable. When the view is a LifecycleOwner, onStart registers the presenter
 * on the view's lifecycle, and registers the model too if it is a LifecycleObserver. On ON_DESTROY
 * the presenter unregisters itself. The public onDestroy clears subscriptions and tears down the
 * model.
 */
package com.ixrivex.common.base.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.ixrivex.common.base.model.BaseModel2;
import com.ixrivex.common.base.view.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<V extends BaseView, M extends BaseModel2> implements Presenter, LifecycleObserver {
    protected M mModel;
    protected V mView;
    protected CompositeDisposable mDisposables;

    public BasePresenter(V view) {
        this(view, null);
    }

    public BasePresenter(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }

    public void addDisposable(Disposable disposable) {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(disposable);
    }

    public void dispose() {
        if (mDisposables != null) {
            // clear disposes the current subscriptions but keeps the composite usable, so
            // addDisposable still works afterwards.
            mDisposables.clear();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        // Only this presenter is removed here; a model observer added in onStart stays registered.
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public void onDestroy() {
        dispose();
        if (mModel != null) {
            mModel.onDestroy();
        }
    }

    @Override
    public void onStart() {
        if (mView instanceof LifecycleOwner) {
            ((LifecycleOwner) mView).getLifecycle().addObserver(this);
            if (mModel instanceof LifecycleObserver) {
                ((LifecycleOwner) mView).getLifecycle().addObserver((LifecycleObserver) mModel);
            }
        }
    }
}
