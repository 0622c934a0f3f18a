package com.ixrivex.android.module.common.view.image;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.wave.view.PlaybackProgressListener;

/**
 * SVGA image view whose owner is told when its animation is ready, and that can start on its own
 * once it is (autoPlay).
 */
public class AnimateImageView extends SVGAImageView implements PlaybackProgressListener {
    private SVGAParser.ParseCompletion parserListener;
    private SVGAVideoEntity videoItem;
    private boolean autoPlay;

    public AnimateImageView(Context context) {
        super(context);
    }

    public AnimateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Told when a video item is set; at once if one already is. */
    public void setParserListener(SVGAParser.ParseCompletion listener) {
        parserListener = listener;
        if (listener != null && videoItem != null) {
            listener.onComplete(videoItem);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setVideoItem(SVGAVideoEntity videoItem) {
        super.setVideoItem(videoItem);
        this.videoItem = videoItem;
        if (videoItem == null) {
            return;
        }
        if (parserListener != null) {
            parserListener.onComplete(videoItem);
        }
        if (autoPlay) {
            startAnimation();
        }
    }

    public void playAnimation() {
        startAnimation();
    }

    /** Plays the animation over and over until stopped. */
    public void startLoop() {
        setLoops(0);
        startAnimation();
    }

    public void start() {
        startAnimation();
    }

    public void stop() {
        stopAnimation();
    }

    @Override
    public void onPlaybackStart() {
        startAnimation();
    }

    @Override
    public void onPlaybackStop() {
        stopAnimation();
    }

    public void startAnim() {
        startAnimation();
    }

    public void stopAnim() {
        stopAnimation();
    }
}
