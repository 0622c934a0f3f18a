/*
 * Connects MyFragment's annotated view fields and click handler to the inflated layout. The
 * constructor finds each required view by id, casts it into its fragment field, and wires five
 * clickable views to onViewClicked through DebouncingOnClickListener. The clickable views are also
 * kept here so unbind can detach their listeners. unbind clears every field and works once; a
 * second call throws.
 */
package com.ixrivex.android.module.my.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixrivex.android.module.user.view.UserHeaderView;
import com.ixrivex.android.module.user.view.UserInfoView;
import com.ixrivex.awoo.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyFragment_ViewBinding implements Unbinder {
    private MyFragment target;

    /**
     * Held only so unbind can remove the listeners. The setting, daily task and wallet views have
     * no field on the fragment.
     */
    private View viewIvBack;
    private View viewIvDecorate;
    private View viewIvSetting;
    private View viewTvDailyTask;
    private View viewTvMyWallet;

    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // quoted text names the field in that error.
        target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", ViewGroup.class);
        target.mineTopContainer = Utils.findRequiredViewAsType(source, R.id.mine_top_container, "field 'mineTopContainer'", ViewGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener blocks repeated clicks on debounced views until the main
        // thread posts a re-enable. The fragment adds its own time guard on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        view = Utils.findRequiredView(source, R.id.iv_decorate, "field 'ivDecorate' and method 'onViewClicked'");
        target.ivDecorate = Utils.castView(view, R.id.iv_decorate, "field 'ivDecorate'", ImageView.class);
        viewIvDecorate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.userHeaderView = Utils.findRequiredViewAsType(source, R.id.user_header_view, "field 'userHeaderView'", UserHeaderView.class);
        target.userInfoView = Utils.findRequiredViewAsType(source, R.id.user_info_view, "field 'userInfoView'", UserInfoView.class);
        target.collapsingView = Utils.findRequiredViewAsType(source, R.id.collapsing_view, "field 'collapsingView'", CollapsingToolbarLayout.class);
        // The setting button is bound only for its click, so it needs no cast.
        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
        viewIvSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_daily_task, "method 'onViewClicked'");
        viewTvDailyTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_wallet, "method 'onViewClicked'");
        viewTvMyWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFragment target = this.target;
        // target is cleared before the fields, so a repeated unbind hits the check above and
        // throws instead of dereferencing null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topContainer = null;
        target.mineTopContainer = null;
        target.ivBack = null;
        target.statusBarView = null;
        target.ivDecorate = null;
        target.indicator = null;
        target.appBarLayout = null;
        target.viewPager = null;
        target.userHeaderView = null;
        target.userInfoView = null;
        target.collapsingView = null;

        // Listeners are removed so the detached views no longer hold a reference to the fragment
        // through the click callbacks.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvDecorate.setOnClickListener(null);
        viewIvDecorate = null;
        viewIvSetting.setOnClickListener(null);
        viewIvSetting = null;
        viewTvDailyTask.setOnClickListener(null);
        viewTvDailyTask = null;
        viewTvMyWallet.setOnClickListener(null);
        viewTvMyWallet = null;
    }
}
