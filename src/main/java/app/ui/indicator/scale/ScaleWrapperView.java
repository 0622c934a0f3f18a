/*
 * Lets any measurable MagicIndicator title view be scaled while the pager scrolls, by holding it
 * inside an inner FrameLayout. Scroll callbacks first set the container's scale and then call the
 * wrapped view, while selection callbacks go straight through. The content-edge getters add this
 * view's and the container's layout offsets to the wrapped view's own values, so the indicator can
 * be placed against the wrapped content.
 */
package app.ui.indicator.scale;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Passes every interface call to wrapView, with the content bounds moved into this view's parent,
 * and animates scale on an inner container instead of on this view.
 */
public class ScaleWrapperView extends FrameLayout implements net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView
{
    private net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView wrapView;
    private FrameLayout container;
    private float minScale = 0.75f;

    /**
     * This constructor leaves wrapView and container null. The interface methods and content
     * getters dereference both, so only the two-argument constructor gives an instance they can
     * run on.
     */
    public ScaleWrapperView(Context context)
    {
        super(context);
    }

    public ScaleWrapperView(Context context, @NonNull net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView wrapView)
    {
        super(context);
        this.wrapView = wrapView;
        container = new FrameLayout(context);
        addView(container);
        // A wrapView that is not a View still receives every callback but is never added to the
        // hierarchy.
        if (wrapView instanceof View)
        {
            container.addView((View) wrapView);
        }
    }

    @Override
    public void onSelected(int index, int totalCount)
    {
        wrapView.onSelected(index, totalCount);
    }

    @Override
    public void onEnter(int index, int totalCount, float percent, boolean leftToRight)
    {
        // Same curve as the wrapped title's own scaling: percent 0 gives minScale and 1 gives full
        // size. With 0.75 and percent 0.4, the scale is 0.85.
        container.setScaleX(minScale + (1.0f - minScale) * percent);
        container.setScaleY(minScale + (1.0f - minScale) * percent);
        wrapView.onEnter(index, totalCount, percent, leftToRight);
    }

    @Override
    public void onDeselected(int index, int totalCount)
    {
        wrapView.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float percent, boolean leftToRight)
    {
        container.setScaleX(1.0f + (minScale - 1.0f) * percent);
        container.setScaleY(1.0f + (minScale - 1.0f) * percent);
        wrapView.onLeave(index, totalCount, percent, leftToRight);
    }

    @Override
    public int getContentBottom()
    {
        // Layout position in the parent, plus the container's position in this view, plus the
        // wrapped content edge. For example, top 10, container top 0 and content bottom 40 give
        // 50. These are layout positions, which the container's scale does not change.
        return getTop() + container.getTop() + wrapView.getContentBottom();
    }

    @Override
    public int getContentLeft()
    {
        return getLeft() + container.getLeft() + wrapView.getContentLeft();
    }

    @Override
    public int getContentRight()
    {
        return getLeft() + container.getLeft() + wrapView.getContentRight();
    }

    @Override
    public int getContentTop()
    {
        return getTop() + container.getTop() + wrapView.getContentTop();
    }

    public float getMinScale()
    {
        return minScale;
    }

    public void setMinScale(float minScale)
    {
        this.minScale = minScale;
    }

    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView getWrapView()
    {
        return wrapView;
    }
}
