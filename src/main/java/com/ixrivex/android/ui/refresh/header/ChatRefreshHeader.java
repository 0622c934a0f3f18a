/*
 * Builds the header in code: a 24 dp platform ProgressBar centred in a layout at least 48 dp tall.
 */
package com.ixrivex.android.ui.refresh.header;

import android.content.Context;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/** Pull-down header of a chat list: a small spinner shown while older messages load. */
public class ChatRefreshHeader extends InternalAbstract implements RefreshHeader {

    public ChatRefreshHeader(Context context) {
        super(context, null, 0);
        int size = DensityUtil.dp2px(24f);
        LayoutParams params = new LayoutParams(size, size);
        // CENTER_IN_PARENT works because the header's base is a RelativeLayout, whose LayoutParams
        // these are.
        params.addRule(CENTER_IN_PARENT);
        addView(new ProgressBar(context), params);
        setMinimumHeight(DensityUtil.dp2px(48f));
    }
}
