/*
 * A full-size frame holding one THLottieAnimationView that plays a tab icon animation. The view's
 * tag works as a one-shot request: updateState plays from frame 4 when a tag is set and otherwise
 * shows the final frame, and resetState always clears the tag. findCachedView memoizes view
 * lookups by id in a map that clearViewCache empties.
 */
package com.ixrivex.android.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.RawRes;

import com.airbnb.lottie.LottieAnimationView;
import com.ixrivex.android.module.common.view.lottie.THLottieAnimationView;
import com.ixrivex.awoo.R;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TabAnimationView extends FrameLayout {

    private HashMap viewCache;

    @JvmOverloads
    public TabAnimationView(@NotNull Context context) {
        this(context, null, 0, 6, null);
    }

    @JvmOverloads
    public TabAnimationView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }


    private final void initView() {
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        FrameLayout.inflate(getContext(), R.layout.view_animate_main_tab, this);
        ((THLottieAnimationView) findCachedView(R.id.tab_animation_view)).setIgnoreRestore(true);
    }

    /**
     * The tag is cleared whether or not the animation started, so one tag gives at most one
     * replay.
     */
    private final void resetState() {
        LottieAnimationView lottieAnimationView = (THLottieAnimationView) findCachedView(R.id.tab_animation_view);
        // Only when it is not animating and a tag is set does it jump to frame 4 and play.
        if (!lottieAnimationView.isAnimating() && getTag() != null) {
            LottieAnimationView lottieAnimationView2 = (THLottieAnimationView) findCachedView(R.id.tab_animation_view);
            lottieAnimationView2.setFrame(4);
            ((THLottieAnimationView) findCachedView(R.id.tab_animation_view)).playAnimation();
        }
        setTag(null);
    }

    @NotNull
    public final TabAnimationView setAnimationRes(@RawRes int animationId) {
        ((THLottieAnimationView) findCachedView(R.id.tab_animation_view)).setAnimation(animationId);
        return this;
    }

    /**
     * With no tag set, the animation is shown on its final frame without playing.
     */
    public final void updateState() {
        if (getTag() != null) {
            resetState();
        } else {
            LottieAnimationView lottieAnimationView = (THLottieAnimationView) findCachedView(R.id.tab_animation_view);
            lottieAnimationView.setProgress(1.0f);
        }
    }

    /**
     * Stops any playback and shows the first frame, but does not start playing.
     */
    public final void playFromStart() {
        ((THLottieAnimationView) findCachedView(R.id.tab_animation_view)).cancelAnimation();
        LottieAnimationView lottieAnimationView = (THLottieAnimationView) findCachedView(R.id.tab_animation_view);
        lottieAnimationView.setProgress(0.0f);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    public final void reset() {
        resetState();
    }

    @JvmOverloads
    public TabAnimationView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    /**
     * The mask picks which arguments take their defaults: bit 2 replaces attributeSet with null
     * and bit 4 replaces defStyleAttr with 0, so the one-argument constructor's mask 6 defaults
     * both.
     */
    public TabAnimationView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {

        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Looks up on first use and caches the result; a null lookup is stored as null and so is
     * retried next time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
