/*
 * Shows one switch that mirrors the current user's follow flag, and sends each toggle to the
 * analytics service. onCreateLogin sets the title and then calls initContentView. initContentView
 * sets the switch silently before it attaches the listener. After that, every toggle goes through
 * onSwitch: on success it writes the new flag into the stored user, and on failure it silently
 * flips the switch back. A map keyed by view id, built on first use, caches findViewById results.
 */
package com.ixrivex.android.module.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import app.util2.RxUtils;
import app.network.ServiceLocator;
import app.net.observer.ResultObserver;
import app.session.UserManager;

import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.activity.BaseUIActivity;
import com.ixrivex.android.widget.sw.BetterSwitch;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.Presenter;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public final class PrivacySetting2Activity<T extends Presenter> extends BaseUIActivity<T> {

    @BindView(R.id.sw_allow)
    public BetterSwitch swAllow;

    /**
     * Created on the first getViewById call; keys are boxed view ids and values are the views
     * found for them.
     */
    private HashMap viewCache;

    /**
     * Picks follow() or setNoFollow() from the requested state and delivers the result on the main
     * thread. The subscription is registered through addDisposable.
     */
    private void onSwitch(final boolean follow){

        (follow?ServiceLocator.getAnalyticsService().follow():ServiceLocator.getAnalyticsService().setNoFollow()).compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<Void>(){

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
            @Override
            public void onSuccess(Void result) {
                // If no user is stored, the local flag is left unchanged even though the request
                // succeeded.
                PersonInfo personInfo = UserManager.getCurrentUser();
                if(personInfo != null){
                    personInfo.setFollow(follow);
                    UserManager.setCurrentUser(personInfo);
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                super.handleError(throwable);
                // the request failed, so put the switch back without firing the listener
                getSwAllow().setCheckedSilent(!follow);
            }

        });

    }


    private void initContentView() {
        BetterSwitch allowSwitch = this.swAllow;

        PersonInfo userInfo = UserManager.getUserOrEmpty();
        // Set silently, and before the listener exists, so showing the stored state does not send
        // a request.
        allowSwitch.setCheckedSilent(userInfo.isFollow());

        allowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                onSwitch(isChecked);
            }
        });
    }

    @Override
    public void onCreateLogin(Bundle savedInstanceState) {
        // initContentView dereferences swAllow, so the binding must already have filled it by this
        // point.
        super.onCreateLogin(savedInstanceState);
        this.createActionBarFromRes(R.string.privacy_setting);
        this.initContentView();
    }


    public final BetterSwitch getSwAllow() {
        return this.swAllow;
    }

    public final void setSwAllow(BetterSwitch swAllow) {
        this.swAllow = swAllow;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_setting_2;
    }

    @Override
    protected int getSwipeBackBackgroundResource() {
        return R.color.block_color;
    }

    // looks the view up once and caches it by id
    public View getViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // findViewById returns null for a missing view, and that null is stored. A stored null
        // reads as a miss, so a missing view is looked up again on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        // If getViewById has never run there is no map, and nothing is cleared.
        if (cache != null) {
            cache.clear();
        }

    }

    protected boolean isWhiteBg() {
        return false;
    }

    @Override
    protected boolean needLogin() {
        return true;
    }
}
