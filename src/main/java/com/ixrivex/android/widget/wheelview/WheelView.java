/*
 * Builds a wheel on the platform NumberPicker. Values run from 0 to the adapter's count minus one,
 * and each value is shown with its item's name. The current item is the picker's value, and a
 * value change made by the user reaches the item-selected listener as the new index.
 */
package com.ixrivex.android.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.ixrivex.android.widget.wheelview.adapter.WheelAdapter;
import com.ixrivex.android.widget.wheelview.listener.OnItemSelectedListener;

/**
 * A scrolling wheel of the adapter's items; tells its listener which item is selected.
 */
public class WheelView extends NumberPicker {

    /** How the lines around the selected item look. */
    public static class DividerConfig {
        int color;
        float ratio;

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }
    }

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the picker's inner text field from taking focus, so touching the wheel scrolls it
        // instead of opening the keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> handleItemSelected(newVal));
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemCount();
        // Cleared before the range changes, so old names are never paired with a new range of a
        // different size. An empty adapter leaves a single value 0 with no names.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] names = new String[count];
            for (int i = 0; i < count; i++) {
                Object item = adapter.getItem(i);
                // Items that are not WheelItem show their string form, so an Integer 2024 reads as
                // 2024.
                names[i] = item instanceof WheelItem ? ((WheelItem) item).getName() : String.valueOf(item);
            }
            setDisplayedValues(names);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * NumberPicker's setValue does not call the value-change listener, so setting the item from
     * code never reaches onItemSelectedListener.
     */
    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    /** Tells the listener the current item; the argument is the source of the change. */
    public void handleItemSelected(int source) {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getValue());
        }
    }

    public void handleScrollEnd() {
        handleItemSelected(0);
    }
}
