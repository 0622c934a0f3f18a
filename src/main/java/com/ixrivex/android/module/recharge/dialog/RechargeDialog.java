/*
 * Shows a full-screen gold recharge dialog whose two states swap in place: the product grid with
 * the current balance, and a pay status page. Products come from a cached request and fill a
 * three-column grid whose adapter tracks one selection. A pay button sends the selected product to
 * the Google Play purchase flow. Unless autoClose is set, the dialog then switches at once to the
 * status page with a paying text and an expected balance, and the billing callbacks later
 * overwrite that text. The setters return the dialog for chaining and must be called before it is
 * first shown, since onCreate reads them.
 */
package com.ixrivex.android.module.recharge.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.view.BLTextView;
import com.ixrivex.android.model.http.pay.bean.PayProduct;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;

import app.net.observer.BaseObserver;
import app.pay.format.PriceFormatter;
import app.pay.google.BillingListenerAdapter;
import app.pay.google.GooglePurchaseManager;
import app.rxcache.request.RxCacheRequests;
import app.session.UserManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 金币充值: the gold packages with their prices; paying goes through Google Play, after which
 * the pay status page offers to close or to recharge again.
 */
public final class RechargeDialog extends BaseDialog {
    TextView tvRechargeTitle;
    TextView tvCoinCount;
    RecyclerView recyclerView;
    TextView btnWechatPay;
    TextView btnAlipay;
    LinearLayout rechargeContainer;
    ImageView ivPayStatus;
    TextView tvPayStatus;
    TextView tvCoinCountNew;
    BLTextView btnPayStatusLeft;
    BLTextView btnPayStatusRight;
    RelativeLayout payStatusContainer;
    View maskView;

    /**
     * Created with the dialog so the grid and the pay buttons share one selection.
     */
    private final ProductAdapter adapter = new ProductAdapter();
    private boolean showGoldNotEnough;
    private boolean autoClose;

    public RechargeDialog(Activity activity) {
        super(activity, R.style.DefDialogStyle);
    }

    /** Titles the dialog "not enough gold" instead of plain recharge. */
    public RechargeDialog setShowGoldNotEnough(boolean show) {
        this.showGoldNotEnough = show;
        return this;
    }

    /** Closes the dialog as soon as the payment has been started. */
    public RechargeDialog setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_recharge);
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            // Stretches the window over the whole screen so the mask view covers it and a tap on
            // the mask can close the dialog.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        tvRechargeTitle.setText(showGoldNotEnough ? R.string.gold_not_enough : R.string.recharge);
        // The balance is read once here and read again when returning from the status page.
        tvCoinCount.setText(String.valueOf(UserManager.getGoldNum()));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        // The tapped index becomes the selection and the whole grid is redrawn.
        adapter.setOnItemClickListener((a, v, position) -> adapter.select(position));
        // Starts on the product grid.
        showRecharge(true);
        RxCacheRequests.getDefaultPayProducts().subscribe(new BaseObserver<List<PayProduct>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Handed to addDisposable so the dialog holds the subscription.
                addDisposable(d);
            }

            @Override
            public void onNext(List<PayProduct> list) {
                // Replaces the grid's data but keeps the stored selection index rather than
                // resetting it.
                adapter.setNewData(list);
            }
        });
    }

    /**
     * Exactly one of the two containers is visible at a time.
     */
    private void showRecharge(boolean recharge) {
        rechargeContainer.setVisibility(recharge ? View.VISIBLE : View.GONE);
        payStatusContainer.setVisibility(recharge ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // Both the backdrop and the left status button close the dialog.
        if (id == R.id.mask_view || id == R.id.btn_pay_status_left) {
            dismiss();
        } else if (id == R.id.btn_pay_status_right) {
            // Rereads the balance before going back to the grid, since a purchase may have changed
            // it.
            tvCoinCount.setText(String.valueOf(UserManager.getGoldNum()));
            showRecharge(true);
        } else if (id == R.id.btn_wechat_pay || id == R.id.btn_alipay) {
            PayProduct product = adapter.getSelected();
            // With no products loaded there is no selection, so the tap is ignored.
            if (product == null) {
                return;
            }
            GooglePurchaseManager.payImplOf(GooglePurchaseManager.INSTANCE).purchase(activity, product.productId, new BillingListenerAdapter() {
                @Override
                public void onPurchaseUpdated(Purchase purchase) {
                    // Paid: the status page says so beside the balance that the gold makes.
                    tvPayStatus.setText(R.string.pay_success);
                }

                @Override
                public boolean isResultHandled(@Nullable BillingResult result) {
                    // Unpaid: the status page says so and shows the balance as it stays.
                    tvPayStatus.setText(failureText(result));
                    tvCoinCountNew.setText(String.valueOf(UserManager.getGoldNum()));
                    return true;
                }
            });
            // With autoClose the purchase flow still runs; only the status page is skipped.
            if (autoClose) {
                dismiss();
                return;
            }
            // The gold arrives once the purchase is consumed; the status page shows the balance
            // that is expected after it.
            UserManager.refreshGoldInfo();
            tvPayStatus.setText(R.string.paying);
            // A balance of 100 and a package of 60 gold shows 160, the expected balance rather
            // than a confirmed one.
            tvCoinCountNew.setText(String.valueOf(UserManager.getGoldNum() + product.goldNum));
            // Swapped only after the texts are set, so the page appears already filled.
            showRecharge(false);
        }
    }

    /** Gold packages; one is selected at a time (the first by default). */
    static final class ProductAdapter extends BaseQuickAdapter<PayProduct, BaseViewHolder> {
        /**
         * Index into the data, 0 by default, which is the first package.
         */
        private int selected;

        ProductAdapter() {
            super(R.layout.item_recharge_product);
        }

        void select(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        PayProduct getSelected() {
            // Clamps a stale index to the last item: with selected at 5 and three products it
            // returns the third. Empty data gives null.
            return getData().isEmpty() ? null : getItem(Math.min(selected, getData().size() - 1));
        }

        @Override
        protected void convert(BaseViewHolder helper, PayProduct item) {
            helper.setText(R.id.tv_gold, String.valueOf(item.goldNum));
            helper.setText(R.id.tv_price, PriceFormatter.INSTANCE.formatPrice(item.price));
            // The highlight compares the row's adapter position to the stored index.
            helper.itemView.setSelected(helper.getAdapterPosition() == selected);
        }
    }
}
