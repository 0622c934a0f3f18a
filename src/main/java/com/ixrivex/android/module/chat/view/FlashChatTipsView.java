/*
 * Shows a bar for a quick chat with a countdown label and a follow toggle. setData picks between a
 * live countdown and a prompt to start a text or voice chat, and it sets the follow button's text
 * and selected state. The countdown is an RxJava interval observed on the main thread, and it is
 * stored in countDownDisposable so that a new countdown, or a call to stopCountDown, can cancel
 * it. The host registers a FlashChatTipsListener to hear when the countdown ends and when follow
 * or unfollow is clicked. The host then updates the button through setFollowStatus.
 */
package com.ixrivex.android.module.chat.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.awoo.R;

import app.session.TextFormatter;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class FlashChatTipsView extends RelativeLayout {

    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.tv_follow)
    TextView tvFollow;

    /**
     * This is set in onSubscribe and read by stopCountDown. It keeps pointing at the last timer
     * after that timer completes or is disposed.
     */
    private Disposable countDownDisposable;

    private Activity activity;

    private FlashChatTipsListener listener;

    public FlashChatTipsView(@NonNull Context context) {
        this(context, null);
    }

    public FlashChatTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashChatTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating into this view as parent must come before ButterKnife.bind, or the bound ids
        // would not be found.
        RelativeLayout.inflate(getContext(), R.layout.view_flash_chat_tips, this);
        ButterKnife.bind(this);
        setBackgroundResource(R.color.flash_chat_toolbar_color);
        activity = ViewUtils.getActivityOrTop(context);
    }

    private void startCountDown(long second) {
        // A negative remaining time shows 0 right away and starts no timer, so onCountDownEnd is
        // not called in this case.
        if (second < 0) {
            stopCountDown();
            setCountDownText(0);
            return;
        }

        // Disposing any earlier timer first stops two timers from writing the label and each
        // firing onCountDownEnd.
        stopCountDown();
        // Emits the remaining seconds once per second, from `second` down to 0.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(second + 1)
                .map(aLong -> second - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The subscription is captured here because subscribe(Observer) returns
                        // nothing.
                        countDownDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // With second = 3, take(4) passes ticks 0 through 3, which map to 3, 2, 1,
                        // 0. The label therefore reaches 0 before onComplete.
                        setCountDownText(aLong.intValue());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // This runs only after every value up to 0 has been emitted. Disposing
                        // through stopCountDown ends the stream without reaching it.
                        if (listener != null) {
                            listener.onCountDownEnd();
                        }
                    }
                });
    }

    private void setCountDownText(int second) {
        // The seconds are shortened by TextFormatter and then placed into the
        // session_count_down_param string.
        tvCountDown.setText(ResourceUtils.formatString(R.string.session_count_down_param,
                TextFormatter.INSTANCE.formatSecondsCompact(second)));
    }

    public void stopCountDown() {
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
    }

    public TextView getTvFollow() {
        return tvFollow;
    }

    @OnClick(R.id.tv_follow)
    public void onFollowClicked(TextView view) {
        // Rapid repeat clicks, as judged by ViewUtils.isFastClick, are dropped.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 138)) {
            return;
        }
        if (listener != null) {
            // The selected state set by setFollowStatus means the user is already following, so
            // the click asks to unfollow. The view does not flip its own state; the listener must
            // call setFollowStatus.
            if (tvFollow.isSelected()) {
                listener.onUnfollowClick(view);
            } else {
                listener.onFollowClick(view);
            }
        }
    }

    /**
     * Follow state is always applied. A created talk gets a red clock icon and a countdown.
     * Otherwise the icon is cleared and the label invites starting a text or voice chat, depending
     * on isOpenTalkText.
     */
    public void setData(TalkInfo talkInfo) {
        setFollowStatus(talkInfo.isFollow());
        if (talkInfo.isCreated()) {
            tvCountDown.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_time_red, 0, 0, 0);
            // Integer division drops partial seconds, so 2500 ms remaining gives a 2-second
            // countdown.
            startCountDown(talkInfo.getRemainMillis() / 1000L);
        } else {
            tvCountDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvCountDown.setText(ResourceUtils.formatString(R.string.send_param_start_quick_chat,
                    ResourceUtils.getString2(talkInfo.isOpenTalkText() ? R.string.start_quick_chat_message
                            : R.string.start_quick_chat_voice_audio)));
        }
    }

    public void setFollowStatus(boolean isFollow) {
        if (isFollow) {
            tvFollow.setText(R.string.cancel_follow);
        } else {
            tvFollow.setText(R.string.follow_ta);
        }
        // The selected flag is what onFollowClicked reads, so it must match the text set above.
        tvFollow.setSelected(isFollow);
    }

    public void setListener(FlashChatTipsListener listener) {
        this.listener = listener;
    }

    public interface FlashChatTipsListener {

        void onCountDownEnd();

        void onUnfollowClick(TextView view);

        void onFollowClick(TextView view);
    }
}
