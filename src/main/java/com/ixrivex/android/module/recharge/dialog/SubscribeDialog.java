/*
 * Shows a full-screen membership dialog. A benefit pager with a circle indicator opens on the page
 * that matches the requested privilege, and the price area fills once the cached member products
 * arrive. Subscribing stays disabled until then, and the first product is the one shown and
 * bought. A Google Play purchase closes the dialog on success and toasts the failure text
 * otherwise. The policy links open the privacy policy or the user protocol.
 */
package com.ixrivex.android.module.recharge.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.noober.background.view.BLTextView;
import com.ixrivex.android.model.http.pay.bean.MemberProduct;
import com.ixrivex.android.module.recharge.adapter.pager.BenefitPagerAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

import app.core.base.module.subscribe.bean.SubscribeItem;
import app.core.base.module.subscribe.type.SubscribePrivilege;
import app.net.observer.BaseObserver;
import app.pay.format.PriceFormatter;
import app.pay.google.BillingListenerAdapter;
import app.pay.google.GooglePurchaseManager;
import app.rxcache.request.RxCacheRequests;
import app.util.PolicyNavigator;
import app.util2.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

/**
 * 订阅会员: the membership benefits in a pager (opening on the one that was asked for), the
 * membership price and a subscribe button that buys it through Google Play.
 */
public final class SubscribeDialog extends BaseDialog {
    HackyViewPager viewPager;
    MagicIndicator indicator;
    TextView tvPrice;
    TextView tvPeriod;
    BLTextView tvSubscribe;
    TextView tvSubAction;
    LinearLayout container;
    LinearLayout containerPrivacyService;

    /**
     * The one-argument constructor passes UnlimitedChat here.
     */
    private final SubscribePrivilege privilege;
    private MemberProduct product;

    public SubscribeDialog(Activity activity) {
        this(activity, SubscribePrivilege.UnlimitedChat);
    }

    public SubscribeDialog(Activity activity, SubscribePrivilege privilege) {
        super(activity, R.style.DefDialogStyle);
        this.privilege = privilege;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_subscribe);
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // One page per privilege, in the order of SubscribePrivilege.
        List<SubscribeItem> items = Arrays.asList(
                new SubscribeItem(R.drawable.ic_benefit_unlimited_chat, R.string.subscribe_title_unlimited_chat, R.string.subscribe_desc_unlimited_chat),
                new SubscribeItem(R.drawable.ic_benefit_unlimited_voice_call, R.string.subscribe_title_unlimited_voice_call, R.string.subscribe_desc_unlimited_voice_call),
                new SubscribeItem(R.drawable.ic_benefit_vip_badge, R.string.subscribe_title_vip_badge, R.string.subscribe_desc_vip_badge),
                new SubscribeItem(R.drawable.ic_benefit_user_profile, R.string.subscribe_title_user_profile, R.string.subscribe_desc_user_profile),
                new SubscribeItem(R.drawable.ic_benefit_free_coin, R.string.subscribe_title_free_coin, R.string.subscribe_desc_free_coin));
        viewPager.setAdapter(new BenefitPagerAdapter(items));
        CircleNavigator navigator = new CircleNavigator(getContext());
        navigator.setCircleCount(items.size());
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
        // The enum ordinal is used as the page index, so the items list must keep the same order
        // and length as SubscribePrivilege. A fourth constant, for example, opens the user profile
        // page.
        viewPager.setCurrentItem(privilege.ordinal());
        // Disabled until a product has loaded, so the button cannot be pressed without a price.
        tvSubscribe.setEnabled(false);
        loadProduct();
    }

    private void loadProduct() {
        RxCacheRequests.getDefaultMemberProducts().subscribe(new BaseObserver<List<MemberProduct>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(List<MemberProduct> list) {
                // An empty or null list keeps the button disabled and leaves the price area
                // unfilled.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Only the first product is used; any others are ignored.
                product = list.get(0);
                tvPrice.setText(PriceFormatter.INSTANCE.formatPrice(product.price));
                // The period text takes the product's day count.
                tvPeriod.setText(getContext().getString(R.string.subscribe_period_param, product.days));
                tvSubscribe.setEnabled(true);
            }
        });
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_subscribe || id == R.id.tv_sub_action) {
            // A null product means nothing has loaded yet. tv_sub_action is never disabled, so
            // this check is what stops a purchase from it.
            if (product != null) {
                GooglePurchaseManager.payImplOf(GooglePurchaseManager.INSTANCE).purchase(activity, product.productId, new BillingListenerAdapter() {
                    @Override
                    public void onPurchaseUpdated(@NonNull Purchase purchase) {
                        // A successful purchase closes the dialog.
                        dismiss();
                    }

                    @Override
                    public boolean isResultHandled(@Nullable BillingResult result) {
                        // On failure the dialog stays open and the reason appears as a toast. The
                        // method returns true for every result it receives.
                        ToastUtils.show(failureText(result));
                        return true;
                    }
                });
            }
        } else if (id == R.id.tv_privacy_policy) {
            PolicyNavigator.instance.openPrivacyPolicy(activity);
        } else if (id == R.id.tv_user_protocol) {
            PolicyNavigator.instance.openUserProtocol(activity);
        }
    }

    /**
     * Every view routed here simply closes the dialog.
     */
    public void onDismissViewClicked(View view) {
        dismiss();
    }
}
