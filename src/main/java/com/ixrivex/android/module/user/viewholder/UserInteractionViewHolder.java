/*
 * Holds the views of one list row: the constructor fills the four view fields through ButterKnife,
 * then registers the action icon for child clicks.
 */
package com.ixrivex.android.module.user.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.awoo.R;

public class UserInteractionViewHolder extends BaseViewHolder {

    @BindView(butterknife.R.id.time)
    public TextView time;

    @BindView(R.id.action)
    public ImageView action;

    @BindView(R.id.tv_text)
    public TextView tvText;

    @BindView(R.id.tv_desc)
    public TextView tvDesc;

    public UserInteractionViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);

        // Taps on the icon reach the adapter's child-click listener rather than its item-click
        // listener.
        addOnClickListener(R.id.action);
    }
}
