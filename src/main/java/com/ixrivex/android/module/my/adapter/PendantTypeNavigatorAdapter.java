/*
 * Builds the tab strip for a ViewPager of pendant types: one scaling title per type, plus a line
 * indicator under the selected tab. The list is held until the navigator asks for the count and
 * the views, and tapping a title switches the ViewPager to that page.
 */
package com.ixrivex.android.module.my.adapter;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.ixrivex.android.model.bean.PendantType;
import com.ixrivex.awoo.R;

import app.ui.indicator.scale.ScaleTitleView;
import app.util2.DimensionUtils;
import app.util2.ResourceUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class PendantTypeNavigatorAdapter extends CommonNavigatorAdapter {

    private ViewPager viewPager;
    private List<PendantType> pendantTypes;

    public PendantTypeNavigatorAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setPendantTypes(List<PendantType> pendantTypes) {
        this.pendantTypes = pendantTypes;
    }

    @Override
    public int getCount() {
        // A list that has not been set gives zero tabs rather than failing.
        return pendantTypes == null ? 0 : pendantTypes.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTitleView titleView = new ScaleTitleView(context);
        titleView.setPadding(ResourceUtils.getDimensionPixelSize2(R.dimen.content_padding), 0, ResourceUtils.getDimensionPixelSize2(R.dimen.content_padding), 0);
        // Unselected titles shrink to 0.875 of full size, so a 16sp title is drawn at 14sp until
        // it is selected.
        titleView.setMinScale(0.875f);
        titleView.setTextSize(16);
        titleView.setNormalColor(ResourceUtils.getColor(R.color.text_main_color));
        titleView.setSelectedColor(ResourceUtils.getColor(R.color.colorAccent));
        titleView.setText(pendantTypes.get(index).getName());
        // The index is captured in the click listener, so each title switches to its own page.
        titleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(ResourceUtils.getColor(R.color.colorAccent));
        indicator.setLineHeight(DimensionUtils.dpToPx(4.0f));
        indicator.setLineWidth(DimensionUtils.dpToPx(10.0f));
        indicator.setYOffset(DimensionUtils.dpToPx(9.0f));
        indicator.setRoundRadius(context.getResources().getDimensionPixelSize(R.dimen.small_corner));
        indicator.setMode(2);
        return indicator;
    }
}
