/*
 * Shows the diamond detail list. The activity supplies the action bar title and a container, and
 * places the list fragment in it.
 */
package com.ixrivex.android.module.my.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixrivex.android.module.common.activity.BaseUIActivity;
import com.ixrivex.android.module.my.fragment.DiamondListFragment;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.EmptyPresenter;

/**
 * 钻石明细: hosts DiamondListFragment under an action bar.
 */
public final class DiamondListActivity extends BaseUIActivity<EmptyPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diamond_list;
    }

    @Override
    protected void onCreateLogin(@Nullable Bundle savedInstanceState) {
        initActionBar(getString(R.string.diamond_detail));
        // On a recreated activity the fragment manager restores the fragment already in the
        // container. Adding it only on a first start keeps a second copy out.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, DiamondListFragment.companion.newInstance())
                    .commit();
        }
    }
}
