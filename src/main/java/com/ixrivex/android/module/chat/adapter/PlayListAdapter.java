/*
 * Shows the play list and lets the user drag songs to reorder them. onMoveItem reorders the
 * backing list directly and raises the moving flag for server songs. onCheckCanStartDrag reads
 * that flag, so new drags stay blocked until the caller clears it with setPlayingState(false). The
 * playing marker and getPlayingPosition both compare rows with the stored playItem through isSame.
 * Stable ids come from server or local song ids, and the ViewHolder keeps the drag flags that the
 * drag library reads and writes.
 */
package com.ixrivex.android.module.chat.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.ixrivex.android.model.db.bean.LocalMusic;
import com.ixrivex.android.model.http.playlist.bean.MusicInfo;
import com.ixrivex.android.model.http.playlist.bean.PlayItem;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.awoo.R;

import java.util.List;

/**
 * The play list: name and singer of each song, the playing one marked, a delete button (item
 * child click) and long-press drag to reorder. While a reorder waits for the server
 * (setPlayingState(true)) no new drag starts.
 */
public class PlayListAdapter extends BaseAdapter<PlayItem, PlayListAdapter.ViewHolder>
        implements DraggableItemAdapter<PlayListAdapter.ViewHolder> {
    /**
     * Song that is playing now. Setting it does not redraw rows, so the caller has to notify the
     * adapter for the marker to move.
     */
    private PlayItem playItem;
    private boolean moving;

    public PlayListAdapter() {
        super(R.layout.item_play_list);
    }

    public void setPlayItems(List<PlayItem> items) {
        setNewData(items);
    }

    public void setPlayItem(PlayItem playItem) {
        this.playItem = playItem;
    }

    /**
     * Linear scan with isSame. The result is -1 when nothing is playing or the playing song is not
     * in the list.
     */
    public int getPlayingPosition() {
        if (playItem == null) {
            return -1;
        }
        List<PlayItem> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (playItem.isSame(data.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** True while a moved song waits for the server; no drag starts meanwhile. */
    public void setPlayingState(boolean moving) {
        this.moving = moving;
    }

    @Override
    protected ViewHolder createViewHolder(@NonNull ViewGroup parent, @NonNull View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(ViewHolder helper, PlayItem item) {
        MusicInfo music = item.getMusicInfo();
        LocalMusic local = item.getLocalMusic();
        // The name comes from the server song, else from the local file, else is empty. The singer
        // is shown only for server songs.
        helper.setText(R.id.tv_name, music != null ? music.getName() : local != null ? local.getName() : "");
        helper.setText(R.id.tv_author, music != null ? music.getSinger() : "");
        helper.getView(R.id.iv_playing).setVisibility(item.isSame(playItem) ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.iv_delete);
    }

    /**
     * Server songs use their server id. Local songs use minus their id minus one, so local id 0
     * gives -1 and id 5 gives -6, which keeps them apart from server ids of zero or more. Rows
     * without either id fall back to their position.
     */
    @Override
    public long getItemId(int position) {
        PlayItem item = getItem(position);
        if (item == null) {
            return position;
        }
        if (item.getMusicInfo() != null) {
            return item.getMusicInfo().getId();
        }
        return item.getLocalMusic() != null && item.getLocalMusic().getId() != null ? -item.getLocalMusic().getId() - 1 : position;
    }

    @Override
    public boolean onCheckCanStartDrag(@NonNull ViewHolder holder, int position, int x, int y) {
        // Drags are refused only while a server reorder is pending.
        return !moving;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull ViewHolder holder, int position) {
        // Returning null puts no range limit on the drag.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        List<PlayItem> data = getData();
        // The backing list itself is reordered. For example, [A, B, C] moved from 0 to 2 becomes
        // [B, C, A].
        PlayItem moved = data.remove(fromPosition);
        data.add(toPosition, moved);
        // A server song waits for the server to store the new order; local files move at once.
        moving = moved.getMusicInfo() != null;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        // A full redraw at the start and end of a drag refreshes rows and markers after positions
        // change.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }

    /**
     * Holds the drag flags that the drag library sets and reads for each row.
     */
    public static class ViewHolder extends BaseViewHolder implements DraggableItemViewHolder {
        private final DraggableItemState dragState = new DraggableItemState();

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void setDragStateFlags(int flags) {
            dragState.setFlags(flags);
        }

        @Override
        public int getDragStateFlags() {
            return dragState.getFlags();
        }

        @NonNull
        @Override
        public DraggableItemState getDragState() {
            return dragState;
        }
    }
}
