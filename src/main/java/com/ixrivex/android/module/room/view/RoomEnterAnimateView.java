/*
 * Shows a queue of "entered the room" notices one at a time. addEnter queues a name, and startNext
 * polls it only when no animation is running and destroy has not been called. Each name gets a
 * fade-in, hold, fade-out and pause, after which the end callback hides the view and pulls the
 * next name. The animator set is built once and reused, and the text view it fills is found
 * through a lazy id cache.
 */
package com.ixrivex.android.module.room.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.ixrivex.awoo.R;

import app.ui.animation.CancelableAnimatorListener;
import app.util2.ResourceUtils;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RoomEnterAnimateView extends LinearLayout {
    /**
     * Null until the first name is shown; the same set then plays for every later name.
     */
    private Animator enterAnimate;
    /**
     * FIFO queue of names still waiting; names are only removed by startNext.
     */
    private final LinkedList<String> list = new LinkedList<>();
    /**
     * Set only by destroy and never cleared, so after it no queued or new name is shown.
     */
    private boolean stopped;
    private HashMap viewCache;

    /**
     * If an animation is already running, the name stays queued and the end callback picks it up.
     * Calls made while one plays therefore never overlap.
     */
    private final void startNext() {
        if (!this.stopped && !this.list.isEmpty()) {
            Animator animator = this.enterAnimate;
            if (animator == null || !animator.isStarted()) {
                String poll = this.list.poll();
                if (poll != null) {
                    startEnterAnimate(poll);
                }
            }
        }
    }

    private final void startEnterAnimate(String name) {
        TextView textView = (TextView) findCachedViewById(R.id.tv_enter_desc);
        textView.setText(ResourceUtils.formatString(R.string.enter_room_tips, name));
        // Built once; later calls only change the text and restart the same set.
        if (this.enterAnimate == null) {
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f, 1.0f);
            fadeIn.setDuration(350);
            ValueAnimator hold = ValueAnimator.ofFloat(0.0f, 1.0f);
            hold.setDuration(2000);
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f, 0.0f);
            fadeOut.setDuration(300);
            ValueAnimator pause = ValueAnimator.ofFloat(0.0f, 1.0f);
            pause.setDuration(100);
            AnimatorSet animatorSet = new AnimatorSet();
            // One cycle lasts 350 + 2000 + 300 + 100 = 2750 ms, and the 100 ms pause keeps the
            // view hidden at alpha 0 before the next name.
            animatorSet.playSequentially(new Animator[]{fadeIn, hold, fadeOut, pause});
            animatorSet.addListener(new CancelableAnimatorListener() {
                @Override
                public void onAnimationEnd(@Nullable Animator animator) {
                    // Cancelling an Android animator also ends it, so this runs after destroy too.
                    // In that case startNext returns at once because stopped is already set.
                    RoomEnterAnimateView.this.setVisibility(View.GONE);
                    RoomEnterAnimateView.this.startNext();
                }
            });
            this.enterAnimate = animatorSet;
        }
        // Needed because the end callback of the previous cycle left the view GONE.
        setVisibility(View.VISIBLE);
        Animator animator = this.enterAnimate;
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    private final void stopEnterAnimate() {
        Animator animator = this.enterAnimate;
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    public final void destroy() {
        // The flag is set before the cancel so that the end callback triggered by cancelling does
        // not start the next queued name.
        this.stopped = true;
        stopEnterAnimate();
    }

    /**
     * Null names are dropped; each non-null one is queued and shown as soon as nothing else is
     * playing.
     */
    public final void addEnter(@Nullable String name) {
        if (name != null) {
            this.list.add(name);
            startNext();
        }
    }

    @JvmOverloads
    public RoomEnterAnimateView(@NotNull Context context, @Nullable AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        inflate(context, R.layout.view_room_enter_animate, this);
        BLTextView bLTextView = (BLTextView) findCachedViewById(R.id.tv_enter_desc);
        // The debounced listener on the notice text only records click times and triggers nothing
        // else.
        bLTextView.setOnClickListener(new DebouncedClickListener(bLTextView, 500));
    }

    /**
     * Bit 2 of mask replaces the attribute set with null, and bit 4 replaces style with 0.
     */
    public RoomEnterAnimateView(Context context, AttributeSet attributeSet, int style, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : style);
    }

    @JvmOverloads
    public RoomEnterAnimateView(@NotNull Context context) {
        // Mask 6 sets bits 2 and 4, so both the attribute set and the style take their defaults.
        this(context, null, 0, 6, null);
    }

    @JvmOverloads
    public RoomEnterAnimateView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        // Mask 4 defaults only the style to 0 and keeps the given attribute set.
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * A miss calls findViewById and stores the result. If the id is absent, null is stored, so the
     * next call searches again.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * After clearing, the next lookup searches the view tree again, which matters if the inflated
     * children are replaced.
     */
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
