/*
 * Binds the blacklist search screen to its layout for ButterKnife. The constructor fills six
 * activity fields from the source view: the refresh layout, search box, tips text, list, result
 * container and empty view. It also sends cancel-view clicks through a DebouncingOnClickListener
 * to onViewClicked. unbind clears those fields and the listener, and a second call throws.
 */
package com.ixrivex.android.module.setting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.edittext.ClearWriteEditText;

public class BlacklistSearchActivity_ViewBinding implements Unbinder {
    private BlacklistSearchActivity target;

    private View cancelView;

    @UiThread
    public BlacklistSearchActivity_ViewBinding(BlacklistSearchActivity target) {
        // Lookups start from the window's decor view, so the activity's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlacklistSearchActivity_ViewBinding(BlacklistSearchActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if the id is absent or the view has another
        // type, so layout mismatches fail here rather than later.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearWriteEditText.class);
        target.tvSearchTips = Utils.findRequiredViewAsType(source, R.id.tv_search_tips, "field 'tvSearchTips'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.searchResultContainer = Utils.findRequiredViewAsType(source, R.id.search_result_container, "field 'searchResultContainer'", LinearLayout.class);
        // emptyText is declared as a plain View, so only presence is checked, not its type.
        target.emptyText = Utils.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        cancelView = view;
        // Clicks reach onViewClicked, which does its own fast-click check before finishing the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The old target is held locally so its fields can still be cleared after this.target is
        // nulled.
        BlacklistSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.etSearch = null;
        target.tvSearchTips = null;
        target.recyclerView = null;
        target.searchResultContainer = null;
        target.emptyText = null;

        // The cancel view's listener holds the activity, so it is detached here as well.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
