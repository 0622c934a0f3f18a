/*
 * Shows the room theme settings as two pages, a free area and a custom area, in a ViewPager with a
 * MagicIndicator tab strip bound to it. The same titles array feeds both the pager adapter and the
 * tab titles, so the tab count always matches the page count. After both are wired together, the
 * start page comes from the "Position" intent extra, or else from whether the current room uses a
 * custom theme.
 */
package com.ixrivex.android.module.room.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.util2.DimensionUtils
import app.util2.ResourceUtils
import app.util2.ViewUtils
import app.room.chat.handlers.RoomManager
import butterknife.BindView
import com.ixrivex.android.module.common.activity.BaseUIActivity
import com.ixrivex.android.module.common.adapter.c.PagerTitleAdapter
import com.ixrivex.android.module.room.adapter.fragment.RoomThemePagerAdapter
import com.ixrivex.awoo.R
import com.ixrivex.common.base.presenter.EmptyPresenter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * 房间主体风格设置Activity
 */
class RoomThemeActivity : BaseUIActivity<EmptyPresenter>() {

    @BindView(R.id.indicator)
    internal lateinit var indicator: MagicIndicator

    @BindView(R.id.view_pager)
    internal lateinit var viewPager: ViewPager

    private lateinit var pagerAdapter: RoomThemePagerAdapter //房间风格pager Adapter

    /**
     * Order matters: index 0 is the free page and index 1 is the custom page, and the start-page
     * logic below picks index 1 for rooms with a custom theme.
     */
    private val titles = intArrayOf(
        R.string.theme_free, // 免费区
        R.string.theme_custom // 定制区
    )

    override fun getLayoutId() = R.layout.activity_room_theme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createActionBarFromRes(R.string.room_theme_title)
        initThemeView()
    }

    private fun initThemeView() {
        // 初始化Pager
        pagerAdapter = RoomThemePagerAdapter(supportFragmentManager, titles)
        viewPager.adapter = pagerAdapter
        // 初始化tab
        val commonNavigator = CommonNavigator(activity)
        // Adjust mode makes CommonNavigator spread the titles across the full width instead of
        // laying them out in a scrollable row.
        commonNavigator.isAdjustMode = true
        val pagerTitleAdapter = object : PagerTitleAdapter(titles, viewPager) {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val tv = ColorTransitionPagerTitleView(context)
                tv.paint?.isFakeBoldText = true
                tv.setPadding(
                    ResourceUtils.getDimensionPixelSize2(R.dimen.content_padding),
                    0,
                    ResourceUtils.getDimensionPixelSize2(R.dimen.content_padding),
                    0
                )
                tv.textSize = 16f
                tv.setText(titles[index])
                tv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Clicks that ViewUtils.isFastClick reports as too fast are dropped, so
                        // rapid taps do not switch pages repeatedly.
                        if (!ViewUtils.isFastClick(arrayOf<Any?>(v), this@RoomThemeActivity, 75)) {
                            viewPager.currentItem = index
                        }
                    }
                })
                tv.setNormalColor(ResourceUtils.getColor(R.color.text_sec_color))
                tv.setSelectedColor(ResourceUtils.getColor(R.color.text_main_color))
                return tv
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                // The cast requires the base adapter to return a LinePagerIndicator; any other
                // indicator type would throw ClassCastException here.
                val indicator = super.getIndicator(context) as LinePagerIndicator
                indicator.lineWidth = DimensionUtils.dpToPx(14f).toFloat()
                return indicator
            }
        }
        commonNavigator.adapter = pagerTitleAdapter

        indicator.navigator = commonNavigator
        // Binding forwards the pager's scroll and selection events to the indicator, so the title
        // colours and the line follow swipes as well as clicks.
        ViewPagerHelper.bind(indicator, viewPager)

        // 处理当前选中位置
        // 有传递位置时按传递的数据进行操作，否则按房间是否为定制主题选择
        val position = if (intent.hasExtra("Position")) {
            intent.getIntExtra("Position", 0)
        } else {
            val customTheme = RoomManager.roomDetail?.isCustomTheme ?: false
            if (customTheme) {
                1
            } else {
                0
            }
        }
        // Page 0 is already the pager's default, so only a non-zero position is applied. ViewPager
        // clamps a value outside the page range to the nearest valid page.
        if (position != 0) {
            viewPager.currentItem = position
        }
    }
}
