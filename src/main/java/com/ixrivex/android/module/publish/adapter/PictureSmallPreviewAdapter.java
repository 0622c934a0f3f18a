/*
 * A thumbnail strip of post pictures that marks one selected index and ends with an add tile while
 * there are fewer than maxCount pictures. The add tile has its own view type and layout, and
 * convert leaves it untouched.
 */
package com.ixrivex.android.module.publish.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.android.module.publish.bean.PostMediaInfo;
import com.ixrivex.awoo.R;

import app.util.ImageLoader;

import java.util.List;

/**
 * 图片预览
 *
 */

public class PictureSmallPreviewAdapter extends BaseAdapter<PostMediaInfo, BaseViewHolder> {

    private boolean showAddButton = true;

    /**
     * Index shown as selected; setting it redraws the whole list.
     */
    private int selectedPosition;

    private int maxCount = 9;

    public PictureSmallPreviewAdapter(List<PostMediaInfo> data, int selectedPosition) {
        super(data);
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, PostMediaInfo item) {
        int position = helper.getLayoutPosition();
        // The add tile has no picture to load and no selection mark, so binding stops here.
        if (isAddItem(position)) {
            return;
        }

        ImageView imageView = helper.getView(R.id.image_view);
        ImageLoader.loadPlaceholder(imageView, item.picturePath);

        // BaseViewHolder.setGone shows the view when the condition is true and hides it as GONE
        // otherwise, so only the selected thumbnail shows the mark.
        helper.setGone(R.id.selected_view, selectedPosition == position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isAddItem(int position) {
        // Example with maxCount 9: four pictures give a count of 5, and position 4 is the add
        // tile.
        return showAddButton && position == getItemCount() - 1 && mData.size() < maxCount;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (!showAddButton) return mData.size();
        return Math.min(maxCount, mData.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the add tile, so onCreateDefViewHolder picks the add layout for it.
        return isAddItem(position) ? 1 : 0;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getItemView(viewType == 0
                ? R.layout.item_picture_small_preview
                : R.layout.item_picture_small_add, parent));
    }
}
