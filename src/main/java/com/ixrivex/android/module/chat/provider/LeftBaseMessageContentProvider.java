/*
 * Left-side variant of BaseMessageContentProvider. It reports isLeft as true, supplies the left
 * extra content layout and uses view type 1.
 */
package com.ixrivex.android.module.chat.provider;

import com.ixrivex.awoo.R;

public class LeftBaseMessageContentProvider extends BaseMessageContentProvider {
    @Override
    public boolean isLeft() {
        return true;
    }

    @Override
    protected int getExtraLayout() {
        return R.layout.layout_base_message_content_left;
    }

    @Override
    public int viewType() {
        return 1;
    }
}
