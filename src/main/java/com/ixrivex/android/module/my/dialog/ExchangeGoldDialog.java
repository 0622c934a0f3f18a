/*
 * Shows a bottom dialog that converts a chosen number of diamonds into gold. The amount lives in
 * addDiamond and can change in three ways: typing into etDiamond, the minus and plus buttons, or
 * the initial reset. Each change goes through updateAddDiamond, which re-checks whether the
 * confirm button is enabled. While the dialog is started, it listens on EventBus for diamond
 * balance changes and redraws the balance line. Confirming calls the conversion service, subtracts
 * the diamonds locally, refreshes gold, and passes the amount to the optional callback.
 */
package com.ixrivex.android.module.my.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLEditText;
import com.ixrivex.awoo.R;
import app.event.DiamondChangedEvent;
import app.net.observer.ResultObserver;
import com.ixrivex.android.module.common.interfaces.adpt.SilentTextChangeAdapter;
import app.core.base.module.pendant.format.PriceFormatter;
import app.network.ServiceLocator;
import app.session.AppConfig;
import app.session.UserManager;
import com.ixrivex.common.base.dialog.BaseDialog;
import app.common.interfaces.ICallbackT;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;
import app.util2.ToastUtils;
import com.ixrivex.common.widget.span.SpanBuilder;

import io.reactivex.disposables.Disposable;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function: 钻石兑换金币弹窗
 */
public final class ExchangeGoldDialog extends BaseDialog {

    @BindView(R.id.tv_coin_count)
    TextView tvCoinCount;
    @BindView(R.id.iv_minus)
    ImageView ivMinus;
    @BindView(R.id.et_diamond)
    BLEditText etDiamond;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.tv_price_tips)
    TextView tvPriceTips;
    @BindView(R.id.btn_confirm)
    BLButton btnConfirm;

    /**
     * Read from the app config in initView and used only for the rate text in tvPriceTips; the
     * conversion request sends diamonds, not gold.
     */
    private int proportion = 1;//钻石与金币的兑换比例
    // 添加的钻石
    private long addDiamond;
    // 钻石总额
    private double diamondNum;
    /**
     * Upper bound for addDiamond, whether the value is typed or set with the buttons.
     */
    private final int maxNum = 9999;

    /**
     * Receives the number of diamonds converted, and only after the request succeeds; it stays
     * null unless setCallback is called.
     */
    @Nullable
    private ICallbackT<Long> callback;

    private SilentTextChangeAdapter textChangeAdapter;

    public ExchangeGoldDialog(@NonNull Context context) {
        super(context, R.style.BottomEditDialogStyle);
    }

    @Nullable
    public ICallbackT<Long> getCallback() {
        return callback;
    }

    public void setCallback(@Nullable ICallbackT<Long> callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        // The layout must be set before initView, because ButterKnife.bind looks up views in the
        // window's decor view.
        setContentView(R.layout.dialog_exchange_gold);
        Window window = getWindow();
        if (window != null) {
            // Full width and bottom gravity make the dialog a bottom sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        UserManager.refreshGoldInfo();
        proportion = AppConfig.getInstance().getConfig().diamond_to_gold_rate;
        tvPriceTips.setText(ResourceUtils.formatString(R.string.proportion_diamond_gold_param, proportion));
        textChangeAdapter = new SilentTextChangeAdapter(etDiamond) {
            @Override
            public void afterTextChanged(@NonNull Editable editable) {
                // Blank input, such as after deleting every digit, counts as 0, so the confirm
                // button turns off.
                if (StringsKt.isBlank(editable)) {
                    updateAddDiamond(0L, false);
                } else {
                    long num = 0L;
                    try {
                        // Text that is not a number, or a value too large for a long, leaves num
                        // at 0; a negative value is rejected later by the range check.
                        num = Long.parseLong(editable.toString());
                    } catch (Exception e) {
                        // 非数字输入按 0 处理
                    }
                    updateAddDiamond(num, false);
                }
            }
        };
        etDiamond.addTextChangedListener(textChangeAdapter);
        // Writes "0" into the field and turns confirm off, so the dialog always opens with a known
        // amount.
        updateAddDiamond(0L, true);
    }

    private void updateConfirmEnabled() {
        // The check uses UserManager's current balance, so confirm is off whenever the chosen
        // amount is 0 or more than the user owns.
        btnConfirm.setEnabled(addDiamond > 0L && UserManager.getDiamondNum() >= addDiamond);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull DiamondChangedEvent event) {
        setUserDiamondNum(event.diamondNum);
        updateConfirmEnabled();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if an object registers twice, so the guard lets onStart run again after
        // a restart.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Draws the balance straight away instead of waiting for the next DiamondChangedEvent.
        setUserDiamondNum(UserManager.getDiamondNum());
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregister();
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.mask_view, R.id.iv_minus, R.id.iv_plus, R.id.btn_confirm})
    public void onViewClicked(@Nullable View v) {
        // Repeated clicks that arrive too fast are dropped before they reach any action.
        if (ViewUtils.isFastClick(new Object[]{v}, this, 102)) {
            return;
        }
        int id = v != null ? v.getId() : 0;
        if (id == R.id.btn_confirm) {// 立即兑换
            diamondToGold(addDiamond);
        } else if (id == R.id.iv_minus) {// 减号
            updateAddDiamond(addDiamond - 1L, true);
        } else if (id == R.id.iv_plus) {// 加号
            updateAddDiamond(addDiamond + 1L, true);
        } else if (id == R.id.mask_view) {// 蒙版
            dismiss();
        }
    }

    private void diamondToGold(final long diamond) {
        ServiceLocator.getMessageService()
                .convertToGold(diamond)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(@Nullable Void ret) {
                        ToastUtils.show(R.string.exchange_success);
                        // 减法吧
                        UserManager.addDiamond(-diamond);
                        UserManager.refreshGoldInfo();
                        if (callback != null) {
                            callback.accept(diamond);
                        }
                        dismiss();
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * For example, pressing plus at 9999 gives 10000 and leaves everything unchanged, while typing
     * 12000 keeps the text but sets addDiamond to 0 and turns confirm off. When updateText is
     * true, the field is rewritten through the adapter and the cursor moves to the end.
     */
    private void updateAddDiamond(long value, boolean updateText) {
        // Out-of-range values from the buttons change nothing; typed out-of-range values count as 0.
        if (value < 0L || value > maxNum) {
            if (!updateText) {
                addDiamond = 0L;
                updateConfirmEnabled();
            }
            return;
        }
        addDiamond = value;
        if (updateText) {
            textChangeAdapter.setTextSilently(String.valueOf(value));
            etDiamond.setSelection(etDiamond.getText() != null ? etDiamond.getText().length() : 0);
        }
        updateConfirmEnabled();
    }

    private void setUserDiamondNum(double diamond) {
        diamondNum = diamond;
        // Shows the balance label followed by the formatted amount in a medium typeface.
        SpanBuilder builder = new SpanBuilder(ResourceUtils.getString2(R.string.balance_colon));
        builder.appendWithSpan(PriceFormatter.INSTANCE.formatPrice(diamond), ViewUtils.createMediumTypefaceSpan());
        tvCoinCount.setText(builder);
    }
}
