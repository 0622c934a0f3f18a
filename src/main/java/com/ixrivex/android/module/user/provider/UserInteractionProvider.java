/*
 * Base class for interaction notification row providers. Every subtype inflates the same shell
 * layout. createView then inserts the subtype's extra layout, if any, into the shell's container.
 * convert fills the text, friendly time and interaction description that all rows share, and
 * subclasses call it before adding their own content.
 */
package com.ixrivex.android.module.user.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrivex.android.model.http.user.bean.UserInteractionDetail;
import com.ixrivex.android.module.user.viewholder.UserInteractionViewHolder;
import com.ixrivex.awoo.R;

import app.util2.ViewUtils;
import com.ixrivex.android.module.chat.provider.MessageItemProvider;

/**
 * 通知-[互动]-文本
 */
public abstract class UserInteractionProvider<T extends UserInteractionViewHolder> extends MessageItemProvider<UserInteractionDetail, T> {

    @Override
    public final int layout() {
        return R.layout.item_user_interaction;
    }

    @Override
    public View createView(LayoutInflater inflater, int viewType, ViewGroup parent) {
        View view = super.createView(inflater, viewType, parent);
        ViewGroup viewGroup = view.findViewById(R.id.container);
        addItemLayout(inflater, viewGroup);
        return view;
    }

    protected void addItemLayout(LayoutInflater inflater, ViewGroup parent) {
        if (getExtraLayoutId() > 0) {
            // attachToRoot is false, so the view can be added afterwards at a chosen index.
            View view = inflater.inflate(getExtraLayoutId(), parent, false);
            // Index 1 places the extra layout right after the container's first child. The
            // container must already hold at least one child, or addView throws.
            parent.addView(view, 1);
        }
    }

    // 0 means no extra layout is added to the container
    protected int getExtraLayoutId() {
        return 0;
    }

    protected abstract T createViewHolder(View view);

    /**
     * Holder creation is handed to the subclass, so each one can return its own holder type.
     */
    @Override
    public T onCreateViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void convert(T helper, UserInteractionDetail data, int position) {
        ViewUtils.setTextAndVisibility(helper.tvText, data.getText());
        helper.time.setText(data.getFriendlyTime());
        helper.tvDesc.setText(data.getInteractionDesc());
    }
}
