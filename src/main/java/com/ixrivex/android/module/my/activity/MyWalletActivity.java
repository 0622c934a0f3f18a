/*
 * Shows the user's wallet as a two-row list. Row 0 holds the gold balance with recharge and bill
 * actions, and row 1 holds the diamond income with exchange and income-bill actions. onCreate
 * builds both rows from UserManager's cached counts and then calls refreshRemainNum. Gold and
 * diamond change events rewrite the value of the matching row in place. Taps on a row's top or
 * bottom child view are routed by row position to a dialog or to another activity.
 */
package com.ixrivex.android.module.my.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import app.match.bean.MediaSpec;
import app.core.base.module.pendant.format.PriceFormatter;
import app.session.UserManager;
import app.event.DiamondChangedEvent;
import app.core.data.model.event.GoldChangedEvent;
import com.ixrivex.android.module.common.activity.BaseUIActivity;
import com.ixrivex.android.module.my.adapter.MyWalletAdapter;
import com.ixrivex.android.module.my.dialog.ExchangeGoldDialog;
import com.ixrivex.android.module.recharge.dialog.RechargeDialog;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.EmptyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWalletActivity extends BaseUIActivity<EmptyPresenter> {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * The adapter is created when the field is set, so it exists before initContentView attaches
     * it. The event handlers read rows from it by fixed index.
     */
    private MyWalletAdapter adapter = new MyWalletAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleRes(R.string.my_wallet);
        initContentView();
        // refreshRemainNum is called only after the rows have been filled from the cached counts.
        UserManager.refreshRemainNum();
    }

    private void initContentView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> clickItemChild(position, view));
        // The order of the adds fixes the positions that onEvent and clickItemChild depend on:
        // gold is at index 0 and diamond at index 1.
        List<MediaSpec> data = new ArrayList<>();
        data.add(new MediaSpec(R.drawable.ic_my_wallet_gold, R.string.gold_balance, R.string.recharge, R.string.bill,
                String.valueOf(UserManager.getGoldNum())));
        // The diamond count goes through PriceFormatter, while the gold count is shown as a plain
        // String.valueOf.
        data.add(new MediaSpec(R.drawable.ic_my_wallet_diamond, R.string.gift_income, R.string.exchange_gold,
                R.string.income_bill, PriceFormatter.INSTANCE.formatPrice(UserManager.getDiamondNum())));
        adapter.setNewData(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(GoldChangedEvent event) {
        // The null check skips the update when the adapter has no row at index 0.
        MediaSpec spec = adapter.getItem(0);
        if (null != spec) {
            spec.setTitle(String.valueOf(event.goldNum));
            // The "Value" payload tells the adapter's bind step that this is a partial update of
            // one row, not a full rebind.
            adapter.notifyItemChanged(0, "Value");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(DiamondChangedEvent event) {
        MediaSpec spec = adapter.getItem(1);
        if (null != spec) {
            // The new diamond count is formatted the same way as in initContentView, so the text
            // stays consistent after an update.
            spec.setTitle(PriceFormatter.INSTANCE.formatPrice(event.diamondNum));
            adapter.notifyItemChanged(1, "Value");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean hasEvent() {
        return true;
    }

    /**
     * Any position other than 0 takes the diamond branch. Clicks on views other than tv_top and
     * tv_bottom are ignored.
     */
    private void clickItemChild(int pos, View view) {
        switch (view.getId()) {
            case R.id.tv_top:
                if (pos == 0) {
                    RechargeDialog rechargeDialog = new RechargeDialog(activity);
                    rechargeDialog.show();
                } else {
                    ExchangeGoldDialog exchangeGoldDialog = new ExchangeGoldDialog(activity);
                    exchangeGoldDialog.show();
                }
                break;
            case R.id.tv_bottom:
                if (pos == 0) {
                    ActivityUtils.startActivity(activity, BillActivity.class);
                } else {
                    ActivityUtils.startActivity(activity, DiamondListActivity.class);
                }
                break;
        }
    }
}
