/*
 * Lays a full-screen dimmed overlay, with a bottom-anchored content container, over an activity's
 * content. Construction builds the views and the slide and fade animations. showAt, showAnchored
 * and show2 record the anchor and the animation flag, then showOverlay attaches the overlay and
 * requests focus so the back-key listener can fire. dismiss runs the exit slide and fade, and
 * removeOverlay then detaches the overlay in a posted runnable, resets the showing and dismissing
 * flags and notifies the dismiss listener. Subclasses fill getContentContainer and may override
 * onOverlayClick, switch off animateBackground or enable touch dismissal.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ixrivex.awoo.R;

import app.util2.ColorUtils2;
import app.util2.ViewUtils;

public class PopupOverlay {


    /**
     * Used as the context for the views and animations; it is protected so subclasses can inflate
     * into contentView with it.
     */
    protected Activity activity;

    /**
     * 父view,用于添加
     */
    private ViewGroup parentView;

    /**
     * 透明覆盖view
     */
    private ViewGroup overlayView;
    /**
     * 内容
     */
    protected ViewGroup contentView;

    /**
     * Set by showAt and showAnchored, and set to null through show2. Only stored here, so
     * subclasses can read it to position content.
     */
    protected View anchorView;

    private Animation enterAnimation;
    private Animation exitAnimation;
    private ValueAnimator overlayFadeIn;
    private ValueAnimator overlayFadeOut;

    /**
     * Set in showOverlay and cleared only when removeOverlay's posted runnable runs. Together with
     * the attached check, it makes isShowing true for the whole show-to-removal span.
     */
    private boolean showing;
    /**
     * Set at the end of dismiss and cleared in removeOverlay. A second dismiss during the exit
     * animation, for example a back press followed by a touch, returns early.
     */
    private boolean dismissing;

    private PopupDismissListener dismissListener;
    /**
     * Defaults to true. showAt overwrites it, while showAnchored keeps whatever value is already
     * there. It chooses both the enter path in attachOverlay and the exit path in dismiss.
     */
    private boolean animateSlide = true;

    /**
     * Only consulted when animateSlide is true.
     */
    protected boolean animateBackground = true;

    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the back key's ACTION_DOWN is consumed, and only while showing. The listener
            // receives keys only when the overlay holds focus, which showOverlay requests.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                    && isShowing()) {
                dismiss();
                return true;
            }
            return false;
        }
    };

    /**
     * Called from the overlay's click listener. The default does nothing, so tapping the dim area
     * keeps the popup open unless a subclass overrides this or enables touch dismissal.
     */
    protected void onOverlayClick() {
    }

    /**
     * Dismisses the popup as soon as the overlay receives a touch-down event.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the event unconsumed, so the overlay's normal click handling
            // still receives the touch.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            return false;
        }
    };

    /**
     * Creates a generic popup window
     */
    public PopupOverlay(Activity activity) {
        this.activity = activity;
        // Both run in the constructor, so a subclass override of either method executes before
        // that subclass's own field initializers.
        initOverlay();
        initAnimations();
    }

    private Animation createEnterAnimation() {
        return AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_in);
    }

    private Animation createExitAnimation() {
        return AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_out);
    }

    public void show2(boolean animate) {
        showAt(null, animate);
    }

    /**
     * Initializes enter and exit animations
     */
    protected void initAnimations() {
        enterAnimation = createEnterAnimation();
        exitAnimation = createExitAnimation();

        // The fade-in blends from fully transparent black to black at 0x80 alpha over 300 ms. The
        // fade-out below runs the same blend in reverse.
        overlayFadeIn = ValueAnimator.ofFloat(0, 1).setDuration(300L);
        overlayFadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator a) {
                int color = ColorUtils2.blendColors(a.getAnimatedFraction(), 0x00000000, 0x80000000);
                overlayView.setBackgroundColor(color);
            }
        });
        overlayFadeOut = ValueAnimator.ofFloat(0, 1).setDuration(300L);
        overlayFadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator a) {
                int color = ColorUtils2.blendColors(a.getAnimatedFraction(), 0x80000000, 0x00000000);
                overlayView.setBackgroundColor(color);
            }
        });
    }

    /**
     * Initializes overlay view on which contentView is being placed
     */
    protected void initOverlay() {
        // The overlay is added to the grandparent of the view that ViewUtils.findContentView
        // returns, so it sits beside that view's parent rather than inside it.
        parentView = (ViewGroup) ViewUtils.findContentView(activity).getParent().getParent();

        overlayView = new FrameLayout(activity);
        overlayView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Set again when showing without animation, because the fade only runs when animateSlide
        // is true.
        overlayView.setBackgroundColor(ColorUtils2.withAlpha(0.5f, 0xFF000000));
        overlayView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onOverlayClick();
            }
        });

        contentView = new FrameLayout(activity);
        FrameLayout.LayoutParams contentParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
        // The content is full width, wraps its height and is pinned to the bottom; the enter and
        // exit slides animate only this container.
        overlayView.addView(contentView, contentParams);

        // Back-key dismissal is on by default. This call also makes the overlay focusable, which
        // the requestFocus in showOverlay depends on.
        setKeyDismissEnabled(true);
    }

    /**
     * @return true if overlay is currently shown
     */
    public boolean isShowing() {
        // True from showOverlay until removal, even before the view is attached or after it is
        // detached but before the flags are reset.
        return overlayView.getParent() != null || showing;
    }

    /**
     * Shows popup dialog on its dependent activity
     */
    public void showOverlay() {
        // The keyboard is hidden even when the early return below is taken.
        KeyboardUtils.hideSoftInput(activity);
        if (isShowing()) return;

        showing = true;

        attachOverlay(overlayView);

        overlayView.requestFocus();
    }


    /**
     * Touch dismissal is off unless a subclass calls this. The null check covers calls made before
     * initOverlay has run.
     */
    protected PopupOverlay setTouchDismiss(boolean b) {
        if (overlayView != null) {
            if (b) {
                overlayView.setOnTouchListener(touchListener);
            } else {
                overlayView.setOnTouchListener(null);
            }
        }
        return this;
    }


    public void showAt(View anchor, boolean animate) {
        this.anchorView = anchor;
        this.animateSlide = animate;
        showOverlay();
    }

    public void showAnchored(View anchor) {
        this.anchorView = anchor;
        showOverlay();
    }

    public ViewGroup getContentContainer() {
        return contentView;
    }

    /**
     * Removes the overlay from its parent and notifies the dismiss listener.
     */
    public void removeOverlay() {
        // Posting defers detaching to the parent's message queue, so the view is not removed from
        // inside the animation-end callback. The flags stay set until then.
        parentView.post(new Runnable() {
            @Override
            public void run() {
                parentView.removeView(overlayView);
                showing = false;
                dismissing = false;

                if (dismissListener != null) {
                    dismissListener.onDismissed(PopupOverlay.this);
                }
            }
        });
    }


    /**
     * With animateSlide off, neither slide nor fade runs and the background gets its initial dim.
     * With slide on but animateBackground off, the background becomes fully transparent.
     */
    protected void attachOverlay(View overlay) {
        // No layout params are passed here; the overlay keeps the MATCH_PARENT params set in
        // initOverlay.
        parentView.addView(overlay);
        if (animateSlide) {
            contentView.startAnimation(enterAnimation);
            if (animateBackground) {
                overlayFadeIn.start();
            } else {
                overlayView.setBackgroundColor(0x00000000);
            }
        } else {
            overlayView.setBackgroundColor(ColorUtils2.withAlpha(0.5f, 0xFF000000));
        }
    }

    /**
     * Hides popup dialog
     */
    public void dismiss() {
        if (dismissing) return;
        if (animateSlide) {
            // The listener is replaced on each dismiss. Removal waits for the slide to end, while
            // the background fade runs alongside it.
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    removeOverlay();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            contentView.startAnimation(exitAnimation);
            if (animateBackground) {
                overlayFadeOut.start();
            } else {
                overlayView.setBackgroundColor(0x00000000);
            }
        } else {
            removeOverlay();
        }
        // The flag is set after the animations start. In the non-animated branch, removal is
        // posted, so the posted runnable still clears the flag afterwards.
        dismissing = true;
    }

    /**
     * @param l those who are being notified when popup is dismissed
     * @return current instance
     */
    public PopupOverlay setDismissListener(PopupDismissListener l) {
        dismissListener = l;
        return this;
    }

    /**
     * @param enabled true, if user can dismiss this popup by pressing BACK_KEY
     */
    public void setKeyDismissEnabled(boolean enabled) {
        // Focusability is tied to this switch; with it off, the overlay cannot take focus and
        // therefore cannot receive back-key events.
        overlayView.setFocusable(enabled);
        overlayView.setFocusableInTouchMode(enabled);
        if (enabled) {
            overlayView.setOnKeyListener(keyListener);
        } else {
            overlayView.setOnKeyListener(null);
        }
    }

    public View findContentViewById(int id) {
        return contentView.findViewById(id);
    }
}
