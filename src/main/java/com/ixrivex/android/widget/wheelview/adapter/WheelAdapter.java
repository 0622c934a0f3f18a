package com.ixrivex.android.widget.wheelview.adapter;

/**
 * Adapter that supplies data to the wheel view.
 */
public interface WheelAdapter<T> {

    /**
     * Number of items; valid indexes run from 0 to this count minus one.
     */
    int getItemCount();

    T getItem(int index);

    int indexOf(T object);
}
