/*
 * Shows a non-cancelable summary after a voice call, built from a TalkItem. It shows the talk time
 * plus either intimacy with a star rating (when result.liked) or a diamond revenue figure.
 * onCreate inflates the layout and then runs initView, which binds views through ButterKnife and
 * fills them from the TalkItem. It then requests the call bill for result.content, and on success
 * updateView overwrites the time and value with the server figures. Pressing continue either
 * submits the rating and waits for the request, or closes at once; either way the dialog is
 * dismissed and the optional continueListener then runs.
 */
package com.ixrivex.android.module.call.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivex.android.model.http.voicecall.bean.CallBillInfo;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;
import com.willy.ratingbar.ScaleRatingBar;

import app.core.base.module.pendant.format.PriceFormatter;
import app.invite.bean.TalkItem;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CallSummaryDialog extends BaseDialog {
    /**
     * The view fields are assigned by the binding class that ButterKnife.bind creates, so they
     * stay null until initView runs and are nulled again on unbind.
     */
    @BindView(R.id.rating_bar)
    @NotNull
    public ScaleRatingBar ratingBar;
    @BindView(R.id.tv_rate)
    @NotNull
    public TextView tvRate;
    @BindView(R.id.tv_talk_time)
    @NotNull
    public TextView tvTalkTime;
    @BindView(R.id.tv_type_name)
    @NotNull
    public TextView tvTypeName;
    @BindView(R.id.tv_type_value)
    @NotNull
    public TextView tvTypeValue;
    /**
     * Optional callback run after the dialog closes through continue, whether or not a rating was
     * sent or the rating request failed.
     */
    @Nullable
    private Runnable continueListener;
    /**
     * Source of all initial values: liked picks the layout variant, updateTime (milliseconds) is
     * the talk time, createTime the intimacy, score the diamonds, and content the session id for
     * the bill and rate requests.
     */
    @NotNull
    private TalkItem result;

    public CallSummaryDialog(@NotNull Context context, @NotNull TalkItem result) {
        super(context, R.style.DefDialogStyle);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(result, "result");
        this.result = result;
    }

    /**
     * Must run after setContentView, since binding searches the inflated layout. Each branch sets
     * the label, the trailing icon and the visibility of the rating row, and picks the value text.
     */
    private final void initView() {
        String feeStr;

        ButterKnife.bind(this);

        if (this.result.liked) {
            TextView tvTypeName = this.tvTypeName;
            if (tvTypeName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTypeName");
            }
            tvTypeName.setText(R.string.intimacy);

            TextView tvTypeValue = this.tvTypeValue;
            if (tvTypeValue == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTypeValue");
            }
            tvTypeValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_intimacy_full, 0);

            TextView tvRate = this.tvRate;
            if (tvRate == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvRate");
            }
            tvRate.setVisibility(View.VISIBLE);
            ScaleRatingBar ratingBar = this.ratingBar;
            if (ratingBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ratingBar");
            }
            ratingBar.setVisibility(View.VISIBLE);

            // In the liked branch createTime is shown as the intimacy count, e.g. 42 is passed as
            // the argument of plus_param.
            feeStr = String.valueOf(result.createTime);
        } else {
            TextView tvTypeName = this.tvTypeName;
            if (tvTypeName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTypeName");
            }
            tvTypeName.setText(R.string.call_revenue);
            TextView tvTypeValue = this.tvTypeValue;
            if (tvTypeValue == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTypeValue");
            }
            tvTypeValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_diamond_14_12, 0);

            TextView tvRate = this.tvRate;
            if (tvRate == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvRate");
            }
            tvRate.setVisibility(View.GONE);
            ScaleRatingBar ratingBar = this.ratingBar;
            if (ratingBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ratingBar");
            }
            ratingBar.setVisibility(View.GONE);

            // For unliked calls the value is the diamond revenue, formatted from score by
            // PriceFormatter.
            feeStr = PriceFormatter.INSTANCE.formatPrice(result.score);
        }

        TextView tvTalkTime = this.tvTalkTime;
        if (tvTalkTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTalkTime");
        }
        // updateTime is in milliseconds; dividing by 1000 gives seconds, e.g. 125000 ms becomes
        // 125 s and shows as "2m5s".
        tvTalkTime.setText(formatTime(result.updateTime / 1000));

        TextView tvTypeValue = this.tvTypeValue;
        if (tvTypeValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTypeValue");
        }
        tvTypeValue.setText(ResourceUtils.formatString(R.string.plus_param, feeStr));

        // Pushes the same local figures through updateView, the path the server bill also takes,
        // which recomputes feeStr from liked.
        updateView(result.updateTime / 1000, result.createTime, result.score);
    }

    /**
     * These setters reject null through the Kotlin check, so a field can only be cleared by direct
     * assignment, as the binding class does on unbind.
     */
    public final void setTvTalkTime(@NotNull TextView tvTalkTime) {
        Intrinsics.checkParameterIsNotNull(tvTalkTime, "<set-?>");
        this.tvTalkTime = tvTalkTime;
    }

    public final void setTvTypeName(@NotNull TextView tvTypeName) {
        Intrinsics.checkParameterIsNotNull(tvTypeName, "<set-?>");
        this.tvTypeName = tvTypeName;
    }

    public final void setTvTypeValue(@NotNull TextView tvTypeValue) {
        Intrinsics.checkParameterIsNotNull(tvTypeValue, "<set-?>");
        this.tvTypeValue = tvTypeValue;
    }

    @Nullable
    public final Runnable getContinueListener() {
        return this.continueListener;
    }

    /**
     * These getters throw before binding in initView or after unbind, instead of returning null.
     */
    @NotNull
    public final ScaleRatingBar getRatingBar() {
        ScaleRatingBar ratingBar = this.ratingBar;
        if (this.ratingBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ratingBar");
        }

        return ratingBar;
    }

    @NotNull
    public final TalkItem getResult() {
        return this.result;
    }

    @NotNull
    public final TextView getTvRate() {
        TextView tvRate = this.tvRate;
        if (this.tvRate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvRate");
        }

        return tvRate;
    }

    @NotNull
    public final TextView getTvTalkTime() {
        TextView tvTalkTime = this.tvTalkTime;
        if (this.tvTalkTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTalkTime");
        }

        return tvTalkTime;
    }

    @NotNull
    public final TextView getTvTypeName() {
        TextView tvTypeName = this.tvTypeName;
        if (this.tvTypeName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTypeName");
        }

        return tvTypeName;
    }

    @NotNull
    public final TextView getTvTypeValue() {
        TextView tvTypeValue = this.tvTypeValue;
        if (this.tvTypeValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTypeValue");
        }

        return tvTypeValue;
    }

    /**
     * The binding class registers this handler on tv_continue itself, independently of the
     * annotation's value.
     */
    @OnClick({2131297325})
    public final void onContinueClicked() {
        // Ignore repeated clicks in quick succession
        if (!ViewUtils.isFastClick(new Object[0], this, 153)) {
            ScaleRatingBar ratingBar = this.ratingBar;
            if (this.ratingBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ratingBar");
            }

            // The rating is truncated to an int, so 3.5 stars sends 3, and anything below one star
            // gives 0 and skips the rate request.
            int rate = (int)ratingBar.getRating();
            TalkItem currentResult = this.result;
            // A rating is sent only for liked calls with at least one star. In that path,
            // dismissal and the listener are deferred to the request's callbacks, so the dialog
            // stays open while it runs.
            if (this.result.liked && rate > 0) {
                this.voiceCallRate(currentResult.content, rate);
            } else {
                this.dismiss();
                Runnable listener = this.continueListener;
                if (this.continueListener != null) {
                    listener.run();
                }
            }
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close the dialog, so the continue button is the
        // only way out.
        this.setCancelable(false);
        this.setContentView(R.layout.dialog_call_summary);
        Window window = this.getWindow();
        if (window != null) {
            // Full screen width with height fitted to the content; skipped if the dialog has no
            // window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Views must be bound and filled before the bill request, because its success callback
        // writes into them.
        this.initView();
        this.voiceCallBill(this.result.content);
    }

    public final void setResult(@NotNull TalkItem result) {
        Intrinsics.checkParameterIsNotNull(result, "<set-?>");
        this.result = result;
    }

    public final void setTvRate(@NotNull TextView tvRate) {
        Intrinsics.checkParameterIsNotNull(tvRate, "<set-?>");
        this.tvRate = tvRate;
    }

    public final void setRatingBar(@NotNull ScaleRatingBar ratingBar) {
        Intrinsics.checkParameterIsNotNull(ratingBar, "<set-?>");
        this.ratingBar = ratingBar;
    }

    public final void setContinueListener(@Nullable Runnable continueListener) {
        this.continueListener = continueListener;
    }

    private final void updateView(long durationInSec, long intimacy, double diamond) {
        // Liked calls show intimacy as a plain number, others show diamond as a formatted price;
        // both are wrapped in the plus_param string.
        String feeStr = this.result.liked ? String.valueOf(intimacy) : PriceFormatter.INSTANCE.formatPrice(diamond);
        TextView textView = this.tvTalkTime;
        if (this.tvTalkTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTalkTime");
        }

        textView.setText(this.formatTime(durationInSec));
        textView = this.tvTypeValue;
        if (this.tvTypeValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTypeValue");
        }

        textView.setText(ResourceUtils.formatString(R.string.plus_param, feeStr));
    }

    // Formats seconds as e.g. "1h2m3s", "2m3s" or "3s"
    private final String formatTime(long s) {
        // Example: 3723 s gives min 62 and sec 3; since min >= 60, h is 1 and min becomes 2,
        // giving "1h2m3s". Minutes and seconds are not zero-padded.
        long min = s / (long)60;
        long sec = s % (long)60;
        String formatted;
        if (min >= (long)60) {
            long h = min / (long)60;
            min %= (long)60;
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String format = "%sh%sm%ss";
            Object[] args = new Object[]{h, min, sec};
            formatted = String.format(format, Arrays.copyOf(args, args.length));
            Intrinsics.checkExpressionValueIsNotNull(formatted, "java.lang.String.format(format, *args)");
            return formatted;
        } else if (min > 0L) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String format = "%sm%ss";
            Object[] args = new Object[]{min, sec};
            formatted = String.format(format, Arrays.copyOf(args, args.length));
            Intrinsics.checkExpressionValueIsNotNull(formatted, "java.lang.String.format(format, *args)");
            return formatted;
        } else {
            // Anything under a minute lands here, including 0, which gives "0s".
            formatted = sec + "s";
            return formatted;
        }
    }

    /**
     * Fetches the server bill for the session and applies it on the main thread. handleError is
     * empty, so on failure the figures taken from the TalkItem stay on screen.
     */
    private final void voiceCallBill(final String sessionId) {
        ServiceLocator.getMediaService().fetchBill(sessionId).compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<CallBillInfo>() {
            @Override
            protected void handleError(@Nullable Throwable throwable) {
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                // Passes the subscription's Disposable to ViewUtils together with the dialog's
                // context.
                ViewUtils.setActivityListener(CallSummaryDialog.this.getContext(), d);
            }

            @Override
            public void onFinish() {
                // Hides any loading indicator on the host context once the request finishes.
                ViewUtils.hideLoading(CallSummaryDialog.this.getContext());
            }

            @Override
            public void onSuccess(@Nullable CallBillInfo data) {
                if (data != null) {
                    // A non-positive server duration falls back to the local updateTime in
                    // seconds, e.g. duration 0 with updateTime 90000 shows "1m30s". A null body
                    // leaves the view unchanged.
                    CallSummaryDialog.updateDialog(CallSummaryDialog.this, data.duration <= 0L ? CallSummaryDialog.this.getResult().updateTime / 1000 : data.duration, data.intimacy, data.diamond);
                }

            }
        });
    }

    /**
     * Sends the star rating for the session with a progress dialog shown from subscribe. Success
     * and error both dismiss this dialog and run continueListener, so a failed rating never blocks
     * the user.
     */
    private final void voiceCallRate(String sessionId, int rate) {
        ServiceLocator.getMediaService().rateSession(sessionId, rate).compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<Void>() {
            @Override
            protected void handleError(@Nullable Throwable throwable) {
                // Same close-and-continue handling as success, so the user moves on even when the
                // rating is not stored.
                CallSummaryDialog.this.dismiss();
                Runnable listener = CallSummaryDialog.this.getContinueListener();
                if (CallSummaryDialog.this.getContinueListener() != null) {
                    listener.run();
                }

            }

            @Override
            public void onSuccess(@Nullable Void data) {
                CallSummaryDialog.this.dismiss();
                Runnable listener = CallSummaryDialog.this.getContinueListener();
                if (CallSummaryDialog.this.getContinueListener() != null) {
                    listener.run();
                }

            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                CallSummaryDialog.this.showProgressDialog();
            }

            @Override
            public void onComplete() {
                // Hides the progress dialog shown in onSubscribe.
                CallSummaryDialog.this.dismissProgressDialog();
            }
        });
    }

    /**
     * Static entry that forwards to updateView for the given dialog; the bill observer uses it to
     * apply server figures.
     */
    public static final void updateDialog(CallSummaryDialog $this, long durationInSec, long intimacy, double diamond) {
        $this.updateView(durationInSec, intimacy, diamond);
    }

}
