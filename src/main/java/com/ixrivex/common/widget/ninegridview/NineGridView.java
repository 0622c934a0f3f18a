/*
 * Lays out a list of pictures either as a grid of square cells or as one larger cell sized by the
 * picture's proportions. setAdapter takes the pictures from a NineGridAdapter, works out the
 * column and row counts, and adds one cached ImageView per shown picture. onMeasure then derives
 * the cell size from the available width, and onLayout places each cell and asks the image loader
 * to draw its thumbnail, or the big url when there is none. The loader comes from a static default
 * read at construction, and a tap on a cell is passed back to the adapter with its position.
 */
package com.ixrivex.common.widget.ninegridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.common.interfaces.Consumer;
import app.util2.DimensionUtils;

import com.ixrivex.common.widget.ninegridview.preview.NineGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out up to getMaxSize() pictures in a grid of up to three columns (two by two for four); a
 * single picture is shown larger, in its own proportions. A tap on a cell goes to the adapter.
 */
public class NineGridView extends ViewGroup {

    /** Loads the pictures into the cells. */
    public interface NineGridImageLoader {
        void displayImage(Context context, ImageView imageView, String url);

        void displayPlainImage(Context context, ImageView imageView, String url);

        Bitmap getBitmap(String url);

        void loadImageSize(Context context, ImageView imageView, String url, Consumer<int[]> sizeConsumer);
    }

    /**
     * A shared default read by each constructor; setting it later does not change views that
     * already exist.
     */
    private static NineGridImageLoader globalImageLoader;

    protected NineGridImageLoader imageLoader;
    protected NineGridAdapter adapter;
    /**
     * True from setAdapter until the next onLayout has placed the cells and requested their
     * images.
     */
    protected boolean adapterChanged;
    protected List<ImageInfo> imageInfo;
    protected int rowCount;
    protected int columnCount;

    /**
     * Cell views by position, kept across setAdapter calls so that a new adapter reuses them;
     * index i holds the view for position i because a null view is never added.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private final int gridSpacing = DimensionUtils.dpToPx(4f);
    private final int singleImageSize = DimensionUtils.dpToPx(200f);
    private int gridWidth;
    private int gridHeight;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageLoader = globalImageLoader;
    }

    public static void setGlobalImageLoader(NineGridImageLoader loader) {
        globalImageLoader = loader;
    }

    public int getMaxSize() {
        return 9;
    }

    /**
     * The number of cells to show: the list size capped at getMaxSize(), or 0 when there is no
     * list.
     */
    protected int getDisplayImageCount() {
        return imageInfo == null ? 0 : Math.min(imageInfo.size(), getMaxSize());
    }

    protected ImageView generateImageView(int position) {
        return adapter.generateImageView(getContext());
    }

    /** The cell view of a position, made once and kept; taps on it go to the adapter. */
    protected ImageView getImageView(final int position) {
        // A view already made for this position is returned as it is, keeping the click listener
        // that captured this position.
        if (position < imageViews.size()) {
            return imageViews.get(position);
        }
        ImageView imageView = generateImageView(position);
        // A null view is not cached, and setAdapter stops adding cells at that position.
        if (imageView != null) {
            // The listener reads the adapter field at tap time, so after setAdapter a reused view
            // reports to the new adapter and its list.
            imageView.setOnClickListener(v -> adapter.onImageItemClick(getContext(), NineGridView.this, position, adapter.getImageInfo()));
            imageViews.add(imageView);
        }
        return imageView;
    }

    public void setAdapter(@NonNull NineGridAdapter adapter) {
        this.adapter = adapter;
        adapterChanged = true;
        // A null or empty list hides the grid and returns before the counts and imageInfo change,
        // so the old list and children stay, only GONE.
        List<ImageInfo> list = adapter.getImageInfo();
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = Math.min(list.size(), getMaxSize());
        // Four pictures make a 2x2 grid; otherwise there are up to three per row. For example, 5
        // pictures give 3 columns and (5+3-1)/3 = 2 rows, and 1 picture gives 1 column and 1 row.
        columnCount = count == 4 ? 2 : Math.min(count, 3);
        rowCount = (count + columnCount - 1) / columnCount;
        // The old cells are removed first because a cached view cannot be added again while this
        // frame is still its parent.
        removeAllViews();
        imageInfo = list;
        for (int i = 0; i < count; i++) {
            ImageView imageView = getImageView(i);
            // If the adapter makes no view for a position, the loop stops there and requestLayout
            // is skipped.
            if (imageView == null) {
                return;
            }
            addView(imageView, generateDefaultLayoutParams());
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is taken from the spec's size whatever its mode; total is the width inside the
        // padding.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int total = width - getPaddingLeft() - getPaddingRight();
        if (imageInfo != null && !imageInfo.isEmpty() && columnCount > 0) {
            // For a single picture, the cell is at most singleImageSize wide and as tall as the
            // picture's ratio allows, capped at 4/3 of singleImageSize. For example, with a 600px
            // size, a 1000x3000 picture gives 1800, capped to 800; an unknown size gives a square.
            if (getDisplayImageCount() == 1 && columnCount == 1) {
                ImageInfo info = imageInfo.get(0);
                gridWidth = Math.min(singleImageSize, total);
                gridHeight = info.imageWidth > 0 && info.imageHeight > 0
                        ? Math.min(gridWidth * info.imageHeight / info.imageWidth, singleImageSize * 4 / 3)
                        : gridWidth;
            } else {
                // With several pictures the cell is always a third of the inner width less two
                // gaps, even with two columns, so a 2x2 grid takes about two thirds of the width.
                gridWidth = (total - gridSpacing * 2) / 3;
                gridHeight = gridWidth;
            }
            // The measured size wraps the cells exactly: cells plus the gaps between them plus
            // padding. With no pictures the width stays the spec size and the height is 0.
            width = gridWidth * columnCount + gridSpacing * (columnCount - 1) + getPaddingLeft() + getPaddingRight();
            height = gridHeight * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
        }
        // Each child is measured to exactly the cell size; before any picture is set, that size is
        // 0 by 0.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(gridHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (imageInfo == null || columnCount == 0) {
            return;
        }
        // Only as many cells as both the children and the list have are placed, so a shorter list
        // is never read past its end.
        int count = Math.min(getChildCount(), imageInfo.size());
        for (int i = 0; i < count; i++) {
            ImageView child = (ImageView) getChildAt(i);
            int row = i / columnCount;
            int column = i % columnCount;
            int left = (gridWidth + gridSpacing) * column + getPaddingLeft();
            int top = (gridHeight + gridSpacing) * row + getPaddingTop();
            child.layout(left, top, left + gridWidth, top + gridHeight);
            // Images are requested again on every layout pass, not only after a new adapter; a
            // null loader leaves the cells empty.
            if (imageLoader != null) {
                ImageInfo info = imageInfo.get(i);
                imageLoader.displayImage(getContext(), child, info.hasThumbnail() ? info.thumbnailUrl : info.bigImageUrl);
            }
        }
        adapterChanged = false;
    }
}
