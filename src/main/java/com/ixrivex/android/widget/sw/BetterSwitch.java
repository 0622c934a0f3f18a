/*
 * Keeps its own copy of the checked-change listener, so setCheckedSilent can unhook it, change the
 * state and hook it back.
 */
package com.ixrivex.android.widget.sw;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Switch whose state can be set from code without telling its listener.
 */
public class BetterSwitch extends SwitchCompat {
    private CompoundButton.OnCheckedChangeListener listener;

    public BetterSwitch(Context context) {
        super(context);
    }

    public BetterSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedSilent(boolean checked) {
        // With no listener attached, setChecked changes the state and the look but calls no
        // checked-change listener. The stored listener is then restored, even if it is null.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }
}
