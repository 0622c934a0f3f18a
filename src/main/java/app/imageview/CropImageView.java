/*
 * Scales a drawable to cover the whole padded content area and crops what overflows, placing the
 * crop window with two fractions in 0..1. The fractions come from layout attributes (defaulting to
 * 0.5 and 1, so centred horizontally and aligned to the bottom) or from setOffset. The image
 * matrix is rebuilt in setOffset and onSizeChanged.
 */
package app.imageview;

import com.ixrivex.awoo.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;


public class CropImageView extends AppCompatImageView {
    private float horizontalOffset;
    private float verticalOffset;

    public CropImageView(Context context) {
        this(context, null);
    }

    public void setOffset(float horizontalOffset, float verticalOffset) {
        // An offset outside 0..1 would move the crop window past the drawable's edges.
        if (horizontalOffset < 0f || verticalOffset < 0f || horizontalOffset > 1f || verticalOffset > 1f) {
            throw new IllegalArgumentException("Offset values must be a float between 0.0 and 1.0");
        }

        this.horizontalOffset = horizontalOffset;
        this.verticalOffset = verticalOffset;

        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //Set the scale type of the superclass ImageView to MATRIX
        setScaleType(ImageView.ScaleType.MATRIX);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CropImageView);
        horizontalOffset = array.getFloat(0, 0.5f);
        verticalOffset = array.getFloat(1, 1f);
        array.recycle();
    }

    /**
     * Takes the larger of the two fit scales so that both sides are covered, then maps the visible
     * part of the drawable onto the content rectangle. Example: a 200x100 drawable in a 100x100
     * area gives 200*100 > 100*100, so scale = 100/100 = 1. The crop is 100x100, lx =
     * (200-100)*0.5 = 50 and ty = 0, so source (50,0,150,100) fills the view.
     */
    private void updateMatrix() {
        Matrix matrix = getImageMatrix();

        int cWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int cHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int bWidth = 0, bHeight = 0;
        float scale;

        if (getDrawable() != null) {
            bWidth = getDrawable().getIntrinsicWidth();
            bHeight = getDrawable().getIntrinsicHeight();
        }

        if (bWidth * cHeight > cWidth * bHeight) {
            //Zoom: vertical direction fills the screen, horizontal direction exceeds
            scale = (float) cHeight / (float) bHeight;
        } else {
            //Zoom: the horizontal direction fills the screen, and the vertical direction exceeds
            scale = (float) cWidth / (float) bWidth;
        }

        //The actual width and height of the picture to be cropped
        float w = cWidth / scale;
        float h = cHeight / scale;

        //The starting position of the crop
        float lx = (bWidth - w) * horizontalOffset;
        float ty = (bHeight - h) * verticalOffset;

        RectF src = new RectF(lx, ty, lx + w, ty + h);
        RectF dest = new RectF(0, 0, cWidth, cHeight);

        matrix.setRectToRect(src, dest, Matrix.ScaleToFit.FILL);
        // The view applies this matrix only because the constructor set the scale type to MATRIX.
        setImageMatrix(matrix);
    }
}
