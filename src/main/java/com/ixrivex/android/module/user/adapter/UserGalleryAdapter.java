/*
 * Shows a list of image strings, one per row, loading each into the row's iv_img view with
 * ImageLoader.loadPlaceholder. The rows use a plain BaseViewHolder and keep no state of their own.
 */
package com.ixrivex.android.module.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.awoo.R;

import app.util.ImageLoader;

public class UserGalleryAdapter extends BaseAdapter<String, BaseViewHolder> {

    public UserGalleryAdapter() {
        super(R.layout.item_user_gallery);
    }

    @Override
    protected BaseViewHolder createViewHolder(@NonNull ViewGroup parent, @NonNull View view, int viewType) {
        return new BaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView ivImg = holder.getView(R.id.iv_img);
        // The item string goes to ImageLoader unchanged; nothing in this method checks it for null
        // or empty.
        ImageLoader.loadPlaceholder(ivImg, item);
    }
}
