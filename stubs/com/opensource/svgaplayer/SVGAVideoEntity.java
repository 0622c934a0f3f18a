// Stand-in for SVGAPlayer's SVGAVideoEntity (not served by Maven Central): a parsed movie's view box, frame rate,
// frame count and images.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class SVGAVideoEntity {
    private boolean antiAlias = true;
    private final float videoWidth;
    private final float videoHeight;
    private final int FPS;
    private final int frames;
    private final Map<String, Bitmap> images;

    SVGAVideoEntity(float videoWidth, float videoHeight, int fps, int frames, Map<String, Bitmap> images) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        // A frame rate of zero or less becomes 20 and the frame count is raised to at least 1 in
        // this stub, while SVGAPlayer keeps the parsed values as they are.
        this.FPS = fps <= 0 ? 20 : fps;
        this.frames = Math.max(frames, 1);
        this.images = images == null ? new HashMap<String, Bitmap>() : images;
    }

    public boolean getAntiAlias() {
        return antiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public float getVideoWidth() {
        return videoWidth;
    }

    public float getVideoHeight() {
        return videoHeight;
    }

    public int getFPS() {
        return FPS;
    }

    public int getFrames() {
        return frames;
    }

    public Map<String, Bitmap> getImages() {
        return images;
    }
}
