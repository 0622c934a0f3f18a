/*
 * Shows avatar pendants in a selectable list where entries flagged as sections render as full-span
 * header rows with a separate layout. The view type is chosen per data item, and header rows are
 * created and bound here. Other rows go through the base selection adapter, whose view-state hook
 * adds the pendant image and a status label. Selection is driven by pendant id: selectPendant and
 * unSelectPendant find the item's data index by a linear scan and then update the adapter's
 * selected position.
 */
package com.ixrivex.android.module.my.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.AvatarPendantInfo;
import com.ixrivex.android.module.common.adapter.select.BaseViewHolderSelectAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.itemdecoration.SectionAdapterInterface;

import app.util.ImageLoader;
import app.util2.ResourceUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AvatarPendantAdapter extends BaseViewHolderSelectAdapter<AvatarPendantInfo>
        implements SectionAdapterInterface {
    /** View type of the section header rows. */
    public static final int SECTION_VIEW_TYPE = 1092;
    public static final AvatarPendantCompanion companion = new AvatarPendantCompanion(null);
    /**
     * Layout inflated for section header rows in onCreateDefViewHolder.
     */
    private int mSectionHeadResId = R.layout.item_avatar_pendant_head;

    public AvatarPendantAdapter() {
        super(R.layout.item_avatar_pendant, 0);
        setDeselectDisabled(true);
    }

    /**
     * Selects the first item whose id matches, by data index, or passes -1 when none does; for ids
     * 5, 7, 9 and an info with id 7 the position is 1. Section entries count toward the index.
     */
    public void selectPendant(@NotNull AvatarPendantInfo info) {
        List<AvatarPendantInfo> data = getData();
        Iterator<AvatarPendantInfo> iter = data.iterator();
        int position = 0;
        while (true) {
            if (!iter.hasNext()) {
                position = -1;
                break;
            }
            if (iter.next().getId() == info.getId()) {
                break;
            }
            position++;
        }
        setSelectedPosition(position);
    }

    /**
     * Uses the same id scan, but clears the whole selection whenever a match exists, whichever
     * item is currently selected.
     */
    public void unSelectPendant(@NotNull AvatarPendantInfo info) {
        List<AvatarPendantInfo> data = getData();
        Iterator<AvatarPendantInfo> iter = data.iterator();
        int position = 0;
        while (true) {
            if (!iter.hasNext()) {
                position = -1;
                break;
            }
            if (iter.next().getId() == info.getId()) {
                break;
            }
            position++;
        }
        // Clear the selection only when the pendant is in the list
        if (position > -1) {
            setSelectedPosition(-1);
        }
    }

    @Override
    @NotNull
    protected View getClickableView(@NotNull BaseViewHolder helper) {
        // The whole row receives the selection click.
        return helper.itemView;
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {
        // Adapter positions include header views, so the header count is subtracted to get the
        // data index: with one header view, position 3 binds item 2.
        if (holder.getItemViewType() == SECTION_VIEW_TYPE) {
            setFullSpan(holder);
            convertHead(holder, (AvatarPendantInfo)getItem(position - getHeaderLayoutCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    @NotNull
    protected BaseViewHolder onCreateDefViewHolder(@NotNull ViewGroup parent, int viewType) {
        BaseViewHolder onCreateDefViewHolder;
        if (viewType == SECTION_VIEW_TYPE) {
            onCreateDefViewHolder = createBaseViewHolder(getItemView(mSectionHeadResId, parent));
        } else {
            onCreateDefViewHolder = super.onCreateDefViewHolder(parent, viewType);
        }
        return onCreateDefViewHolder;
    }

    @Override
    protected boolean isFixedViewType(int type) {
        // Adds the section type to the types the base adapter treats as fixed instead of ordinary
        // item rows.
        return super.isFixedViewType(type) || type == SECTION_VIEW_TYPE;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Any item with isSection set becomes a header row; all others use type 0.
        return mData.get(position).isSection ? SECTION_VIEW_TYPE : 0;
    }

    private void convertHead(BaseViewHolder holder, AvatarPendantInfo info) {
        // A missing item sets a null title.
        holder.setText(R.id.tv_title, info != null ? info.getDisplayName() : null);
    }

    @Override
    protected void updateViewState(@NotNull BaseViewHolder helper, @Nullable AvatarPendantInfo item, @NotNull View view) {
        super.updateViewState(helper, item, view);
        if (item != null) {
            final ImageView pendantImage = (ImageView)helper.getView(R.id.iv_pendant);
            final TextView pendantStatus = (TextView)helper.getView(R.id.tv_status);
            pendantImage.setSelected(item.isSelected());
            // The label checks using first, then purchased, then price, so an item both in use and
            // purchased shows the using label. The first two branches clear the coin icon that a
            // recycled row may still carry from the price branch.
            if (item.isUsing()){
                pendantStatus.setTextColor(ResourceUtils.getColor(R.color.colorAccent));
                pendantStatus.setText(R.string.using);
                pendantStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
            }else if (item.isPurchased()){
                pendantStatus.setTextColor(ResourceUtils.getColor(R.color.text_sec_color));
                pendantStatus.setText(R.string.already_purchased);
                pendantStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
            }else {
                pendantStatus.setTextColor(ResourceUtils.getColor(R.color.text_main_color));
                pendantStatus.setText(String.valueOf(item.getPrice()));
                pendantStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_coin_16,0,0,0);
            }
            // The no-pendant entry shows a fixed drawable, and unless it is in use, its display
            // name replaces the status label set above.
            if (item.isNoUse()){
                pendantImage.setImageResource(R.drawable.ic_avatar_pendant_none);
                if (item.isUsing() == false){
                    pendantStatus.setText(item.getDisplayName());
                }
            }else{
                // Other pendants load their image from the item's URL with a placeholder.
                ImageLoader.loadPlaceholder(pendantImage, item.getOssUrl());
            }
        }
    }

    public static final class AvatarPendantCompanion {

        private AvatarPendantCompanion() {
        }

        public AvatarPendantCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
