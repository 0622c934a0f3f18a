/*
 * A LinearLayout whose only override, dispatchTouchEvent, hands every touch straight to the
 * superclass, so it dispatches touches exactly as LinearLayout does; all constructors chain to the
 * three-argument one.
 */
package app.ui.indicator.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class TouchPassLayout extends LinearLayout
{
    public TouchPassLayout(Context context)
    {
        this(context, null);
    }

    public TouchPassLayout(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TouchPassLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        return super.dispatchTouchEvent(ev);
    }
}
