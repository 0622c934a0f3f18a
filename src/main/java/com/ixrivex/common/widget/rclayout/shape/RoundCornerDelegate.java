/*
 * Shapes a view as a rounded rectangle or circle with an optional edge stroke. loadAttributes
 * reads the per-corner radii, stroke and clip settings from XML and builds the path, region and
 * paint. onSizeChanged rebuilds the clip path from the new size and padding, and draw masks the
 * view's existing pixels to that path and paints the stroke. On API 21 and above, path building
 * and drawing return at once, and the view outline set up by setupOutline does the shaping
 * instead. updateStrokeColor resolves the stroke colour from the view's current states and hands
 * it back to the view.
 */
package com.ixrivex.common.widget.rclayout.shape;

import com.ixrivex.awoo.R;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Checkable;


import java.util.ArrayList;
import java.util.List;

public class RoundCornerDelegate {
    public static interface OnClipStateChangeListener {

        void onClipStateChanged(View view, boolean canClip);

    }

    //radius
    public float[] radii = new float[8];
    public boolean roundAsCircle = false;

    public int strokeColor;
    /**
     * Fallback passed to getColorForState when no state entry matches; it is the list's default
     * colour, or white when no list was given.
     */
    public int defaultStrokeColor;
    public ColorStateList strokeColorStateList;

    public int strokeWidth;

    /**
     * Spans 0,0 to the view size once onSizeChanged has run; draw uses it for the full-view
     * rectangle.
     */
    public RectF bounds;
    public Path path;
    public Region clipRegion;

    /**
     * Shared by the stroke and mask passes, so draw sets the mode, colour and style again before
     * each use.
     */
    public Paint paint;

    //背景是否剪切
    public boolean clipBackground;

    public boolean needsLayout;

    public OnClipStateChangeListener listener;

    /**
     * Must run before onSizeChanged or draw, because bounds, path, clipRegion and paint stay null
     * until it allocates them.
     */
    public void loadAttributes(View view, Context context, AttributeSet attributeSet) {
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.RCAttrs);

        roundAsCircle = array.getBoolean(R.styleable.RCAttrs_round_as_circle, false);
        // getColorStateList gives null when the attribute is absent, and the stroke then falls
        // back to white.
        strokeColorStateList = array.getColorStateList(R.styleable.RCAttrs_stroke_color);
        if (strokeColorStateList != null) {
            strokeColor = strokeColorStateList.getDefaultColor();
            defaultStrokeColor = strokeColorStateList.getDefaultColor();
        } else {
            strokeColor = Color.WHITE;
            defaultStrokeColor = Color.WHITE;
        }
        strokeWidth = array.getDimensionPixelSize(R.styleable.RCAttrs_stroke_width, 0);
        clipBackground = array.getBoolean(R.styleable.RCAttrs_clip_background, false);


