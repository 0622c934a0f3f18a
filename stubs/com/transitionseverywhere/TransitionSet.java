// Stand-in for Transitions-Everywhere 1.x TransitionSet (served 1.8.1 needs the support library).
package com.transitionseverywhere;

import java.util.ArrayList;
import java.util.List;

public class TransitionSet extends Transition {
    public static final int ORDERING_TOGETHER = 0;
    public static final int ORDERING_SEQUENTIAL = 1;

    private final List<Transition> mTransitions = new ArrayList<>();
    private int mOrdering = ORDERING_TOGETHER;

    /**
     * Any value other than ORDERING_SEQUENTIAL is stored as given and later runs as together here.
     * The library's setOrdering throws AndroidRuntimeException for values other than 0 and 1.
     */
    public TransitionSet setOrdering(int ordering) {
        mOrdering = ordering;
        return this;
    }

    public int getOrdering() {
        return mOrdering;
    }

    public TransitionSet addTransition(Transition transition) {
        mTransitions.add(transition);
        return this;
    }

    @Override
    public TransitionSet setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }

    @Override
    protected androidx.transition.Transition createTransition() {
        androidx.transition.TransitionSet set = new androidx.transition.TransitionSet();
        set.setOrdering(mOrdering == ORDERING_SEQUENTIAL ? androidx.transition.TransitionSet.ORDERING_SEQUENTIAL
                : androidx.transition.TransitionSet.ORDERING_TOGETHER);
        for (Transition transition : mTransitions) set.addTransition(transition.toAndroidx());
        return set;
    }
}
