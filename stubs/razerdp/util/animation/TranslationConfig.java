// Stand-in for BasePopup 2.x razerdp.util.animation.TranslationConfig (2.x not served by Maven Central).
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TranslationConfig {
    public static final TranslationConfig FROM_LEFT = new TranslationConfig().from(-1f, 0f).to(0f, 0f);
    public static final TranslationConfig FROM_TOP = new TranslationConfig().from(0f, -1f).to(0f, 0f);
    public static final TranslationConfig FROM_RIGHT = new TranslationConfig().from(1f, 0f).to(0f, 0f);
    public static final TranslationConfig FROM_BOTTOM = new TranslationConfig().from(0f, 1f).to(0f, 0f);
    public static final TranslationConfig TO_LEFT = new TranslationConfig().from(0f, 0f).to(-1f, 0f);
    public static final TranslationConfig TO_TOP = new TranslationConfig().from(0f, 0f).to(0f, -1f);
    public static final TranslationConfig TO_RIGHT = new TranslationConfig().from(0f, 0f).to(1f, 0f);
    public static final TranslationConfig TO_BOTTOM = new TranslationConfig().from(0f, 0f).to(0f, 1f);

    float fromX, fromY, toX, toY;
    long duration = 300;

    public TranslationConfig from(float x, float y) {
        fromX = x;
        fromY = y;
        return this;
    }

    public TranslationConfig to(float x, float y) {
        toX = x;
        toY = y;
        return this;
    }

    public TranslationConfig duration(long duration) {
        this.duration = duration;
        return this;
    }

    Animation buildAnimation() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}
