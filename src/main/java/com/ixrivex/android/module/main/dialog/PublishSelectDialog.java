/*
 * A full-screen publish chooser that fades in a blurred snapshot of the underlying activity and
 * fans three views out from the close icon. onCreate captures and blurs the activity content into
 * the mask, hides the container and installs a show listener that runs showAnimation once the mask
 * has a size. Animated closes go through dismiss(), which plays the reverse animation and only
 * calls the real dismiss when it ends; the two action buttons skip that animation and dismiss at
 * once before launching their screen. The show and hide animators, and the dismissing flag, are
 * shared state between these paths.
 */
package com.ixrivex.android.module.main.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity;
import com.ixrivex.android.module.publish.activity.PublishActivity;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;

import app.init.Internal;
import app.net.observer.EmptyObserver;
import app.article.feed.LoginUtils;
import app.util.EventTracker;
import app.util.BitmapUtils;
import app.util2.StatusBarUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

public class PublishSelectDialog extends BaseDialog {

    @BindView(R.id.btn_flash_chat_invitation)
    TextView btnFlashChatInvitation;
    @BindView(R.id.btn_personal_dynamic)
    TextView btnPersonalDynamic;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_publish_tips)
    TextView tvPublishTips;
    @BindView(R.id.mask_view)
    View maskView;
    @BindView(R.id.container)
    View container;

    /**
     * Length in milliseconds of both the show and the hide animation.
     */
    private long animDuration = 350;
    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;
    /**
     * True from the start of an animated dismiss until the hide animation ends, so a mask tap
     * during that window does not start a second hide.
     */
    private boolean dismissing;
    /**
     * Resolved once in the constructor; it is used both to launch the publish screens and as the
     * source of the blurred background snapshot.
     */
    private Activity activityOrTop;

    public PublishSelectDialog(@NonNull Context context) {
        super(context, R.style.FullscreenDialogStyle);
        activityOrTop = ViewUtils.getActivityOrTop(context);
    }

    /**
     * Blurs the snapshot off the caller's flow through RxUtils and sets the result as the mask
     * background when it arrives.
     */
    private void setBlurredMask(Bitmap bitmap) {
        RxUtils.fromCallable(() -> {
            Bitmap btmp = ImageUtils.fastBlur(bitmap, 0.5f, 22, true);
            // If fastBlur returns null, the unblurred capture is used, so the mask still gets a
            // background.
            return btmp == null ? bitmap : btmp;
        }).subscribe(new EmptyObserver<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        maskView.setBackground(new BitmapDrawable(getContext().getResources(), bitmap));
                    }
                });
    }

    /**
     * 开始发布动态
     */
    @Internal
    private void startPublish() {
        // When the login check fails, the dialog is already closed by the caller and no screen
        // opens.
        if (!LoginUtils.checkAndPromptPermission()) {
            return;
        }
        ActivityUtils.startActivity(activityOrTop, PublishActivity.class);
    }

    /**
     * 开始闪聊邀请
     */
    private void startFlashChat() {
        Bundle bundle = new Bundle();
        // Tells the opened screen to jump to the user's own invitations.
        bundle.putBoolean("JumpToMyInvitation", true);
        ActivityUtils.startActivity(bundle, activityOrTop, PublishHeartSoundActivity.class);

        EventTracker.logEventWithUser("match_click_publish_flash_chat_button");
        EventTracker.logEventOncePerDay("match_click_publish_flash_chat_button_person");
    }

    /**
     * Animates value 0 to 1: the close icon turns to 45 degrees, the mask fades in, and each
     * attached view moves from the icon's center to its resting place.
     */
    private void showAnimation() {
        // The container was set INVISIBLE in onCreate so nothing shows before this first frame.
        container.setVisibility(View.VISIBLE);
        // A show still in progress is cancelled so two animators do not write the same properties
        // at once.
        if (showAnimator != null && (showAnimator.isStarted() || showAnimator.isRunning())) {
            showAnimator.cancel();
        }
        showAnimator = ValueAnimator.ofFloat(0, 1);
        showAnimator.setDuration(animDuration);
        showAnimator.addUpdateListener(animation -> {
            // At fraction 0.5 the icon sits at 22.5 degrees and the mask at alpha 0.5.
            ivClose.setRotation(45f * animation.getAnimatedFraction());
            maskView.setAlpha(animation.getAnimatedFraction());
        });

        attachAnimation(btnFlashChatInvitation, ivClose,showAnimator);
        attachAnimation(btnPersonalDynamic, ivClose,showAnimator);
        attachAnimation(tvPublishTips, ivClose,showAnimator);
        showAnimator.start();
    }

    private void setupShowListener() {
        setOnShowListener(di -> {
            // attachAnimation reads view positions, so a zero width means layout has not run yet
            // and the animation is posted until after it.
            if(maskView.getWidth() > 0) {
                showAnimation();
            } else {
                maskView.post(() -> showAnimation());
            }
        });
    }

    @Override
    public void dismiss() {
        // Overrides the plain dismiss with a reverse animation; the window only closes in
        // onAnimationEnd.
        dismissing = true;
        if (hideAnimator != null && (hideAnimator.isStarted() || hideAnimator.isRunning())) {
            hideAnimator.cancel();
        }
        hideAnimator = ValueAnimator.ofFloat(1, 0);
        hideAnimator.setDuration(animDuration);
        hideAnimator.addUpdateListener(animation -> {
            // The value runs 1 to 0, so the icon turns back from 45 to 0 degrees and the views
            // return to the icon and fade out.
            float alpha = (float) animation.getAnimatedValue();
            ivClose.setRotation(45f * alpha);
            maskView.setAlpha(alpha);
        });

        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls the base dismiss directly, because calling dismiss() here would start the
                // hide animation again.
                PublishSelectDialog.super.dismiss();
                dismissing = false;
            }
        });
        attachAnimation(btnFlashChatInvitation, ivClose,hideAnimator);
        attachAnimation(btnPersonalDynamic, ivClose,hideAnimator);
        attachAnimation(tvPublishTips, ivClose,hideAnimator);
        hideAnimator.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the window is translucent before content is set.
        StatusBarUtils.makeWindowTranslucent(getWindow());
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.dialog_publish_select);
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The dialog and its mask cover the whole screen.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);

            // The snapshot is taken only if the resolved activity still has a content view;
            // otherwise the mask keeps its layout background.
            View view = ViewUtils.getContentViewIfAlive(this.activityOrTop);
            if(view != null) {
                setBlurredMask(BitmapUtils.captureViewWithBackground(view, ResourceUtils.getColor(R.color.blur_mask_color)));
            }
        }

        setupShowListener();
        // Set after binding so the first show animation starts from hidden views.
        container.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.iv_close, R.id.btn_personal_dynamic, R.id.btn_flash_chat_invitation})
    public void onActionOrDismissClicked(View view) {
        // Repeated taps within ViewUtils' fast-click window are dropped.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 115)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_personal_dynamic:
                // Closes at once without the hide animation, so the next screen is not covered by
                // a running animation.
                super.dismiss();
                startPublish();
                break;
            case R.id.btn_flash_chat_invitation:
                super.dismiss();
                startFlashChat();
                break;
        }
    }

    @OnClick(R.id.mask_view)
    public void onViewClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 194)) {
            return;
        }
        // Ignored while not showing or while a hide is already running.
        if(isShowing() && !dismissing) {
            dismiss();
        }
    }

    /**
     * child 随动画从 anchor 的中心位置移动回自身位置并渐显
     */
    private void attachAnimation(View child, View anchor, ValueAnimator animator) {
        // Translation is cleared first so the measured location is the view's resting layout
        // position, not a leftover offset.
        child.setTranslationX(0);
        child.setTranslationY(0);
        int[] locationChild = ViewUtils.getLocationInGroup(null, child);
        int[] locationAnchor = ViewUtils.getLocationInGroup(null, anchor);

        // Offset that puts the child's center on the anchor's center, using integer division:
        // anchor at x 500 and width 60, child at x 100 and width 200, gives 400 + (60 - 200) / 2 =
        // 330, moving the child's center from 200 to 530.
        final int tx = locationAnchor[0] - locationChild[0] + (anchor.getWidth() - child.getWidth()) / 2;
        final int ty = locationAnchor[1] - locationChild[1] + (anchor.getHeight() - child.getHeight()) / 2;
        animator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            // Inverted so that value 0 means sitting on the anchor and invisible, and value 1
            // means the resting position and fully opaque.
            alpha = 1 - alpha;
            child.setTranslationX(alpha * tx);
            child.setTranslationY(alpha * ty);
            child.setAlpha(1 - alpha);
        });
    }
}
