package com.ixrivex.android.widget.wheelview.adapter;

import java.util.List;

/**
 * Wheel adapter implementation. Supplies data from data list.
 * You should use this adapter when wheel view is filled with data from list.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {


    private List<T> items;

    /**
     * Constructor.
     *
     * @param items The list of items.
     */
    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        // Indexes outside 0..size-1 give null instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(T object) {
        // Matches by equals and returns -1 when the object is absent.
        return items.indexOf(object);
    }
}
