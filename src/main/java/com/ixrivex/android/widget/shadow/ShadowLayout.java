/*
 * Draws a soft shadow behind a frame layout whose background is inset to leave room for it. At
 * construction it reads the shadow attributes, limits the shadow alpha, and pads each side by the
 * shadow radius plus the offset on that axis. setBackground wraps any background so its bounds
 * shrink by the same padding. When the view gets a new size, or after requestShadowUpdate, it
 * paints a rounded rectangle with a shadow layer into a bitmap the size of the view, and draw
 * paints that bitmap before the background and children.
 */
package com.ixrivex.android.widget.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

import com.noober.background.view.BLFrameLayout;
import com.ixrivex.awoo.R;


public class ShadowLayout extends BLFrameLayout {

    private Path shadowPath = new Path();
    private BitmapDrawable shadowDrawable;
    private Paint shadowPaint;

    private int shadowColor;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private float cornerRadius;
    /**
     * Eight values, an x and y radius per corner, clockwise from top left as Path.addRoundRect
     * expects; when set, they replace cornerRadius.
     */
    private float[] cornerRadii;
    private boolean useArgbBitmap;
    /**
     * Space reserved on the left and right, and on the top and bottom, for the shadow; computed
     * once at construction.
     */
    private int shadowPaddingX;
    private int shadowPaddingY;
    /**
     * When true, every size change rebuilds the shadow bitmap; when false, only the first size or
     * a requested update does.
     */
    private boolean invalidateOnSizeChanged = true;
    /**
     * Set by requestShadowUpdate and cleared by whichever of onSizeChanged or onLayout rebuilds
     * first.
     */
    private boolean shadowUpdatePending = false;

    public ShadowLayout(Context context) {
        super(context);
        initShadow(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShadow(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShadow(context, attrs);
    }

    private void initShadow(Context context, AttributeSet attrs) {
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);

        loadAttributes(context, attrs);
        clampShadowAlpha();
        // Example: a radius of 12 and dx of -4 give 16 px of horizontal padding on each side; the
        // cast drops any fraction.
        shadowPaddingX = (int) (shadowRadius + Math.abs(shadowDx));
        shadowPaddingY = (int) (shadowRadius + Math.abs(shadowDy));
        setPadding(shadowPaddingX, shadowPaddingY, shadowPaddingX, shadowPaddingY);
        // A ViewGroup is otherwise marked as not drawing and its draw override is skipped, so the
        // shadow would never appear.
        setWillNotDraw(false);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = obtainStyledArray(context, attrs, R.styleable.ShadowLayout);
        if (attributes == null) {
            return;
        }

        try {
            cornerRadius = attributes.getDimension(R.styleable.ShadowLayout_sl_corner_radius, 0.0F);
            shadowRadius = attributes.getDimension(R.styleable.ShadowLayout_sl_shadow_radius,
                    getResources().getDimension(R.dimen.default_shadow_radius));
            shadowDx = attributes.getDimension(R.styleable.ShadowLayout_sl_dx, 0.0F);
            shadowDy = attributes.getDimension(R.styleable.ShadowLayout_sl_dy, 0.0F);
            shadowColor = attributes.getColor(R.styleable.ShadowLayout_sl_shadow_color,
                    getResources().getColor(R.color.default_shadow_color));
            useArgbBitmap = attributes.getBoolean(R.styleable.ShadowLayout_sl_use_argb_bitmap, false);

            float topLeftRadius = attributes.getDimension(R.styleable.ShadowLayout_sl_top_left_radius, 0.0F);
            float topRightRadius = attributes.getDimension(R.styleable.ShadowLayout_sl_top_right_radius, 0.0F);
            float bottomLeftRadius = attributes.getDimension(R.styleable.ShadowLayout_sl_bottom_left_radius, 0.0F);
            float bottomRightRadius = attributes.getDimension(R.styleable.ShadowLayout_sl_bottom_right_radius, 0.0F);

            // Per-corner radii are used only when at least one is positive; otherwise cornerRadius
            // applies to all corners.
            if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
                setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
            }
        } finally {
            // Recycling in finally releases the array even if reading an attribute throws.
            attributes.recycle();
        }
    }

