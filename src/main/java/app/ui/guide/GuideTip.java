package app.ui.guide;

import com.app.hubert.guide.model.RelativeGuide;

/**
 * A guide tip layout placed on one side (gravity) of the highlight, offset by the given pixels.
 */
public class GuideTip extends RelativeGuide {
    public GuideTip(int layout, int gravity, int offset) {
        super(layout, gravity, offset);
    }
}
