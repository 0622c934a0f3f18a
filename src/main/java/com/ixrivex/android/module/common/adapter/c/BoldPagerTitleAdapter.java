/*
 * Supplies tab titles and an underline indicator to a navigator tied to a ViewPager. It creates
 * one bold, scalable title per string resource in titleIds, and clicking a title switches the
 * pager to that index. The title count equals titleIds.length, so the array must match the pager's
 * pages in number and order. Both titles use the main text color, with the accent color kept for
 * the indicator line.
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
 * ViewPager标题指示器适配器（粗体标题）
 */

public class BoldPagerTitleAdapter extends CommonNavigatorAdapter {
    /**
     * String resource ids, where entry i is the title for page i.
     */
    private int[] titleIds;
    private ViewPager viewPager;


    public BoldPagerTitleAdapter(int[] titleIds, ViewPager viewPager) {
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
        // Boldness is faked on the paint, so the view's typeface is left unchanged.
        simplePagerTitleView.getPaint().setFakeBoldText(true);

        simplePagerTitleView.setPadding(DimensionUtils.dpToPx(7.0F),
                0, DimensionUtils.dpToPx(7.0F), 0);
        // 0.6667 is 16/24, the ratio of a 16 size to the 24 set below.
        simplePagerTitleView.setMinScale(0.6667f);
        simplePagerTitleView.setTextSize(24);
        simplePagerTitleView.setNormalColor(ResourceUtils.getColor(R.color.text_main_color));
        // Normal and selected colors are the same, so the title color does not change with
        // selection.
        simplePagerTitleView.setSelectedColor(ResourceUtils.getColor(R.color.text_main_color));
        simplePagerTitleView.setText(titleIds[index]);
        // index is captured per view, so each title opens its own page.
        simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return simplePagerTitleView;
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(ContextCompat.getColor(context, R.color.colorAccent));
        // The line is 4dp high and 20dp wide, with corners rounded by the small_corner dimension.
        indicator.setLineHeight(DimensionUtils.dpToPx(4.0F));
        indicator.setLineWidth(DimensionUtils.dpToPx(20.0F));
        indicator.setRoundRadius(context.getResources().getDimensionPixelSize(R.dimen.small_corner));
        indicator.setMode(2);

        return indicator;
    }

}
