/*
 * Adapts a list of purchased pendants that is split into sections by header rows, and keeps
 * selection exclusive within each section. A click toggles an item: selecting it clears the other
 * items in its section, refreshes the whole list and calls selectListener, while unselecting it
 * updates only that row and calls unselectListener. selectPendant marks a pendant by its id; when
 * the id is absent, it clears every item of the same typeId. Every path changes isSelected on the
 * shared data list before the views are redrawn.
 */
package com.ixrivex.android.module.my.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrivex.android.model.bean.AvatarPendantInfo
import app.common.interfaces.Consumer
import app.util2.ListUtils

/**
 * 已购买头像挂件列表适配器
 */
open class AvatarPendantPurchasedAdapter : AvatarPendantAdapter() {

    init {
        singleChoice = false
        // v.tag must hold the row's BaseViewHolder; otherwise the cast fails.
        itemClickListener = View.OnClickListener { v ->
            val holder = v.tag as BaseViewHolder
            val position = holder.layoutPosition
            val info = getItem(position)
            if (info != null) {
                info.isSelected = !info.isSelected
                val listener: Consumer<AvatarPendantInfo?>?
                if (info.isSelected) {
                    // 选中
                    selectExclusive(position)
                    // A full refresh is needed because selectExclusive may have cleared rows other
                    // than the clicked one.
                    notifyDataSetChanged()
                    listener = selectListener
                    listener?.accept(info)
                } else {
                    // 未选中
                    updateViewState(holder, info, v)
                    listener = unselectListener
                    listener?.accept(info)
                }
            }
        }
    }

    override fun selectPendant(info: AvatarPendantInfo) {
        // If no id matches, the value stays at -1. isOutOfBounds is then true, so the typeId
        // clearing branch runs.
        var selectPosition = -1
        for ((index, item) in data.withIndex()) {
            if (item.id == info.id) {
                selectPosition = index
                break
            }
        }
        if (ListUtils.isOutOfBounds(data, selectPosition)) {// 如果都不选中
            // This scans the whole list rather than one section, so every item with the matching
            // typeId is cleared.
            for (item in data) {
                if (item.typeId == info.typeId) {
                    item.isSelected = false
                }
            }
        } else {
            selectExclusive(selectPosition)
        }
        notifyDataSetChanged()
    }

    /**
     * Walks backward and then forward from p, stopping at the nearest header row in each
     * direction. For example, with headers at 0 and 4 and p=2, rows 1 and 3 are cleared and the
     * headers are left untouched.
     */
    private fun selectExclusive(p: Int) {
        (data[p] as AvatarPendantInfo).isSelected = true
        // 取消同一分组内其他项的选中
        for (i in p - 1 downTo 0) {
            if ((data[i] as AvatarPendantInfo).isSection) {
                break
            }
            (data[i] as AvatarPendantInfo).isSelected = false
        }

        val size = data.size
        for (i in p + 1 until size) {
            if ((data[i] as AvatarPendantInfo).isSection) {
                break
            }
            (data[i] as AvatarPendantInfo).isSelected = false
        }
    }
}
