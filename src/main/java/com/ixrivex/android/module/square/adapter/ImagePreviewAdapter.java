/*
 * Pages through images in a ViewPager, building one full-size ImageView per entry and loading its
 * bigImageUrl. Each page's view is also its key object, and pages are added to and removed from
 * the container directly. A null list gives zero pages. The adapter records the current primary
 * view for callers and restarts a GIF only when a different page becomes primary.
 */
package com.ixrivex.android.module.square.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.util.DrawableRecycler;
import app.util.ImageLoader;

import com.ixrivex.common.widget.ninegridview.ImageInfo;

import java.util.List;

public class ImagePreviewAdapter extends PagerAdapter {

  private View currentView;
  private List<ImageInfo> images;
  private Context context;

  /**
   * Starts at -1 so the first setPrimaryItem call, at position 0, counts as a change.
   */
  private int primaryPosition = -1;

  public ImagePreviewAdapter(Context context) {
    this(context, null);
  }

  public View getCurrentView() {
    return currentView;
  }

  public ImagePreviewAdapter(Context context, List<ImageInfo> images) {
    this.images = images;
    this.context = context;
  }

  public void setImages(List<ImageInfo> images) {
    this.images = images;
    // Because getItemPosition returns POSITION_NONE, this rebuilds every page from the new list.
    notifyDataSetChanged();
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    return images == null ? 0 : images.size();
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    ImageView item = new ImageView(context);
    // images is non-null here, since getCount returns 0 for a null list.
    ImageLoader.loadCornerPlaceholder(item, images.get(position).bigImageUrl);
    container.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    return item;
  }

  // Pages are always recreated when the data set changes
  @Override
  public int getItemPosition(@NonNull Object object) {
    return POSITION_NONE;
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  @Override
  public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    super.setPrimaryItem(container, position, object);

    // Updated on every call, even when the position is unchanged.
    currentView = (View) object;
    // Only handled once each time the primary page changes
    if (primaryPosition == position) return;
    primaryPosition = position;

    // The suffix check ignores case, so ".GIF" matches too. Pages built by instantiateItem are
    // ImageViews, so that check passes for them.
    if (images.get(position).bigImageUrl != null
        && images.get(position).bigImageUrl.toLowerCase().endsWith(".gif")) {
      if (currentView instanceof ImageView) {
        DrawableRecycler.restartGif(((ImageView) currentView));
      }
    }
  }
}
