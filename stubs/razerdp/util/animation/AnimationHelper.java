// Stand-in for BasePopup 2.x razerdp.util.animation.AnimationHelper (2.x not served by Maven Central): builds an
// AnimationSet from the chosen alpha and translation configs.
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import java.util.ArrayList;
import java.util.List;

public class AnimationHelper {
    public static AnimationBuilder asAnimation() {
        return new AnimationBuilder();
    }

    public static class AnimationBuilder {
        private final List<Animation> animations = new ArrayList<>();

        public AnimationBuilder withAlpha(AlphaConfig config) {
            animations.add(config.buildAnimation());
            return this;
        }

        public AnimationBuilder withTranslation(TranslationConfig config) {
            animations.add(config.buildAnimation());
            return this;
        }

        private Animation build() {
            AnimationSet set = new AnimationSet(false);
            for (Animation animation : animations) set.addAnimation(animation);
            return set;
        }

        public Animation toShow() {
            return build();
        }

        public Animation toDismiss() {
            Animation animation = build();
            animation.setFillAfter(true);
            return animation;
        }
    }
}
