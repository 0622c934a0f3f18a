package app.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Scales the drawable uniformly from the top-left so it covers the padded content area. Overflow
 * on the right or bottom is cut off.
 */
public class ScaleImageView extends AppCompatImageView {

    public ScaleImageView(Context context) {
        super(context);

        initScaleType();
    }

    //Set the scale type of the superclass ImageView to MATRIX
    private void initScaleType() {
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    //Let the displayed image fill the view
    private void updateImageScale() {
        Drawable d = getDrawable();
        // With no drawable, the current matrix is left untouched.
        if (d == null) {
            return;
        }

        Matrix matrix = getImageMatrix();

        int cWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int cHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int dWidth = d.getIntrinsicWidth();
        int dHeight = d.getIntrinsicHeight();
        float scale;

        //Determine the size of the scaled image according to the actual size of the image
        if (dWidth * cHeight > cWidth * dHeight) {
            //Zoom: vertical direction fills the screen, horizontal direction exceeds
            scale = (float) cHeight / (float) dHeight;
        } else {
            //Zoom: the horizontal direction fills the screen, and the vertical direction exceeds
            scale = (float) cWidth / (float) dWidth;
        }

        // setScale discards any earlier translation, so the image stays anchored at the origin.
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateImageScale();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // This runs before super.setFrame, so the width and height are still the old frame's;
        // onLayout repeats the update with the new size.
        updateImageScale();
        return super.setFrame(l, t, r, b);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initScaleType();
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initScaleType();
    }
}
