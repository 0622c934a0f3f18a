/*
 * Loads a cached dialect list and shows a default entry plus the first few dialects as chips in a
 * flow layout, reporting picks through selectCallback. The loader moves a name set before loading,
 * or else the last used dialect, toward the front. It then trims the list to maxCount and may
 * append a non-selectable entry that opens the search screen. After loading, selectDialect selects
 * or inserts an entry directly; before loading it only stores the name in dialect, which onNext
 * uses and clears. Call initStyle before items are shown, because the item background is read when
 * view holders are created.
 */
package com.ixrivex.android.module.match.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.LevelListDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrivex.android.model.bean.DialectInfo
import com.ixrivex.android.module.common.adapter.select.BaseViewHolderSelectAdapter
import com.ixrivex.android.module.match.activity.SearchDialectActivity
import com.ixrivex.android.widget.layoutmanager.flow.FlowLayoutManager
import com.ixrivex.awoo.R

import app.common.base.activity.BaseActivity
import app.common.interfaces.Consumer
import app.net.observer.BaseObserver
import app.rxcache.request.RxCacheRequests
import app.session.UserManager
import app.suspension.ItemSpaceDecoration
import app.util2.CollectionUtils
import app.util2.DimensionUtils
import app.util2.ResourceUtils
import app.util2.ViewUtils

import io.reactivex.disposables.Disposable

import java.util.ArrayList

class DialectSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    @BindView(R.id.rv_dialect)
    lateinit var rvDialect: RecyclerView

    @BindView(R.id.tv_select_dialect_tips)
    lateinit var tvSelectDialectTips: TextView

    private val activity: Activity?
    private var dataLoaded: Boolean = false
    /**
     * Read only in createViewHolder, so a change from initStyle affects only holders created
     * afterwards.
     */
    private var dialectSelectItemBgRes: Int = R.drawable.item_dialect_select_dark_bg
    var dialect: String? = null
    private var rawListData: List<DialectInfo>? = null
    /**
     * Counts the shown entries including the default one; the extra "more" entry comes on top, so
     * up to maxCount + 1 chips appear.
     */
    private var maxCount = 3
    var selectCallback: Consumer<DialectInfo>? = null
    private val languageTypeAdapter = object : BaseViewHolderSelectAdapter<DialectInfo>(R.layout.item_dialect_select, 0) {
        override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BaseViewHolder {
            val holder = super.createViewHolder(parent, itemView, viewType)
            // Applied once per holder rather than per bind, so holders keep the background that
            // was current when they were made.
            holder.itemView.setBackgroundResource(dialectSelectItemBgRes)
            return holder
        }

        override fun updateViewState(helper: BaseViewHolder, item: DialectInfo?, view: View) {
            super.updateViewState(helper, item, view)
            if (item == null) return
            val textView = view as TextView
            textView.setTextColor(ResourceUtils.getColor(if (item.isSelected()) R.color.white else R.color.colorAccent))
            textView.background?.let {
                if (it is LevelListDrawable) {
                    // Level 2 marks the non-selectable "more" entry, 1 a selected chip and 0 an
                    // unselected one.
                    it.level = if (!item.isSelectable()) 2 else if (item.isSelected()) 1 else 0
                }
            }
        }

        override fun onUnselectableItemClick(helper: BaseViewHolder, item: DialectInfo?, position: Int) {
            // 1006: request code of the dialect search screen
            activity?.let { ActivityUtils.startActivityForResult(it, SearchDialectActivity::class.java, 1006) }
        }
    }

    /**
     * A name still waiting for the load wins; otherwise the adapter's selected item counts, except
     * the default entry, which yields null.
     */
    fun getSelectedDialect(): String? {
        if (null != dialect) return dialect
        languageTypeAdapter.selectedItem?.let { item -> if (!item.isDefault()) return item.name }
        return null
    }

    var visible: Boolean = false
        // shown only once a non-empty list has loaded; onNext applies it otherwise
        set(value) {
            field = value
            visibility = if (value && !CollectionUtils.isEmpty(rawListData)) View.VISIBLE else View.GONE
        }

    fun initStyle(isDarkTheme: Boolean) {
        if (isDarkTheme) {
            tvSelectDialectTips.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dialect_blue, 0, 0, 0)
            dialectSelectItemBgRes =  R.drawable.item_dialect_select_dark_bg
        } else {
            tvSelectDialectTips.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dialect_gray, 0, 0, 0)
            dialectSelectItemBgRes =  R.drawable.item_dialect_select_night_bg
        }
    }

    /**
     * Before the data loads, only the name is stored for onNext. Afterwards it is matched against
     * the shown entries only, and a name that is not shown passes null, which changes nothing.
     */
    fun selectDialect(dialect: String?) {
        if (!languageTypeAdapter.data.isEmpty())
            selectDialect(languageTypeAdapter.data.firstOrNull { it.name == dialect })
        else this.dialect = dialect
    }
    fun selectDialect(dialectInfo: DialectInfo?) {
        if (null != dialectInfo) {
            val data = languageTypeAdapter.data
            val dialectPosition = data.indexOfFirst { item -> item.id == dialectInfo.id }
            if (dialectPosition > -1) {
                languageTypeAdapter.setSelectedPosition(dialectPosition)
            } else {
                languageTypeAdapter.clearSelection(false)
                // Makes room by dropping the last real dialect. With maxCount 3 and [default, A,
                // B, more], index min(2, 3) = 2 removes B; inserting X at 1 gives [default, X, A,
                // more].
                if (data.size >= maxCount)
                    data.removeAt(Math.min(maxCount - 1, data.size - 1))
                // The default entry keeps the front slot, so any other dialect goes right after
                // it.
                val defaultCheckedIndex = if (dialectInfo.isDefault()) 0 else 1
                data.add(defaultCheckedIndex, dialectInfo)
                // Covers a list that was short at load time. For example, [default, A, B] becomes
                // [default, X, A], which reaches maxCount and gets the "more" entry once.
                if (null == moreDialect && data.size == maxCount)
                    addMoreDialect(data)
                languageTypeAdapter.setSelectedPosition(defaultCheckedIndex)
            }
            // Runs on both paths and receives the passed-in object, not the adapter's stored item.
            selectCallback?.accept(dialectInfo)
        }
    }


    private var moreDialect: DialectInfo? = null
    private fun initView() {
        orientation = LinearLayout.VERTICAL
        inflate(context, R.layout.view_dialect_select, this)
        ButterKnife.bind(this)
        // selectCallback is read at call time, so the host may assign it after construction.
        languageTypeAdapter.setSelectListener(object : Consumer<DialectInfo> {
            override fun accept(selectedItem: DialectInfo?) {
                selectCallback?.accept(selectedItem)
            }
        })
        rvDialect.adapter = languageTypeAdapter
        initAndLoadLanguageType()
    }


    // starts hidden and fills the adapter once the dialect list is loaded
    private fun initAndLoadLanguageType() {
        visibility = View.GONE
        val llm = FlowLayoutManager()
        llm.isAutoMeasureEnabled = true
        rvDialect.layoutManager = llm
        rvDialect.addItemDecoration(ItemSpaceDecoration(DimensionUtils.dpToPx(12f), 0))
        RxCacheRequests.getDefaultDialects()
                .subscribe(object : BaseObserver<MutableList<DialectInfo>>() {
                    // Ties the request to the hosting BaseActivity; with any other host the
                    // subscription is not tracked.
                    override fun onSubscribe(d: Disposable) {
                        (activity as? BaseActivity)?.addDisposable(d)
                    }

                    override fun onNext(dialectInfoList: MutableList<DialectInfo>) {
                        if (CollectionUtils.isEmpty(dialectInfoList)) {
                            visibility = View.GONE
                        } else {
                            // Shows the view only if the host has already set visible; otherwise
                            // the setter shows it later.
                            if (visible)
                                visibility = View.VISIBLE
                            rawListData = dialectInfoList
                            // the last used dialect goes to the front
                            val lastDialectName = UserManager.getLastDialect()
                            if (null != lastDialectName) {
                                val lastDialectIndex = dialectInfoList.indexOfFirst { info -> info.name == lastDialectName }
                                // Index 0 is already in front and -1 means not found, so only
                                // later positions are moved.
                                if (lastDialectIndex > 0) {
                                    dialectInfoList.add(0, dialectInfoList.removeAt(lastDialectIndex))
                                }
                            }
                            var hasSelected = false

                            // The pending name is applied after the last-used move, so it ends up
                            // ahead of the last used dialect.
                            if (!dialect.isNullOrEmpty()) {
                                //存在已选中。
                                val selectedIndex = dialectInfoList.indexOfFirst { info -> info.name == dialect }
                                if (selectedIndex > -1) {
                                    dialectInfoList[selectedIndex].isSelected = true
                                    hasSelected = true
                                    if (selectedIndex > 0) {
                                        dialectInfoList.add(0, dialectInfoList.removeAt(selectedIndex))
                                    }

                                }
                            }
                            // Cleared so that getSelectedDialect and later selectDialect calls
                            // work from the adapter data.
                            dialect = null
                            val defaultDialectInfo = DialectInfo.createDefaultDialectInfo()
                            // The default entry starts selected only when the pending name matched
                            // nothing.
                            defaultDialectInfo.isSelected = !hasSelected
                            dialectInfoList.add(0, defaultDialectInfo)
                            val dataShow: MutableList<DialectInfo> = ArrayList()
                            // With maxCount 3, five dialects plus the default make six entries, so
                            // the list shows default, two dialects and "more".
                            if (maxCount >= dialectInfoList.size)
                                dataShow.addAll(dialectInfoList)
                            else {
                                dataShow.addAll(dialectInfoList.subList(0, maxCount))
                                addMoreDialect(dataShow)
                            }

                            languageTypeAdapter.setDataAndSelect(dataShow,false)
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        dataLoaded = true
                    }
                })
    }

    /**
     * Placed after every property initializer, so languageTypeAdapter and moreDialect already hold
     * their values before initView binds the views and starts the request.
     */
    init {
        activity = ViewUtils.findActivity(context)
        initView()
    }

    /**
     * The entry is not selectable, so a click on it goes to onUnselectableItemClick. Keeping it in
     * moreDialect stops selectDialect from adding a second one.
     */
    private fun addMoreDialect(dataShow: MutableList<DialectInfo>) {
        val info = DialectInfo()
        moreDialect = info
        info.name = ResourceUtils.getString2(R.string.more)
        info.isSelectable = false
        dataShow.add(info)
    }
}