        int defaultRadius = array.getDimensionPixelSize(R.styleable.RCAttrs_round_corner, 0);
        // Each corner falls back to round_corner, so round_corner 8px with round_corner_top_left
        // 16px gives 16 for top-left and 8 for the other three.
        int topLeftRadius = array.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_top_left, defaultRadius);
        int topRightRadius = array.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_top_right, defaultRadius);
        int bottomLeftRadius = array.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_bottom_left, defaultRadius);
        int bottomRightRadius = array.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_bottom_right, defaultRadius);

        array.recycle();

        // Two entries (x and y radius) per corner, clockwise from top-left, the layout
        // Path.addRoundRect takes; the example above gives {16,16,8,8,8,8,8,8}.
        radii[0] = radii[1] = topLeftRadius;
        radii[2] = radii[3] = topRightRadius;
        radii[4] = radii[5] = bottomRightRadius;
        radii[6] = radii[7] = bottomLeftRadius;

        bounds = new RectF();
        path = new Path();
        clipRegion = new Region();

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        // setupOutline reads radii[0] and roundAsCircle at once to decide setClipToOutline, so it
        // has to come after they are filled in.
        setupOutline(view);
    }

    public void updatePath(View view) {
        // From API 21 the outline does the shaping, so the path stays empty there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) return;
        int width = (int) bounds.width();
        int height = (int) bounds.height();
        RectF rect = new RectF();

        // Shape rectangle is the view size inset by padding: 100x60 with 10px padding on every
        // side gives (10,10,90,50).
        rect.left = view.getPaddingLeft();
        rect.top = view.getPaddingTop();
        rect.right = width - view.getPaddingRight();
        rect.bottom = height - view.getPaddingBottom();
        path.reset();

        if (roundAsCircle) {
            // Circle radius is half the shorter side of the padded rectangle, so 80x40 gives 20;
            // the centre comes from the full view size, not the padding.
            float radius = rect.width() >= rect.height() ? rect.height() /
                    (float) 2 : rect.width() / (float) 2;

            PointF center = new PointF(width / 2, height / 2);

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                path.addCircle(center.x, center.y, radius, Path.Direction.CW);
                path.moveTo(0, 0);
                path.moveTo(width, height);

            } else {
                float left = rect.left;
                path.moveTo(left, center.y - radius);
                path.addCircle(center.x, center.y - radius + radius, radius, Path.Direction.CW);
            }


        } else {
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }

        // Limits the path-to-region conversion to the padded rectangle, so clipRegion never covers
        // the padding.
        Region region = new Region((int) rect.left, (int) rect.top,
                (int) rect.right, (int) rect.bottom);

        clipRegion.setPath(path, region);

    }


    /**
     * Unless roundAsCircle is set, only the top-left radius shapes the outline. With a top-left
     * radius of 0 and no circle, outline clipping is turned off. This is decided once, so later
     * radius changes do not update setClipToOutline.
     */
    public void setupOutline(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    int w = view.getWidth();
                    int h = view.getHeight();
                    // Before the first layout the width or height is 0; returning here leaves the
                    // outline empty.
                    if (w == 0 || h == 0) return;
                    if (roundAsCircle) {
                        // The circle is the largest centred square's oval: a 100x60 view gives
                        // size 60, left 20, top 0, oval (20,0,80,60).
                        int size = Math.min(w, h);
                        int left = (w - size) / 2;
                        int top = (h - size) / 2;
                        outline.setOval(left, top, left + size, top + size);
                        return;
                    }
                    outline.setRoundRect(0, 0, w, h, radii[0]);
                }
            });
            view.setClipToOutline(roundAsCircle || radii[0] > 0);
        }
    }


    /**
     * The host should call this from its own size change so that bounds and path follow the new
     * size.
     */
    public void onSizeChanged(View view, int width, int height) {
        bounds.set(0, 0, width, height);
        updatePath(view);
    }


    /**
     * The DST blend modes act on pixels already on the canvas, so the view content has to be drawn
     * before this call.
     */
    public void draw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) return;
        //draw stroke
        if (strokeWidth > 0) {
            // A stroke twice strokeWidth wide reaches strokeWidth on each side of the edge (3
            // gives a 6px paint, 3px per side); DST_OUT erases that band, then the next pass
            // paints it in the stroke colour.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }

        //draw content
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            // DST_IN keeps canvas pixels only where the filled path covers them, which clears the
            // corners and the outer half of the stroke band.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(path, paint);
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path outsidePath = new Path();
            outsidePath.addRect(0, 0, (int) bounds.width(), (int) bounds.height(), Path.Direction.CW);
            outsidePath.op(path, Path.Op.DIFFERENCE);
            canvas.drawPath(outsidePath, paint);
        }

    }


    /**
     * Builds the view's active state attributes from its flags and, if the list is stateful,
     * pushes the matching colour back through setStrokeColor; views that are not RoundCornerView,
     * or a missing or stateless list, change nothing.
     */
    public void updateStrokeColor(View view) {
        if (!(view instanceof RoundCornerView)) {
            return;
        }
        List<Integer> stateList = new ArrayList<>();
        if (view instanceof Checkable) {
            stateList.add(android.R.attr.state_checkable);
            if (((Checkable) view).isChecked()) {
                stateList.add(android.R.attr.state_checked);
            }
        }
        if (view.isEnabled()) {
            stateList.add(android.R.attr.state_enabled);
        }
        if (view.isFocused()) {
            stateList.add(android.R.attr.state_focused);
        }
        if (view.isPressed()) {
            stateList.add(android.R.attr.state_pressed);
        }
        if (view.isHovered()) {
            stateList.add(android.R.attr.state_hovered);
        }
        if (view.isSelected()) {
            stateList.add(android.R.attr.state_selected);
        }
        if (view.isActivated()) {
            stateList.add(android.R.attr.state_activated);
        }
        if (view.hasWindowFocus()) {
            stateList.add(android.R.attr.state_window_focused);
        }

        if (strokeColorStateList != null) {
            if (strokeColorStateList.isStateful()) {
                int[] states = new int[stateList.size()];
                for (int i = 0; i < stateList.size(); i++) {
                    states[i] = stateList.get(i);
                }

                int color = strokeColorStateList.getColorForState(states, defaultStrokeColor);
                ((RoundCornerView) view).setStrokeColor(color);
            }
        }
    }


}
