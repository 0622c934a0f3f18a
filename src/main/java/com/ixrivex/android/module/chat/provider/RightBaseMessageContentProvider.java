/*
 * Right-side variant of BaseMessageContentProvider. It reports isLeft as false, supplies the right
 * extra content layout and uses view type 2.
 */
package com.ixrivex.android.module.chat.provider;

import android.view.View;

import com.ixrivex.awoo.R;

public class RightBaseMessageContentProvider extends BaseMessageContentProvider {

    @Override
    public BaseMessageContentViewHolder createViewHolder(View view) {
        return super.createViewHolder(view);
    }

    @Override
    public boolean isLeft() {
        return false;
    }

    @Override
    protected int getExtraLayout() {
        return R.layout.layout_base_message_content_right;
    }

    @Override
    public int viewType() {
        return 2;
    }

}
