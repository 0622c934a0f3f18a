// Stand-in for Transitions-Everywhere 1.x Fade (served 1.8.1 needs the support library).
package com.transitionseverywhere;

public class Fade extends Transition {
    public static final int IN = 0x1;
    public static final int OUT = 0x2;

    private final int mFadingMode;

    public Fade() {
        this(IN | OUT);
    }

    public Fade(int fadingMode) {
        mFadingMode = fadingMode;
    }

    @Override
    protected androidx.transition.Transition createTransition() {
        return new androidx.transition.Fade(mFadingMode);
    }
}
