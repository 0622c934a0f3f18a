/*
 * A grid of picture thumbnails for dubbing, with an optional trailing "add" tile. The tile only
 * appears while there are fewer than maxCount pictures. Each thumbnail's click listener is set
 * once, when the holder is created. convert then tags the view with its current position, so the
 * listener reports the right index to the standard item-click listener.
 */
package com.ixrivex.android.module.publish.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrivex.android.module.publish.bean.PostMediaInfo;
import com.ixrivex.awoo.R;

import app.util.ImageLoader;

import java.util.List;

/**
 * 图片配音预览
 *
 */

public class PictureDubbingPreviewAdapter extends BaseQuickAdapter<PostMediaInfo, BaseViewHolder> {

    private boolean showAddButton;

    /**
     * Upper bound on tiles shown, the add tile included.
     */
    private int maxCount = 9;

    public PictureDubbingPreviewAdapter(List<PostMediaInfo> data, boolean showAddButton) {
        super(R.layout.item_picture_dubbing_preview, data);
        this.showAddButton = showAddButton;
    }

    /**
     * The tag holds the layout position written in convert, so recycled views report their current
     * position.
     */
    private void dispatchItemClick(View view) {
        int position = (int) view.getTag();
        OnItemClickListener onItemClickListener = getOnItemClickListener();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, view, position);
        }
    }

    public boolean isAddItem(int position) {
        // Example with maxCount 9: three pictures give a count of 4, and position 3 is the add
        // tile. Nine pictures give 9 tiles and no add tile.
        return showAddButton && position == getItemCount() - 1 && mData.size() < maxCount;
    }

    @Override
    public int getItemCount() {
        if (!showAddButton) return mData.size();
        // One extra slot for the add tile, capped at maxCount: min(9, 5+1) = 6 for five pictures.
        return Math.min(maxCount, mData.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, since the add tile reuses the thumbnail layout and convert only
        // swaps its content.
        return 0;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = super.onCreateDefViewHolder(parent, viewType);
        // Attached to the image, not the row, so taps on the picture go through dispatchItemClick.
        viewHolder.getView(R.id.image_view).setOnClickListener(v -> dispatchItemClick(v));
        return viewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, PostMediaInfo item) {
        int position = helper.getLayoutPosition();
        RoundedImageView imageView = helper.getView(R.id.image_view);
        // Refreshed on every bind so dispatchItemClick reads this holder's current position.
        imageView.setTag(position);
        if (isAddItem(position)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBorderWidth(0f);
            imageView.setImageResource(R.drawable.ic_preview_add);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBorderWidth(R.dimen.line_small_size);
            ImageLoader.loadPlaceholder(imageView, item.picturePath);
        }
    }
}
