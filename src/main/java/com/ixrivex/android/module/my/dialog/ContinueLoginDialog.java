/*
 * Shows a full-width dialog with the gold earned at login and a grid of daily gold amounts, where
 * the days already logged in are marked. A caller must call setLoginResp before the dialog is
 * first shown, because onCreate sets up the layout and window and then initViews reads that
 * response once. Both buttons lead to onViewClicked, which closes the dialog and can open the
 * daily task screen. joinLottery sends a lottery request and shows a toast when it succeeds.
 */
package com.ixrivex.android.module.my.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.response.DailyLoginResp;
import com.ixrivex.android.module.my.activity.DailyTaskActivity;
import com.ixrivex.android.module.my.adapter.LoginStatusAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;
import com.ixrivex.common.widget.section.GridItemDecoration;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.match.bean.IndexSelection;
import app.network.ServiceLocator;
import app.net.observer.ResultObserver;
import com.ixrivex.app.widget.span.CenterImageSpan;
import app.util2.ToastUtils;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewEffectUtils;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ContinueLoginDialog extends BaseDialog {

    @BindView(R.id.tv_login_day)
    TextView tvLoginDay;

    @BindView(R.id.tv_i_know)
    TextView tvIKnow;

    @BindView(R.id.tv_view_more_task)
    TextView tvViewMoreTask;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created together with the dialog, but it only gets data at the end of initViews.
     */
    private LoginStatusAdapter statusAdapter = new LoginStatusAdapter();

    /**
     * Null until setLoginResp is called. It is read only once, in onCreate, so later changes never
     * reach the views.
     */
    private DailyLoginResp loginResp;

    public ContinueLoginDialog(@NonNull Context context) {
        super(context, R.style.DefDialogStyle);
    }

    private void initViews() {
        setCanceledOnTouchOutside(false);
        // Binding has to come after setContentView, because it searches the window's views, and
        // before any bound field is used.
        ButterKnife.bind(this);
        // Without a response or with an empty list, the layout stays as inflated: no gold text,
        // and the grid has no adapter or manager.
        if (loginResp == null || CollectionUtils.isEmpty(loginResp.dayGoldNums)) {
            return;
        }
        ViewUtils.expandTouchArea(tvIKnow, DimensionUtils.dpToPx(10.0F));
        ViewEffectUtils.applyScaleTouchAll(tvViewMoreTask);
        showLoginGold(loginResp.getLoginGold());
        recyclerView.setAdapter(statusAdapter);

        GridItemDecoration decoration = new GridItemDecoration.Builder(activity, 4)
                .horizontalSpacing(DimensionUtils.dpToPx(16.0F))
                .verticalSpacing(DimensionUtils.dpToPx(18.0F))
                .build();
        recyclerView.addItemDecoration(decoration);
        // Eight spans per row let rows mix widths: positions 0 to 3 take 2 each (4 × 2 = 8), and
        // row two fits 4, 5, 6 as 3 + 2 + 3 = 8.
        final GridLayoutManager manager = new GridLayoutManager(activity, 8);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every position other than 4 and 6 falls through to a span of 2.
                if (position >= 0 && position <= 3) {
                    return 2;
                } else if (position == 4 || position == 6) {
                    return 3;
                }
                return 2;
            }
        });
        recyclerView.setLayoutManager(manager);
        List<Integer> dayGoldNums = loginResp.dayGoldNums;
        List<IndexSelection> data = new ArrayList<>();
        for (int i = 0; i < dayGoldNums.size(); i++) {
            Integer integer = dayGoldNums.get(i);
            // Each entry is marked by whether its index is below dailyLoginNum. With dailyLoginNum
            // 3, entries 0 to 2 are marked and the rest are not.
            data.add(new IndexSelection(integer, i < loginResp.dailyLoginNum));
        }
        statusAdapter.setNewData(data);
    }

    private void joinLottery() {
        ServiceLocator.getSessionService().joinLottery()
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Void data) {
                        // The toast is skipped if the hosting activity is gone by the time the
                        // response arrives.
                        if (ViewUtils.isActivityAlive(activity)) {
                            ToastUtils.show(R.string.join_lottery_success_tips);
                        }
                    }

                    @Override
                    protected void handleServerError(ApiResp<?> resp) {
                        super.handleServerError(resp);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_continue_login);
        // Sets full width, content height, 70% background dim and the action sheet animation. This
        // is skipped if the dialog has no window.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.7f;
            lp.windowAnimations = R.style.ActionSheetAnimation;
            window.setAttributes(lp);
        }
        // Runs after setContentView, because initViews binds views from the inflated layout.
        initViews();
    }

    @OnClick(
            {
                    R.id.tv_i_know,
                    R.id.tv_view_more_task
            }
    )
    public void onViewClicked(View view) {
        // The click is ignored when isFastClick reports it as too soon after the previous one.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 144)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_i_know: {
                dismiss();
                break;
            }
            case R.id.tv_view_more_task:
                // Closes the dialog first and then opens the daily task screen from the hosting
                // activity.
                dismiss();
                ActivityUtils.startActivity(activity, DailyTaskActivity.class);
                break;
        }
    }

    /**
     * Returns the dialog so the call can be chained. It has to come before the dialog is shown for
     * the data to appear.
     */
    public ContinueLoginDialog setLoginResp(DailyLoginResp loginResp) {
        this.loginResp = loginResp;
        return this;
    }

    /**
     * With goldNum 50, the text reads as the login success string, a yellow "+", a 30sp yellow
     * "50", a space, then a centred coin image.
     */
    private void showLoginGold(int goldNum) {
        final SpanBuilder builder = new SpanBuilder(ResourceUtils.getString2(R.string.login_success))
                .appendWithSpan("+", ResourceUtils.getForegroundColorSpan(R.color.color_yellow))
                .appendWithSpans(String.valueOf(goldNum),
                        new AbsoluteSizeSpan(DimensionUtils.spToPx(30.0F)),
                        ResourceUtils.getForegroundColorSpan(R.color.color_yellow))
                .append(" ")
                .appendImage(" ", new CenterImageSpan(ResourceUtils.getDrawable(R.drawable.ic_coin_16)));
        tvLoginDay.setText(builder);
    }
}