    private void clampShadowAlpha() {
        // A fully opaque shadow color drops to alpha 254 with red, green and blue unchanged. With
        // a non-opaque shadow color, Paint.setShadowLayer takes the shadow alpha from that color
        // rather than from the paint, which is transparent in createShadowBitmap.
        if (Color.alpha(shadowColor) >= 255) {
            shadowColor = Color.argb(254, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
        }
    }

    private TypedArray obtainStyledArray(Context context, AttributeSet attrs, int[] styleable) {
        return context.obtainStyledAttributes(attrs, styleable, 0, 0);
    }

    public void setCornerRadii(float[] radii) {
        this.cornerRadii = radii;
    }

    public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
        this.invalidateOnSizeChanged = invalidateShadowOnSizeChanged;
    }

    public void requestShadowUpdate() {
        // The flag is consumed in onLayout, or in onSizeChanged if the size changes first, so the
        // rebuild uses the laid-out dimensions.
        shadowUpdatePending = true;
        requestLayout();
        invalidate();
    }

    private void buildShadowDrawable(int width, int height) {
        Bitmap shadowBitmap = createShadowBitmap(width, height, cornerRadius, shadowRadius, shadowDx, shadowDy,
                shadowColor, Color.TRANSPARENT);
        shadowDrawable = new BitmapDrawable(getResources(), shadowBitmap);
        shadowDrawable.setBounds(0, 0, width, height);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn before super.draw so the background and children paint over the shadow.
        if (shadowDrawable != null) {
            shadowDrawable.draw(canvas);
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap creation rejects zero or negative sizes, and an unchanged size needs no rebuild.
        if (w <= 0 || h <= 0 || (w == oldw && h == oldh)) {
            return;
        }
        if (shadowDrawable == null || invalidateOnSizeChanged || shadowUpdatePending) {
            shadowUpdatePending = false;
            buildShadowDrawable(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Handles a requested update when layout runs without a size change, using the current
        // width and height.
        if (shadowUpdatePending) {
            shadowUpdatePending = false;
            buildShadowDrawable(right - left, bottom - top);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // Keep the background inside the padding reserved for the shadow
        super.setBackground(background == null ? null : new DrawableWrapper(background) {
            @Override
            public void setBounds(int left, int top, int right, int bottom) {
                super.setBounds(left + shadowPaddingX, top + shadowPaddingY, right - shadowPaddingX,
                        bottom - shadowPaddingY);
            }
        });
    }

    private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float cornerRadius, float shadowRadius,
                                      float dx, float dy, int shadowColor, int fillColor) {
        // ALPHA_8 keeps only the alpha channel; ARGB_8888 is used when the sl_use_argb_bitmap
        // attribute is true.
        Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, useArgbBitmap ? Bitmap.Config.ARGB_8888 :
                Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(output);

        // Insetting by the blur radius on every side keeps the blur inside the bitmap.
        RectF shadowRect = new RectF(shadowRadius, shadowRadius, shadowWidth - shadowRadius, shadowHeight - shadowRadius);

        // Both signs inset by the absolute offset, on top and bottom for dy and on left and right
        // for dx. Example: a 200 by 100 bitmap with radius 10, dx 0 and dy 4 gives the rectangle
        // 10, 14, 190, 86.
        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }

        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        // The shape is filled with the given fill color, transparent here, so only the shadow
        // layer shows.
        shadowPaint.setColor(fillColor);
        // The shadow layer is skipped in the layout editor preview, which leaves the bitmap empty.
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }

        shadowPath.reset();

        if (cornerRadii == null) {
            shadowPath.addRoundRect(shadowRect, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            shadowPath.addRoundRect(shadowRect, cornerRadii, Path.Direction.CW);
        }

        canvas.drawPath(shadowPath, shadowPaint);

        return output;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        // Returning 0 keeps the background drawable and minWidth/minHeight from setting a lower
        // bound on the measured size.
        return 0;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return 0;
    }
}
