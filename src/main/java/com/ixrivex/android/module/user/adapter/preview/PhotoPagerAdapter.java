/*
 * Supplies a ViewPager with one full-size, center-cropped ImageView per list item, loads each item
 * into it through ImageLoader.loadPlaceholder, and removes the view when the pager discards the
 * page. Single taps go through a GestureDetector created for each page to the optional
 * tapListener. Each page reads that field at tap time, so setting or replacing the listener also
 * affects pages already on screen. Calling notifyDataSetChanged after setItems rebuilds every
 * page, because getItemPosition always answers POSITION_NONE.
 */
package com.ixrivex.android.module.user.adapter.preview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.util.ImageLoader;

import com.github.chrisbanes.photoview.OnViewTapListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Element type is unconstrained because each item is handed straight to ImageLoader; null
     * means zero pages.
     */
    private List<?> items;

    public OnViewTapListener tapListener;

    public PhotoPagerAdapter(List<Object> items) {
        this.items = items;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = createImageView(container);
        // The item at this position is passed as the image source, so items must stay in step with
        // the count the pager last saw.
        ImageLoader.loadPlaceholder(imageView, items.get(position));
        GestureDetector detector = new GestureDetector(container.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Claiming the down event only when a listener exists lets the detector
                        // follow the gesture through to onSingleTapUp; otherwise the touch is not
                        // consumed.
                        return tapListener != null;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        if (tapListener == null) {
                            return false;
                        }
                        // Coordinates are relative to the tapped ImageView, taken from the raw
                        // MotionEvent.
                        tapListener.onViewTap(imageView, e.getX(), e.getY());
                        return true;
                    }
                });
        imageView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        // -1 for width and height is MATCH_PARENT, so each page fills the pager.
        container.addView(imageView, -1, -1);
        return imageView;
    }

    public void setTapListener(OnViewTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @NotNull
    protected ImageView createImageView(@NonNull ViewGroup container) {
        ImageView item = new ImageView(container.getContext());
        item.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return item;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Treating every page as gone makes notifyDataSetChanged destroy and recreate all pages
        // rather than keep stale images.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by the view itself, as returned from instantiateItem.
        return view == object;
    }
}
