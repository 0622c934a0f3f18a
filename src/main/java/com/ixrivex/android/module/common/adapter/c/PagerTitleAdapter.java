/*
 * Supplies tab titles and an underline indicator to a navigator tied to a ViewPager. It creates
 * one scalable, non-bold title per string resource in titleIds, and clicking a title moves the
 * pager to that index. The title count is titleIds.length, so the array must line up with the
 * pager's pages. Unselected titles use the sub text color and the selected title uses the accent
 * color, which matches the indicator line.
 */
package com.ixrivex.android.module.common.adapter.c;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.ixrivex.awoo.R;

import app.ui.indicator.scale.ScaleTitleView;
import app.util2.ResourceUtils;
import app.util2.DimensionUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * ViewPager标题指示器适配器
 */

public class PagerTitleAdapter extends CommonNavigatorAdapter {
    /**
     * String resource ids, where entry i is the title for page i.
     */
    private int[] titleIds;
    private ViewPager viewPager;


    public PagerTitleAdapter(int[] titleIds, ViewPager viewPager) {
        this.titleIds = titleIds;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // Read on each call, so a null array throws here.
        return titleIds.length;
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, int index) {
        ScaleTitleView simplePagerTitleView = new ScaleTitleView(context);
        // Horizontal padding on both sides comes from the content_padding dimension, with no
        // vertical padding.
        simplePagerTitleView.setPadding(ResourceUtils.getDimensionPixelSize2(R.dimen.content_padding),
                0, ResourceUtils.getDimensionPixelSize2(R.dimen.content_padding), 0);
        // 0.8889 is 16/18, the ratio of a 16 size to the 18 set below.
        simplePagerTitleView.setMinScale(0.8889f);
        simplePagerTitleView.setTextSize(18);
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.text_sub_color));
        // Unlike the bold variant, the selected color differs from the normal one, so selection
        // also shows as a color change.
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorAccent));
        simplePagerTitleView.setText(titleIds[index]);
        // index is captured per view, so each title opens its own page.
        simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return simplePagerTitleView;
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(ContextCompat.getColor(context, R.color.colorAccent));
        // The line is 4dp high and 24dp wide, 4dp wider than in the bold variant, with
        // small_corner rounding.
        indicator.setLineHeight(DimensionUtils.dpToPx(4.0F));
        indicator.setLineWidth(DimensionUtils.dpToPx(24.0F));
        indicator.setRoundRadius(context.getResources().getDimensionPixelSize(R.dimen.small_corner));
        indicator.setMode(2);

        return indicator;
    }

}
