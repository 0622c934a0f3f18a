/*
 * Full-size picture pager in which each page is a plain ImageView, created on demand and removed
 * when the pager drops it. The page view itself serves as the page key.
 */
package com.ixrivex.android.module.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixrivex.android.module.publish.bean.PostMediaInfo;

import app.util.ImageLoader;

import java.util.List;

/**
 * 图片预览
 *
 */
public class PicturePreviewPagerAdapter extends PagerAdapter {

    private List<PostMediaInfo> items;

    private Context context;

    public PicturePreviewPagerAdapter(Context context, List<PostMediaInfo> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView that instantiateItem added, so removing it undoes that call.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // Loads the picture at this position into a fresh ImageView, which is then added to fill
        // the container.
        ImageLoader.loadPlaceholder(imageView, items.get(position).picturePath);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reports every page as changed, so notifyDataSetChanged rebuilds all pages from the
        // current list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Matches because instantiateItem returns the very view it added.
        return view == object;
    }
}
