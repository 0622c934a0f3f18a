/*
 * A ChatAudioView variant whose layout is picked by leftAligned. It lets callers set the image in
 * that layout's left_img view. All shorter constructors funnel into the four-argument one,
 * defaulting to no attributes, style 0 and right alignment.
 */
package com.ixrivex.android.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixrivex.awoo.R;

public class GameAudioView extends ChatAudioView {

    @BindView(R.id.left_img)
    ImageView leftImg;

    public GameAudioView(Context context) {
        this(context, null);
    }

    /**
     * Builds a view with no attributes and default style, where leftAligned alone picks the
     * layout.
     */
    public GameAudioView(Context context, boolean leftAligned) {
        this(context, null, 0, leftAligned);
    }

    public GameAudioView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameAudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, false);
    }

    public GameAudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, boolean leftAligned) {
        super(context, attrs, defStyleAttr, leftAligned);
    }

    @Override
    protected int getLayoutId() {
        // The left layout is used when leftAligned is true and the right one otherwise. Both must
        // contain left_img, since its binding is required.
        return leftAligned ? R.layout.view_game_audio_left : R.layout.view_game_audio_right;
    }

    /**
     * This needs leftImg bound; it is null before binding and after unbind.
     */
    public void setLeftImageSrc(@DrawableRes int resId) {
        leftImg.setImageResource(resId);
    }
}
