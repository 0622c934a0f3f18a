/*
 * Lets the user pick at most one scene background image through per-row check boxes. The selected
 * index is kept in the adapter. Each bind checks the row whose layout position matches it. A click
 * moves the selection or clears it, and a one-shot callback receives the image URL of the first
 * pick.
 */
package com.ixrivex.android.module.publish.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.SceneImageInfo;
import com.ixrivex.awoo.R;

import app.common.interfaces.Consumer;
import app.util.ImageLoader;

/**
 * 情景背景图选中
 */
public class SceneBgSelectAdapter extends BaseQuickAdapter<SceneImageInfo, SceneBgSelectAdapter.ViewHolder> {

    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    private Consumer<String> callback;

    public SceneBgSelectAdapter() {
        super(R.layout.item_scene_bg_select);
    }

    /**
     * Does not refresh rows; a rebind is needed before the check boxes reflect the new value.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setCallback(Consumer<String> callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(ViewHolder helper, SceneImageInfo item) {
        helper.bind(item);
    }

    class ViewHolder extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.checkbox)
        CheckBox checkbox;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(SceneImageInfo sceneImageInfo) {
            ImageLoader.loadPlaceholder(avatar, sceneImageInfo.getUrl());
            // Only the row at selectedPosition is checked; every other row is unchecked on rebind.
            boolean checked = selectedPosition == getLayoutPosition();
            checkbox.setChecked(checked);
            checkbox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The click has already toggled the box, so its state here is the new state.
            if (checkbox.isChecked()) {
                if (selectedPosition != -1) {
                    // Rebinds the previously selected row so it is unchecked.
                    notifyItemChanged(selectedPosition);
                }

                selectedPosition = getLayoutPosition();

                // the callback is notified only once, for the first selection
                if (callback != null) {
                    SceneImageInfo sceneImageInfo = getData().get(selectedPosition);
                    callback.accept(sceneImageInfo.getUrl());
                    callback = null;
                }
            } else {
                // Unchecking the current row clears the selection entirely.
                selectedPosition = -1;
            }
        }
    }
}
