/*
 * Connects ContinueLoginDialog's annotated fields and click handler to views in its window. The
 * constructor finds each required view by id, stores it in the dialog's field, and wraps both
 * buttons in debouncing listeners that call onViewClicked. unbind undoes this one time, clearing
 * the fields and the listeners.
 */
package com.ixrivex.android.module.my.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class ContinueLoginDialog_ViewBinding implements Unbinder {
    private ContinueLoginDialog target;

    private View iKnowView;

    private View viewMoreTaskView;

    @UiThread
    public ContinueLoginDialog_ViewBinding(ContinueLoginDialog target) {
        // Searches the dialog's decor view, so the content view has to be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        ContinueLoginDialog target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvLoginDay = null;
        target.tvIKnow = null;
        target.tvViewMoreTask = null;
        target.recyclerView = null;

        // Removing the listeners means the button views no longer hold the dialog through the
        // inner listener classes.
        iKnowView.setOnClickListener(null);
        iKnowView = null;
        viewMoreTaskView.setOnClickListener(null);
        viewMoreTaskView = null;
    }

    @UiThread
    public ContinueLoginDialog_ViewBinding(final ContinueLoginDialog target, View source) {
        this.target = target;

        View view;
        // A required lookup throws with the given description if the id is missing from the layout
        // or the view has the wrong type.
        target.tvLoginDay = Utils.findRequiredViewAsType(source, R.id.tv_login_day, "field 'tvLoginDay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_i_know, "field 'tvIKnow' and method 'onViewClicked'");
        target.tvIKnow = Utils.castView(view, R.id.tv_i_know, "field 'tvIKnow'", TextView.class);
        // Kept so that unbind can later detach this button's listener.
        iKnowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_view_more_task, "field 'tvViewMoreTask' and method 'onViewClicked'");
        target.tvViewMoreTask = Utils.castView(view, R.id.tv_view_more_task, "field 'tvViewMoreTask'", TextView.class);
        viewMoreTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }
}
