/*
 * A ShareAdapter variant that styles each holder once when it is created: white name text and a
 * share_icon_bg background behind the icon. Icon and name binding stays in the inherited convert.
 * Because the styling is done at creation, it is not repeated on every bind.
 */
package com.ixrivex.android.module.common.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.awoo.R;

import app.config.module.share.bean.ShareItem;

import java.util.List;

public class ShareNewAdapter extends ShareAdapter {
    public ShareNewAdapter(@Nullable List<ShareItem> data) {
        super(data);
    }

    @Override
    protected BaseViewHolder createViewHolder(@NonNull ViewGroup parent, @NonNull View view, int viewType) {
        BaseViewHolder holder = super.createViewHolder(parent, view, viewType);
        holder.setTextColor(R.id.tv_name, Color.WHITE)
                .setBackgroundRes(R.id.iv_icon, R.drawable.share_icon_bg);
        return holder;
    }
}
