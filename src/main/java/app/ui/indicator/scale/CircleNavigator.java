/*
 * Draws a horizontal row of page-indicator dots for a MagicIndicator pager. The setters store
 * size, spacing and colours, then invalidate. onMeasure sizes the view to fit every dot plus
 * padding, and onDraw centres the row and paints each dot. Page changes arrive through
 * onPageSelected, which moves the highlighted dot; scroll offsets and attach or detach events are
 * ignored.
 */
package app.ui.indicator.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of dots, one a page: the current page's dot in the circle colour, the others in the
 * normal colour. With a min radius set, the other dots are also smaller.
 */
public class CircleNavigator extends View implements IPagerNavigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    private int currentIndex;
    private int radius;
    /**
     * A value of -1 turns the smaller size off. Any value of zero or more draws the unselected
     * dots at that radius.
     */
    private int minRadius = -1;
    private int circleSpacing;
    private int circleColor;
    private int normalCircleColor;

    public CircleNavigator(Context context) {
        super(context);
    }

    /**
     * Only stores the count, so notifyDataSetChanged has to follow for the view to be measured and
     * drawn again.
     */
    public void setCircleCount(int count) {
        circleCount = count;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
        invalidate();
    }

    public void setCircleSpacing(int spacing) {
        circleSpacing = spacing;
        invalidate();
    }

    public void setCircleColor(int color) {
        circleColor = color;
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes its full diameter, and gaps sit only between dots. With 3 dots, radius 5
        // and spacing 10, the content is 3*10 + 2*10 = 50 px, plus left and right padding. With no
        // dots, the width is the padding alone.
        int width = circleCount * radius * 2 + Math.max(0, circleCount - 1) * circleSpacing + getPaddingLeft() + getPaddingRight();
        int height = radius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int total = circleCount * radius * 2 + Math.max(0, circleCount - 1) * circleSpacing;
        // Centres the row within the whole view width, then steps to the first dot's centre. The
        // step between centres stays radius*2 + spacing even for the smaller unselected dots, so
        // their centres do not shift.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            boolean selected = i == currentIndex;
            paint.setColor(selected ? circleColor : normalCircleColor);
            float r = selected || minRadius < 0 ? radius : minRadius;
            canvas.drawCircle(x, y, r, paint);
            x += radius * 2 + circleSpacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }
}
