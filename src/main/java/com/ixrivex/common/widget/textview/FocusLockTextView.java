/*
 * Lets callers block and allow focus: lockFocus sets the flag and clears focus, and unlockFocus
 * clears the flag and requests focus.
 */
package com.ixrivex.common.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FocusLockTextView extends androidx.appcompat.widget.AppCompatTextView {


    private boolean focusBlocked = false;

    public FocusLockTextView(Context context) {
        super(context);
    }

    public FocusLockTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusLockTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void unlockFocus() {
        this.focusBlocked = false;
        requestFocus();
    }

    public void lockFocus() {
        this.focusBlocked = true;
        clearFocus();
    }

    /**
     * Reports the inverse of the flag and does not consult super, so an unlocked view returns true
     * whether or not it holds focus.
     */
    public boolean isFocused() {
        return !this.focusBlocked;
    }


}
