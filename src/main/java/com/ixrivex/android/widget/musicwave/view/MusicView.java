package com.ixrivex.android.widget.musicwave.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Surface the recording waveform is drawn on; line_off is the space kept above and below the
 * bars, in pixels.
 */
public class MusicView extends SurfaceView {
    private int lineOff;

    public MusicView(Context context) {
        super(context);
    }

    public MusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLine_off() {
        return lineOff;
    }
}
