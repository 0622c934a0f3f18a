/*
 * Builds one 300 ms transition set that uses ordering 0, the library's play-together mode. It runs
 * a fade-out, a color change, bounds and image-matrix changes, and a fade-in at the same time.
 */
package app.util;

import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.ChangeImageTransform;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Recolor;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionSet;

public class TaskRequestFactory {
    public static Transition buildWorkRequest() {
        TransitionSet request = new TransitionSet();
        request.setDuration(300L).setOrdering(0).addTransition(new Fade(2)).addTransition(new Recolor()).addTransition(new ChangeBounds()).addTransition(new ChangeImageTransform()).addTransition(new Fade(1));
        return request;
    }
}
