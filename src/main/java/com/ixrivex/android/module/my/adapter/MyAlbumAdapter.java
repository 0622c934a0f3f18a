/*
 * Shows the user's album as a grid of slots in a RecyclerView whose images can be reordered by
 * dragging. convert picks, for each slot, between a loaded image, an add icon and, for an empty
 * first slot, an upload placeholder. The draggable-item callbacks let only slots with text start
 * or receive a drag, and onMoveItem swaps the two entries in the backing list. Each ViewHolder
 * keeps its own DraggableItemState, which the library reads and writes through the flag methods.
 */
package com.ixrivex.android.module.my.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import app.match.bean.DisplayTextHolder;
import com.ixrivex.awoo.R;

import app.util.ImageLoader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyAlbumAdapter extends BaseAdapter<DisplayTextHolder, MyAlbumAdapter.ViewHolder> implements DraggableItemAdapter<MyAlbumAdapter.ViewHolder> {

    public MyAlbumAdapter() {
        super(R.layout.item_my_album);
    }

    @Override
    protected void convert(ViewHolder helper, DisplayTextHolder item) {
        // The first slot without an image shows the upload placeholder
        if (!item.hasAnyText() && helper.getLayoutPosition() == 0) {
            // Example: an empty item at position 0 ends with the add text, avatar background and
            // add icon shown and the image hidden, while an empty item at position 2 shows only
            // the add icon.
            helper.getTvAdd().setVisibility(View.VISIBLE);
            helper.getIvAvatarBg().setVisibility(View.VISIBLE);
            // The background drawable is assigned only while the view has none, so binding the
            // same holder again does not reload it.
            if (helper.getIvAvatarBg().getDrawable() == null) {
                helper.getIvAvatarBg().setImageResource(R.drawable.ic_upload_avatar_bg);
            }
        } else {
            helper.getTvAdd().setVisibility(View.GONE);
            helper.getIvAvatarBg().setVisibility(View.GONE);
        }

        if (item.hasAnyText()) {
            helper.getIvImg().setVisibility(View.VISIBLE);
            // Items with text load their display text through ImageLoader into the image view.
            ImageLoader.loadPlaceholder(helper.getIvImg(), item.getDisplayText());
            helper.getIvAdd().setVisibility(View.GONE);
        } else {
            helper.getIvImg().setVisibility(View.GONE);
            // Holders are recycled, so without this clear an image from a previous item could stay
            // on an empty slot.
            ImageLoader.clearImage(helper.getIvImg());
            helper.getIvAdd().setVisibility(View.VISIBLE);
        }
    }

    @NotNull
    @Override
    protected ViewHolder createViewHolder(@NotNull ViewGroup parent, @NotNull View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public boolean onCheckCanStartDrag(@NotNull ViewHolder holder, int position, int x, int y) {
        // Only slots with text can be picked up; a null item at that position, or an empty slot,
        // refuses the drag.
        DisplayTextHolder item = getItem(position);
        return item != null ? item.hasAnyText() : false;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // The two entries are swapped, not shifted: with data [A, B, C], a move from 0 to 2 gives
        // [C, B, A] and B stays in place.
        DisplayTextHolder temp = getData().get(toPosition);
        getData().set(toPosition, getData().get(fromPosition));
        getData().set(fromPosition, temp);
    }

    @Nullable
    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NotNull ViewHolder holder, int position) {
        // Returning null sets no range limit on where a drag may go; onCheckCanDrop does the
        // filtering instead.
        return null;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Drop targets must also hold text, so empty slots never change place.
        DisplayTextHolder item = getItem(dropPosition);
        return item != null ? item.hasAnyText() : false;
    }

    @Override
    public void onItemDragStarted(int position) {

    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {

    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item's hashCode, so it follows the item through swaps instead of
        // staying with the position.
        return getData().get(position).hashCode();
    }

    public static final class ViewHolder extends BaseViewHolder implements DraggableItemViewHolder {
        @BindView(R.id.iv_img)
        @NotNull
        public ImageView ivImg;
        @BindView(R.id.iv_add)
        @NotNull
        public ImageView ivAdd;
        @BindView(R.id.iv_avatar_bg)
        @NotNull
        public ImageView ivAvatarBg;
        @BindView(R.id.tv_add)
        @NotNull
        public TextView tvAdd;

        /**
         * Holds the drag state flags that the draggable library sets while this row is being
         * dragged.
         */
        private final DraggableItemState mDragState;

        public ViewHolder(@NotNull View view) {
            super(view);
            mDragState = new DraggableItemState();
            // Binding fills the four @BindView fields from the item view.
            ButterKnife.bind(this, view);
        }

        public final void setIvAdd(@NotNull ImageView ivAdd) {
            this.ivAdd = ivAdd;
        }

        public final void setIvAvatarBg(@NotNull ImageView ivAvatarBg) {
            this.ivAvatarBg = ivAvatarBg;
        }

        @Override
        public void setDragStateFlags(int flags) {
            mDragState.setFlags(flags);
        }

        @Override
        public int getDragStateFlags() {
            return mDragState.getFlags();
        }

        @NotNull
        @Override
        public DraggableItemState getDragState() {
            return mDragState;
        }

        @NotNull
        public final ImageView getIvAdd() {
            return ivAdd;
        }

        @NotNull
        public final ImageView getIvAvatarBg() {
            return ivAvatarBg;
        }

        @NotNull
        public final ImageView getIvImg() {
            return ivImg;
        }

        @NotNull
        public final TextView getTvAdd() {
            return tvAdd;
        }

        public final void setTvAdd(@NotNull TextView tvAdd) {
            this.tvAdd = tvAdd;
        }

        public final void setIvImg(@NotNull ImageView ivImg) {
            this.ivImg = ivImg;
        }
    }

}
