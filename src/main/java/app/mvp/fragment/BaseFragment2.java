/*
 * Fragment base that holds a Dagger-injected presenter, runs initData once the view exists, and
 * destroys the presenter along with the fragment.
 */
package app.mvp.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common.base.presenter.Presenter;

import javax.inject.Inject;

/**
 * Base fragment with an injected presenter, destroyed with the fragment.
 */
public abstract class BaseFragment2<T extends Presenter> extends BaseFragment {
    @Inject
    @Nullable
    public T mPresenter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super, so subclasses see the created view and any restored state.
        initData(savedInstanceState);
    }

    /** Runs once the view exists. */
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter may be null when nothing was injected.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
