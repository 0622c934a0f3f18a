/*
 * A MagicIndicator pager title that scales its text between minScale and full size as the pager
 * scrolls, on top of the colour transition. onEnter grows the text and onLeave shrinks it, both by
 * the scroll fraction.
 */
package app.ui.indicator.scale;

import android.content.Context;

public class ScaleTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
{
    private float minScale = 0.75f;

    public ScaleTitleView(Context context)
    {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight)
    {
        // When the normal colour equals the selected one, the superclass call is skipped and the text is set to the selected colour directly.
        if (this.mNormalColor != this.mSelectedColor)
        {
            super.onEnter(index, totalCount, enterPercent, leftToRight);
        }
        else
        {
            setTextColor(this.mSelectedColor);
        }
        // At enterPercent 0 the scale is minScale and at 1 it is 1. With the default 0.75 and
        // enterPercent 0.5, it is 0.875.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavingPercent, boolean leftToRight)
    {
        if (this.mNormalColor != this.mSelectedColor)
        {
            super.onLeave(index, totalCount, leavingPercent, leftToRight);
        }
        else
        {
            setTextColor(this.mSelectedColor);
        }
        // Mirrors onEnter: leavingPercent 0 gives 1 and 1 gives minScale. With 0.75 and
        // leavingPercent 0.5, the scale is 0.875.
        setScaleX(1.0f + (minScale - 1.0f) * leavingPercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavingPercent);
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
