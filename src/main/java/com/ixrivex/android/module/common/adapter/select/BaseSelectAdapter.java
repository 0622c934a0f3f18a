/*
 * Adapter that tracks selection on items implementing Selectable, in single-choice or multi-choice
 * mode. The selected flag lives on the items themselves; in single-choice mode selectedPosition
 * mirrors the index of the selected item and has to be kept in step with it. convert tags each
 * row's clickable view with its holder and attaches one shared click listener. That listener
 * toggles the item, updates selectedPosition, redraws the list and fires the select, unselect,
 * reselect, limit or change callback. setNewData goes through setDataAndSelect, so new
 * single-choice data keeps an existing selection or gets its first item selected.
 */
package com.ixrivex.android.module.common.adapter.select;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.awoo.R;

import app.common.interfaces.Consumer;
import app.common.interfaces.VarargsConsumer;
import app.util2.CollectionUtils;
import app.util2.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseSelectAdapter<T extends Selectable, K extends BaseViewHolder> extends BaseAdapter<T, K> {

    /**
     * Receives the newly selected item in single-choice mode, both from clicks and from
     * setDataAndSelect; multi-choice clicks report through changeListener instead.
     */
    protected Consumer<T> selectListener;
    /**
     * 取消选择的监听, 仅单选模式下有效
     */
    protected Consumer<T> unselectListener;
    /**
     * 重选的监听, 仅单选模式下有效
     */
    protected Consumer<T> reselectListener;
    /**
     * Called with no arguments after every toggle in multi-choice mode.
     */
    private VarargsConsumer changeListener;
    /**
     * Receives maxSelectCount when a multi-choice click is refused because the limit is already
     * reached.
     */
    private Consumer<Integer> limitListener;
    /**
     * 是否为单选
     */
    protected boolean singleChoice;
    /**
     * 单选模式下, 为false时点击已选中项回调 reselectListener, 为true时取消其选中
     */
    private boolean deselectDisabled;
    /**
     * 多选的最大选中数
     * 默认值为0，无限制
     */
    private int maxSelectCount;
    /**
     * 仅在 singleChoice 为true时有效
     */
    private int selectedPosition = -1;

    public BaseSelectAdapter(List<T> data) {
        this(data, true); // 默认支持单选
    }

    public BaseSelectAdapter<T, K> setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
        return this;
    }

    public void setLayoutResId(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public void setLayoutResource(int resId) {
        mLayoutResId = resId;
    }

    public void selectAll() {
        selectAll(true);
    }

    /**
     * 清空所有的选中的项
     */
    public void clearSelection() {
        clearSelection(true);
    }

    @Override
    public void setNewData(List<T> data) {
        // Every data replacement selects by default, so a non-empty single-choice list never loads
        // with nothing selected.
        setDataAndSelect(data, true);
    }

    public BaseSelectAdapter() {
        this(null);
    }

    public void setSelectListener(Consumer<T> selectListener) {
        this.selectListener = selectListener;
    }

    public BaseSelectAdapter<T, K> setLimitListener(Consumer<Integer> limitListener) {
        this.limitListener = limitListener;
        return this;
    }

    public void setUnselectListener(Consumer<T> unselectListener) {
        this.unselectListener = unselectListener;
    }

    @NonNull
    public List<T> getSelectedItems() {
        // Builds a new list on each call, so callers can change it without touching the adapter
        // data.
        if (mData == null) return new ArrayList<>();
        List<T> list = new ArrayList<>();
        for (T t : mData) {
            if (t.isSelected()) list.add(t);
        }
        return list;
    }

    /**
     * 是否存在选中项
     */
    public boolean hasSelectedItems() {
        if (mData == null) {
            return false;
        }
        for (T item : mData) {
            if (item.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否全选了
     */
    public boolean isAllSelected() {
        if (mData == null) {
            return false;
        }
        for (T item : mData) {
            if (!item.isSelected()) {
                return false;
            }
        }
        return true;
    }

    public boolean isDeselectDisabled() {
        return deselectDisabled;
    }

    /**
     * Moves the single selection directly without calling any listener. Example: with
     * selectedPosition 2, calling this with 5 unmarks item 2, marks item 5, stores 5 and redraws
     * the list. It does nothing in multi-choice mode or when the position is already selected.
     */
    public void setSelectedPosition(int position) {
        if (singleChoice && selectedPosition != position) {
            T pre = getItem(selectedPosition);
            if (pre != null) pre.setSelected(false);
            selectedPosition = position;
            T cur = getItem(selectedPosition);
            if (cur != null) cur.setSelected(true);
            notifyDataSetChanged();
        }
    }

    public BaseSelectAdapter(List<T> data, boolean singleChoice) {
        super(data);
        this.singleChoice = singleChoice;
    }

    public void setReselectListener(Consumer<T> reselectListener) {
        this.reselectListener = reselectListener;
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public void setDeselectDisabled(boolean deselectDisabled) {
        this.deselectDisabled = deselectDisabled;
    }

    /**
     * @return 当前选中的item index 或 -1
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public BaseSelectAdapter<T, K> setChangeListener(VarargsConsumer changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    @Nullable
    public T getSelectedItem() {
        return getItem(selectedPosition);
    }

    /**
     * 获取所有勾选项数量
     */
    public int getSelectedCount() {
        if (mData == null) return 0;
        int count = 0;
        for (T t : mData) {
            if (t.isSelected()) count++;
        }
        return count;
    }

    /**
     * In single-choice mode only the tracked item is cleared, and nothing happens when none is
     * tracked; multi-choice clears every item and notifies even on empty data.
     */
    public void clearSelection(boolean notify) {
        if (singleChoice) {
            if (selectedPosition > -1) {
                T pre = getItem(selectedPosition);
                if (pre != null) pre.setSelected(false);
                selectedPosition = -1;
                if (notify) notifyDataSetChanged();
            }
        } else {
            if (CollectionUtils.isNotEmpty(mData)) {
                for (T t : mData) {
                    t.setSelected(false);
                }
            }
            if (notify) notifyDataSetChanged();
        }
    }

    private int findSelectedIndex(List<T> data) {
        // The caller treats any result at or below -1 as no selected item.
        return CollectionUtils.indexOf(data, Selectable::isSelected);
    }

    /**
     * 没有选中项时选择第一个
     * 单选有效
     */
    public void setDataAndSelect(List<T> data, boolean selectDefault) {
        // Reset first so that multi-choice mode or null data leaves no stale index behind.
        selectedPosition = -1;
        if (data != null && singleChoice) {
            selectedPosition = findSelectedIndex(data);
            // Example: three items with none selected and selectDefault true mark item 0 and set
            // selectedPosition to 0.
            if (selectedPosition <= -1 && selectDefault && data.size() > 0) {
                data.get(0).setSelected(true);
                selectedPosition = 0;
            }

            // Fires before super.setNewData, so a listener that reads the adapter still sees the
            // old data.
            if (selectedPosition > -1 && selectListener != null && ListUtils.isValidIndex(data, selectedPosition)) {
                selectListener.accept(data.get(selectedPosition));
            }
        }
        super.setNewData(data);
    }

    /**
     * A positive choiceModel both switches to single choice and is itself used as the layout
     * resource id; layoutResId is used only when choiceModel is zero or negative, which means
     * multi-choice.
     */
    public BaseSelectAdapter(int choiceModel, int layoutResId) {
        super(null);
        singleChoice = choiceModel > 0;
        mLayoutResId = singleChoice ? choiceModel : layoutResId;
    }

    protected View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The holder comes from the tag set in convert, and getLayoutPosition gives the row's
            // current position.
            K viewHolder = (K) v.getTag();
            int itemIndex = viewHolder.getLayoutPosition();
            T item = getItem(itemIndex);
            if (item == null) {
                return;
            }
            if (!item.isSelectable()) {
                onUnselectableItemClick(viewHolder, item, itemIndex);
                return;
            }

            // With deselectDisabled false, tapping the selected item only reports a reselect and
            // leaves the selection as it is; with it true the click falls through and deselects
            // the item.
            if (singleChoice && !deselectDisabled && item.isSelected()) {
                if (reselectListener != null) reselectListener.accept(item); // 重复选择
                return;
            }
            // Only unselected items are blocked, so deselecting still works at the limit. Example:
            // with maxSelectCount 3 and three items selected, tapping a fourth calls limitListener
            // with 3.
            if (!singleChoice && maxSelectCount > 0 && !item.isSelected() && getSelectedItems().size() >= maxSelectCount) {
                if (limitListener != null) limitListener.accept(maxSelectCount);
                return;
            }

            // Only the clicked view is restyled here; other rows change only after
            // notifyDataSetChanged.
            item.setSelected(!item.isSelected());
            updateViewState(viewHolder, item, v);
            if (singleChoice) {
                if (item.isSelected()) {
                    // 选中的选择的不是当前row
                    if (selectedPosition != itemIndex) {
                        // Unmarks the previous item so that only one stays selected; the full
                        // redraw refreshes that old row.
                        T pre = getItem(selectedPosition);
                        if (pre != null) pre.setSelected(false);
                        selectedPosition = itemIndex;
                        notifyDataSetChanged();

                        if (selectListener != null) selectListener.accept(item);
                    }
                } else {
                    // Reached only when deselectDisabled is true. If the cleared item was the
                    // tracked one, its view was already restyled above, so only the index is
                    // reset; otherwise the whole list is redrawn.
                    if (selectedPosition != itemIndex) {
                        selectedPosition = -1;
                        notifyDataSetChanged();
                    } else {
                        selectedPosition = -1;
                    }

                    if (unselectListener != null) unselectListener.accept(item);
                }
            } else {
                if (changeListener != null) changeListener.accept();
            }
        }
    };

    /**
     * 绑定点击事件并刷新选中状态
     */
    @Override
    protected void convert(@NonNull K viewHolder, T item) {
        // Tagging the view with its holder lets one shared listener serve every row.
        View clickView = getClickableView(viewHolder);
        clickView.setTag(viewHolder);
        clickView.setOnClickListener(itemClickListener);
        if (clickView instanceof TextView) {
            // NOTE: set class data before selected
            ((TextView) clickView).setText(item.getDisplayName());
        }

        updateViewState(viewHolder, item, clickView);
    }

    /**
     * Subclasses override this when the row has no R.id.button view or when another view should
     * take the clicks.
     */
    protected View getClickableView(@NonNull K viewHolder) {
        return viewHolder.getView(R.id.button);
    }

    /**
     * Runs on every bind and after every click; subclasses override it to restyle more than the
     * selected flag.
     */
    protected void updateViewState(@NonNull K viewHolder, T item, @NonNull View clickView) {
        clickView.setSelected(item.isSelected());
    }

    public void selectAll(boolean notifyDataSetChanged) {
        // Has no effect in single-choice mode, so selectAll cannot leave more than one item
        // selected there.
        if (!singleChoice) {
            if (CollectionUtils.isNotEmpty(mData)) {
                for (T t : mData) {
                    t.setSelected(true);
                }
            }
            if (notifyDataSetChanged) notifyDataSetChanged();
        }
    }

    /**
     * 不可选项被点击
     */
    protected void onUnselectableItemClick(@NonNull K viewHolder, T item, int position) {

    }
}
