/*
 * Collects a reward offer: the user picks up to three options from a four-column grid loaded from
 * the session service, types a coin amount, and the choice goes to the callback on confirm. The
 * amount is checked against the coin balance, which starts from UserManager's cached value and is
 * replaced by each GoldChangedEvent received over EventBus. updateTips derives the error text from
 * amount and balance, and updateSubmitButton enables confirm only when that text is empty. The
 * dialog registers with EventBus in onCreate and stays registered until the owner calls
 * unregisterEventBus; reset prepares it for reuse.
 */
package com.ixrivex.android.module.match.dialog;

import app.util2.ToastUtils;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivex.android.model.bean.VcIdSetting;
import com.ixrivex.android.module.common.adapter.select.BaseViewHolderSelectAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;
import com.ixrivex.common.widget.section.GridItemDecoration;

import app.common.base.activity.BaseActivity;
import app.common.interfaces.BiConsumer;
import app.common.interfaces.VarargsConsumer;
import app.core.data.model.event.GoldChangedEvent;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.session.UserManager;

import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.RxUtils;
import app.util2.StringUtils2;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddRewardDialog extends BaseDialog {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_total_coin)
    TextView tvTotalCoin;
    @BindView(R.id.et_pay_count)
    EditText etPayCount;
    @BindView(R.id.tv_pay_hint)
    TextView tvPayHint;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.btn_positive)
    TextView btnPositive;

    private BaseViewHolderSelectAdapter<VcIdSetting> rewardAdapter;
    private BiConsumer<List<VcIdSetting>, Integer> callback;

    public AddRewardDialog(@NonNull Context context) {
        super(context, R.style.DefDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        setContentView(R.layout.dialog_add_reward);

        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        initViews();
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoldChangedEvent changedEvent) {
        showCoinBalance(changedEvent.goldNum);
    }

    /**
     * Latest balance shown in tvTotalCoin; the amount check in updateTips compares against it.
     */
    private int coinBalance;

    private void showCoinBalance(int balance) {
        this.coinBalance = balance;
        tvTotalCoin.setText(String.valueOf(balance));
        updateTips();
    }

    /**
     * Confirm needs a non-blank amount, no tip text and at least one selected option. Because it
     * reads tvTips, it must run after updateTips has set the tip.
     */
    private void updateSubmitButton() {
        if (StringUtils2.isNotBlank(etPayCount.getText())
                && StringUtils2.isBlank(tvTips.getText())
                && rewardAdapter.hasSelectedItems()) {
            btnPositive.setEnabled(true);
        } else {
            btnPositive.setEnabled(false);
        }
    }

    /**
     * Example with a balance of 20: "30" shows the not-enough tip, "3" shows the minimum tip
     * because it is under 5, and "10" clears the tip. An empty field shows the hint and clears the
     * tip.
     */
    private void updateTips() {

        if (StringUtils2.isBlank(etPayCount.getText())) {
            tvPayHint.setVisibility(View.VISIBLE);
            tvTips.setText(null);
        } else {
            tvPayHint.setVisibility(View.GONE);
            int payCount = getPayCount();
            if (payCount > this.coinBalance) {
                tvTips.setText(R.string.gold_balance_not_enough_tips);
            } else if (payCount < 5) {
                tvTips.setText(R.string.least_coin_tips);
            } else {
                tvTips.setText(null);
            }
        }

        updateSubmitButton();
    }

    /**
     * Returns 0 when the text cannot be parsed as an int, such as a value beyond
     * Integer.MAX_VALUE, so updateTips checks 0 against the balance and the minimum.
     */
    private int getPayCount() {
        int payCount = 0;
        try {
            payCount = Integer.parseInt(etPayCount.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payCount;
    }

    private void initViews() {
        // Views must be bound before showCoinBalance below. That call runs before rewardAdapter
        // exists and works only because the amount field is still empty, so updateSubmitButton
        // stops at its first check and never reads the adapter.
        ButterKnife.bind(this);

        // 设置默认金币数为显示
        showCoinBalance(UserManager.getGoldNum());
        // 重新刷新金币余额
        UserManager.refreshGoldInfo();

        etPayCount.getPaint().setFakeBoldText(true);
        // Every edit to the amount re-runs the tip and confirm checks.
        etPayCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTips();
            }
        });

        // The span count 4 here and in GridItemDecoration below must match so the spacing lines up
        // with the columns.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(layoutManager);
        rewardAdapter = new BaseViewHolderSelectAdapter<>(0, R.layout.item_voice_desc_checkbox);
        // Caps selection at three, and going past the cap shows the toast; every selection change
        // re-evaluates the confirm button.
        rewardAdapter.setMaxSelectCount(3)
                .setLimitListener(integer -> {
                    ToastUtils.showShort(R.string.once_reward_most_count_tips);
                }).setChangeListener((VarargsConsumer) os -> {
            updateSubmitButton();
        });
        recyclerView.setAdapter(rewardAdapter);

        recyclerView.addItemDecoration(
                new GridItemDecoration.Builder(activity, 4)
                        .setHorizontalSpacing(DimensionUtils.dpToPx(8f))
                        .setVerticalSpacing(DimensionUtils.dpToPx(12f))
                        .build());

        // Sets the initial hint and leaves confirm disabled, since the field starts empty.
        updateTips();

        requestRewardSettings();
    }

    private boolean loading = false;

    /**
     * Skips the request while one is in flight or once options are loaded, so reset can call it
     * repeatedly and it retries only while the grid is still empty.
     */
    private void requestRewardSettings() {
        if (loading || CollectionUtils.isNotEmpty(rewardAdapter.getData())) {
            return;
        }

        loading = true;

        ServiceLocator.getSessionService()
                .getVoiceSettings(UserManager.getUserOrEmpty().isMale() ? 2 : 1)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<VcIdSetting>>() {
                    // The subscription is handed to the hosting BaseActivity, when it is one, so
                    // that activity can dispose it.
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).addDisposable(d);
                        }
                    }

                    @Override
                    public void onSuccess(List<VcIdSetting> o) {
                        rewardAdapter.setDataAndSelect(o, false);
                    }

                    // Clearing the flag here lets a later reset request the options again.
                    @Override
                    public void onFinish() {
                        loading = false;
                    }
                });
    }

    /**
     * Always refreshes the balance. Once onCreate has bound the views (etPayCount non-null), it
     * also reloads options if needed, empties the amount and clears the selection, then recomputes
     * the tips and confirm state.
     */
    public void reset() {
        UserManager.refreshGoldInfo();
        if (etPayCount != null) {
            requestRewardSettings();
            etPayCount.setText(null);
            rewardAdapter.clearSelection();
            updateTips();
        }
    }

    @OnClick({R.id.btn_positive, R.id.btn_negative})
    public void onViewClicked(View view) {
        // Taps arriving too quickly after a previous one are ignored.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 189)) return;
        switch (view.getId()) {
            // Cancel reports a null list and amount 0, so the caller can tell it apart from a
            // confirm.
            case R.id.btn_negative:
                if (callback != null) {
                    callback.accept(null, 0);
                }
                dismiss();
                break;
            // Confirm is reachable only when updateSubmitButton enabled it, so the amount passed
            // the tip checks at the last update.
            case R.id.btn_positive:
                List<VcIdSetting> selectedItems = rewardAdapter.getSelectedItems();
                int payCount = getPayCount();
                if (callback != null) {
                    callback.accept(selectedItems, payCount);
                }
                dismiss();
                break;
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public AddRewardDialog setCallback(BiConsumer<List<VcIdSetting>, Integer> callback) {
        this.callback = callback;
        return this;
    }
}
