/*
 * Adds a field-injected presenter to the swipe-back base activity and calls its onDestroy after
 * the base teardown; the activity is its own view context.
 */
package app.common.base.activity;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixrivex.common.base.presenter.Presenter;
import com.ixrivex.common.base.view.BaseView;

import javax.inject.Inject;

public abstract class BaseMvpActivity<T extends Presenter> extends SwipeBackActivity implements BaseView {
    @Inject
    @Nullable
    protected T presenter;

    public BaseMvpActivity() {
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.onDestroy();
        }

    }

    public Context getContext() {
        return this;
    }
}
