package app.ui.indicator.scale;

import android.content.Context;

/**
 * Lets a plain title shrink and grow with the page transition, going from full size down to
 * minScale and back.
 */
public class ScaleTitleView extends net.lucode.hackware.magicindicator.h.d.e.b_2
{
    private float minScale = 0.75f;

    public ScaleTitleView(Context context)
    {
        super(context);
    }

    @Override
    public void a(int index, int totalCount, float leavingPercent, boolean leftToRight)
    {
        // When d equals c, the superclass call is skipped and the text is set to c directly.
        if (this.d != this.c)
        {
            super.a(index, totalCount, leavingPercent, leftToRight);
        }
        else
        {
            setTextColor(this.c);
        }
        // Scale rises linearly from minScale at 0 to 1.0 at 1; with 0.75 and 0.5 it is 0.875.
        setScaleX(minScale + (1.0f - minScale) * leavingPercent);
        setScaleY(minScale + (1.0f - minScale) * leavingPercent);
    }

    @Override
    public void b(int index, int totalCount, float enterPercent, boolean leftToRight)
    {
        if (this.d != this.c)
        {
            super.b(index, totalCount, enterPercent, leftToRight);
        }
        else
        {
            setTextColor(this.c);
        }
        // Scale falls linearly from 1.0 at 0 to minScale at 1; with 0.75 and 0.5 it is 0.875.
        setScaleX(1.0f + (minScale - 1.0f) * enterPercent);
        setScaleY(1.0f + (minScale - 1.0f) * enterPercent);
    }

    public float getMinScale()
    {
        return minScale;
    }

    public void setMinScale(float minScale)
    {
        this.minScale = minScale;
    }
}
