/*
 * Pager adapter that makes one zoomable PhotoView per image path, loads it with Glide and forwards
 * taps to an optional listener. The list is held by reference, so the owner can edit it and call
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the pager then rebuilds
 * every page, which keeps the pages in line after a removal.
 */
package com.ixrivex.android.widget.imagepicker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class PreviewPagerAdapter extends PagerAdapter {
    private Activity activity;
    private ArrayList<String> imagePaths;
    public OnViewTapListener tapListener;

    public PreviewPagerAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    public void setImagePaths(final ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final PhotoView photoView = new PhotoView(activity);
        final String imagePath = imagePaths.get(position);
        Glide.with(photoView).load(imagePath).into(photoView);
        // tapListener is read at tap time, so it can be set or replaced after pages already exist.
        photoView.setOnViewTapListener((view, x, y) -> {
            if (tapListener != null) {
                tapListener.onViewTap(view, x, y);
            }
        });
        container.addView(photoView);
        return photoView;
    }

    public void setTapListener(OnViewTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's object is its view, which destroyItem removes from the container.
        return view == object;
    }
}
