// Stand-in for Transitions-Everywhere 1.x TransitionManager (served 1.8.1 needs the support library).
package com.transitionseverywhere;

import android.view.ViewGroup;

/**
 * This stub hands every call to androidx.transition, while the library runs its own transition
 * engine.
 */
public class TransitionManager {
    public static void beginDelayedTransition(ViewGroup sceneRoot) {
        androidx.transition.TransitionManager.beginDelayedTransition(sceneRoot);
    }

    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        androidx.transition.TransitionManager.beginDelayedTransition(sceneRoot, transition == null ? null : transition.toAndroidx());
    }

    public static void endTransitions(ViewGroup sceneRoot) {
        androidx.transition.TransitionManager.endTransitions(sceneRoot);
    }
}
