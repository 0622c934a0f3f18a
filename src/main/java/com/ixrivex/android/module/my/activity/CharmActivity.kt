/*
 * Shows a two-tab screen: a ViewPager filled by RankGiftPagerAdapter, with a MagicIndicator tab
 * strip kept in step with it. onCreate sets the action bar title and then calls setupViews, which
 * builds the adapter and the navigator, binds them together and finally jumps to a page passed in
 * the launching intent. One titleResIds array feeds both the pager adapter and the tab titles, so
 * the page count and tab count come from the same source.
 */
package com.ixrivex.android.module.my.activity

import android.content.Context
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import app.util2.ResourceUtils
import butterknife.BindView
import com.ixrivex.android.module.common.activity.BaseUIActivity
import com.ixrivex.android.module.common.adapter.c.PagerTitleAdapter
import com.ixrivex.android.module.my.adapter.pager.RankGiftPagerAdapter
import com.ixrivex.awoo.R
import com.ixrivex.common.base.presenter.EmptyPresenter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class CharmActivity:BaseUIActivity<EmptyPresenter>() {
    override fun getLayoutId(): Int = R.layout.activity_charm

    @BindView(R.id.view_pager)
    internal lateinit var viewPager: ViewPager

    @BindView(R.id.indicator)
    internal lateinit var indicator: MagicIndicator

    /**
     * The order here sets the tab order: index 0 is the first page and index 1 the second.
     */
    private val titleResIds = intArrayOf(R.string.intimate_ranking, R.string.gifts_flow)

    private lateinit var pagerAdapter:RankGiftPagerAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createActionBarFromRes(R.string.my_charm)

        // setupViews reads the lateinit view fields, which throw if they are read before they are
        // assigned.
        setupViews()
    }
    private fun setupViews() {
        val fm=supportFragmentManager
        pagerAdapter= RankGiftPagerAdapter(fm,titleResIds)
        viewPager.adapter=pagerAdapter

        CommonNavigator(activity).let {
            // Adjust mode makes the titles share the strip's width instead of scrolling.
            it.isAdjustMode = true
            it.adapter = object : PagerTitleAdapter(titleResIds, viewPager){
                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val titleView = super.getTitleView(context, index) as SimplePagerTitleView

                    // Normal and selected colours are the same, so the title text does not change
                    // colour when a tab becomes selected.
                    titleView.setNormalColor(ResourceUtils.getColor(R.color.text_main_color))
                    titleView.setSelectedColor(ResourceUtils.getColor(R.color.text_main_color))
                    return  titleView
                }

            }
            indicator.navigator = it
            // Binding forwards the pager's scroll and selection events to the indicator, so the
            // tab strip follows swipes.
            ViewPagerHelper.bind(indicator, viewPager)
        }

        // A missing "Position" extra yields 0, which is already the starting page, so no page
        // change is needed; for example, Position=1 opens the second tab.
        val pos=intent.getIntExtra(
                "Position", 0)
        if (pos != 0) {
            viewPager.currentItem = pos
        }

    }
}
