package com.ixrivex.android.module.chat.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * Item provider of a MultiItemAdapter that may build its own item view and holder and can bind a
 * partial-update payload. The adapter sets itself into {@link #adapter} when it registers the
 * provider.
 */
public abstract class MessageItemProvider<T, V extends BaseViewHolder> extends BaseItemProvider<T, V> {

    public BaseQuickAdapter<T, V> adapter;

    /** Called by the adapter; a null view makes it inflate layoutId itself. */
    public View createItemView(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        return createView(inflater, layoutId, parent);
    }

    /** Inflates this provider's layout(). */
    public View createView(LayoutInflater inflater, int viewType, ViewGroup parent) {
        return inflater.inflate(layout(), parent, false);
    }

    /** Called by the adapter; a null holder makes it build the library holder. */
    public V createItemHolder(View view) {
        return onCreateViewHolder(view);
    }

    public V onCreateViewHolder(View view) {
        return null;
    }

    /** Called by the adapter for each payload of a partial bind. */
    public void onBindPayload(V holder, T item, int position, Object payload) {
        convertPayload(holder, item, position, payload);
    }

    /** Default: a payload rebinds the whole item. */
    public void convertPayload(V holder, T item, int position, Object payload) {
        convert(holder, item, position);
    }
}
