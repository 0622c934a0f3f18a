/*
 * A round audio button that switches between four looks: start, stop, playback and analysis. Each
 * set*State method sets the icon and its content description, keeps the screen on or lets it
 * sleep, resets the donut progress to 0 and starts or stops the ripple. setProgress then fills the
 * donut against its max, which is 60000 by default and is set in milliseconds through
 * setMaxProgress. Only the analysis state leaves the icon circling on a small path. The other
 * three states stop that motion and put the icon back in place.
 */
package com.ixrivex.android.module.publish.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.progress.DonutProgress;

import app.util2.DimensionUtils;

public class AudioRecordButtonView extends FrameLayout {

    @BindView(R.id.iv_audio_record)
    ImageView ivAudioRecord;

    @BindView(R.id.ripple_view)
    ShapeRipple rippleView;

    @BindView(R.id.donut_progress)
    DonutProgress donutProgress;

    @BindView(R.id.ring_view)
    View ringView;

    private ValueAnimator rotationAnimator;

    private ValueAnimator moveAnimator;
    private PathMeasure pathMeasure;

    /**
     * Radius of the circle the icon travels in the analysis state. Field initializers run after
     * the super constructor, so getContext() is already set here.
     */
    private int pathRadius = DimensionUtils.dpToPx(getContext(), 6.0F);

    /**
     * Reused position buffer for PathMeasure, so each animation frame allocates nothing.
     */
    private float[] posTan = new float[2];


    public AudioRecordButtonView(@NonNull Context context) {
        this(context, null);
    }

    public AudioRecordButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecordButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_audio_record_button, this);
        ButterKnife.bind(this);
        // Default maximum of 60 * 1000 = 60000 ms, which is one minute of progress.
        donutProgress.setMax(60 * 1000);
    }

    /**
     * 开始录音
     */
    public void setStartState() {
        ivAudioRecord.setImageResource(R.drawable.ic_audio_record_start);
        ivAudioRecord.setContentDescription(getContext().getString(R.string.audio_record));
        resetIcon();
        setKeepScreenOn(false);
        donutProgress.setProgress(0);
        startRipple();
        hideProgressRing();
    }

    /**
     * 停止录音
     */
    public void setStopState() {
        ivAudioRecord.setImageResource(R.drawable.ic_audio_record_stop);
        ivAudioRecord.setContentDescription(getContext().getString(R.string.audio_stop));
        setKeepScreenOn(true);
        donutProgress.setProgress(0);
        stopRipple();
        hideProgressRing();
    }

    /**
     * 回放播放
     */
    public void setPlayState() {
        ivAudioRecord.setImageResource(R.drawable.ic_audio_record_play);
        ivAudioRecord.setContentDescription(getContext().getString(R.string.audio_play));
        setKeepScreenOn(false);
        donutProgress.setProgress(0);
        startRipple();
        hideProgressRing();
    }

    /**
     * 声音分析
     */
    public void setAnalysisState() {
        ivAudioRecord.setImageResource(R.drawable.ic_audio_record_analysis);
        ivAudioRecord.setContentDescription(getContext().getString(R.string.audio_analysing));
        resetIcon();
        setKeepScreenOn(true);
        donutProgress.setProgress(0);
        startRipple();
        startMoveAnimation();
    }


    public void setMaxProgress(int maxMs) {
        donutProgress.setMax(maxMs);
    }


    /**
     * 设置当前播放进度
     */
    public void setProgress(double progress) {
        float p = (float) progress;
        // Skips the call when the value has not changed, to avoid a needless redraw.
        if (p != donutProgress.getProgress()) {
            donutProgress.setProgress(p);
        }
    }

    /**
     * 重置播放，录音按钮的状态
     */
    private void resetIcon() {
        // The running rotation is cancelled first, otherwise an unfinished rotateIcon animation
        // would overwrite the reset angle.
        ivAudioRecord.animate().cancel();
        ivAudioRecord.setRotation(0);
    }

    /**
     * 旋转
     */
    public void rotateIcon(boolean startRotation) {
        // Turns the icon to 180 or back to 0 degrees over 300 ms.
        ivAudioRecord.animate().rotation(startRotation ? 180 : 0).setDuration(300).start();
    }

    /**
     * 开始移动图片
     */
    private void startMoveAnimation() {
        // Built once: the circle is centred on the origin, so each point PathMeasure returns is an
        // offset from the rest position and is used as the translation. At 12 px radius the path
        // is about 2π·12 ≈ 75.4 px long and is traversed once per second, repeating forever.
        if (moveAnimator == null) {
            Path path = new Path();
            path.addOval(new RectF(-pathRadius, -pathRadius, pathRadius, pathRadius), Path.Direction.CW);
            pathMeasure = new PathMeasure(path, true);

            moveAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
            moveAnimator.setDuration(1000);
            moveAnimator.setInterpolator(new LinearInterpolator());
            moveAnimator.setRepeatCount(ValueAnimator.INFINITE);
            moveAnimator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                pathMeasure.getPosTan(value, posTan, null);

                float dx = posTan[0];
                float dy = posTan[1];
                ivAudioRecord.setTranslationX((dx));
                ivAudioRecord.setTranslationY((dy));
            });
        } else {
            // Cancelling makes isStarted false, so the start below restarts the loop from its
            // beginning.
            moveAnimator.cancel();
        }
        if (!moveAnimator.isStarted()) {
            moveAnimator.start();
        }

    }

    private void startRipple() {
        rippleView.startRipple();
        ringView.setVisibility(View.VISIBLE);
    }

    private void stopRipple() {
        rippleView.stopRipple();
        ringView.setVisibility(View.GONE);
    }

    /**
     * Stops the circling and moves the icon back to its rest position; the donut itself is left
     * unchanged.
     */
    private void hideProgressRing() {
        stopMoveAnimation(true);
    }


    public void stopMoveAnimation(boolean resetLocation) {
        // Does nothing if the analysis state was never entered; with resetLocation false the icon
        // stays where the animation stopped.
        if (moveAnimator != null) {
            if (moveAnimator.isStarted()) {
                moveAnimator.cancel();
            }

            if (resetLocation) {
                ivAudioRecord.setTranslationX(0);
                ivAudioRecord.setTranslationY(0);
            }
        }
    }
}
