package app.mvp.fragment;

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
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
