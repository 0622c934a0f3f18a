// Stand-in for BasePopup 2.x razerdp.util.animation.AlphaConfig (2.x not served by Maven Central).
package razerdp.util.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AlphaConfig {
    public static final AlphaConfig IN = new AlphaConfig().from(0f).to(1f);
    public static final AlphaConfig OUT = new AlphaConfig().from(1f).to(0f);

    float alphaFrom = 0f;
    float alphaTo = 1f;
    long duration = 300;

    public AlphaConfig from(float alpha) {
        alphaFrom = alpha;
        return this;
    }

    public AlphaConfig to(float alpha) {
        alphaTo = alpha;
        return this;
    }

    public AlphaConfig duration(long duration) {
        this.duration = duration;
        return this;
    }

    Animation buildAnimation() {
        AlphaAnimation animation = new AlphaAnimation(alphaFrom, alphaTo);
        animation.setDuration(duration);
        return animation;
    }
}
