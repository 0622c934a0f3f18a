/*
 * Hosts one UserDetailFragment for the person passed in the PersonInfo extra.
 */
package com.ixrivex.android.module.user.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.activity.BaseUIActivity;
import com.ixrivex.android.module.user.fragment.UserDetailFragment;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.EmptyPresenter;

/**
 * 用户主页: shows UserDetailFragment for the "PersonInfo" extra.
 */
public final class UserHomeActivity extends BaseUIActivity<EmptyPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_home;
    }

    @Override
    protected void onCreateLogin(@Nullable Bundle savedInstanceState) {
        PersonInfo personInfo = (PersonInfo) getIntent().getSerializableExtra("PersonInfo");
        // Without the extra there is nobody to show, so the screen closes at once.
        if (personInfo == null) {
            finish();
            return;
        }
        // After recreation the fragment manager restores the fragment itself; replacing it again
        // would drop the restored one and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, UserDetailFragment.newInstance(personInfo, false))
                    .commit();
        }
    }
}
