// Stand-in for Transitions-Everywhere 1.x ChangeImageTransform (served 1.8.1 needs the support library).
package com.transitionseverywhere;

public class ChangeImageTransform extends Transition {
    @Override
    protected androidx.transition.Transition createTransition() {
        return new androidx.transition.ChangeImageTransform();
    }
}
