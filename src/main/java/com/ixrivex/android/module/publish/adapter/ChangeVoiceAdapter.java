/*
 * Shows sound-effect names in a list and marks which one is chosen, in one of two ways. One is a
 * row index, selectedPosition, which gives a larger accent-coloured label while highlightSelected
 * is on. The other is the effect object itself, selectedItem, compared by identity, which gives
 * only the accent colour. convert reads both on every bind, so either change only shows once rows
 * are rebound.
 */
package com.ixrivex.android.module.publish.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.awoo.R;
import com.ixrivex.soundtouch.SoundEffectInfo;

import app.util2.ResourceUtils;

public class ChangeVoiceAdapter extends BaseQuickAdapter<SoundEffectInfo, BaseViewHolder> {
    private boolean highlightSelected = true;

    /**
     * Index of the highlighted row; -1 means no row, because no layout position equals it.
     */
    private int selectedPosition = -1;

    /**
     * Compared with ==, so only this exact instance counts as selected, not an equal copy.
     */
    private SoundEffectInfo selectedItem;

    public ChangeVoiceAdapter() {
        super(R.layout.item_change_voice_text);
    }


    /**
     * 高亮显示选择的音效
     *
     * @param selected 是否高亮显示
     */
    public void setHighlightSelected(boolean selected) {
        highlightSelected = selected;
        notifyDataSetChanged();
    }

    public SoundEffectInfo getSelectedItem() {
        return selectedItem;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isHighlightSelected() {
        return highlightSelected;
    }

    /**
     * Refreshes the list only when the index actually changes, so setting the same row twice
     * causes no redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundEffectInfo item) {
        helper.setText(R.id.text, item.name)
                .setTextColor(
                        R.id.text,
                        ResourceUtils.getColor(item == selectedItem ? R.color.colorAccent : R.color.text_sec_color)
                );
        TextView textView = helper.getView(R.id.text);
        textView.setText(item.name);
        // Index highlighting wins over item selection. With highlighting on, the row at
        // selectedPosition is accent at 16sp. Every other row is 14sp, and accent only if it is
        // selectedItem.
        if (selectedPosition == helper.getLayoutPosition() && highlightSelected) {
            textView.setTextColor(ResourceUtils.getColor(R.color.colorAccent));
            textView.setTextSize(16);
        } else {
            textView.setTextColor(ResourceUtils.getColor(item == selectedItem ? R.color.colorAccent : R.color.text_sec_color));
            textView.setTextSize(14);
        }
    }

    /**
     * Stores the item without notifying the adapter, so rows already on screen keep their old
     * colour until they are rebound.
     */
    public void setSelectedItem(SoundEffectInfo selectedItem) {
        this.selectedItem = selectedItem;
    }
}
