/*
 * Supplies the adapter's load-more footer: one layout whose loading_view shows while loading, with
 * 0 in place of view ids for the failed and ended states.
 */
package ui.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ixrivex.awoo.R;

public class PulseLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.item_ball_pulse_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return 0;
    }

    @Override
    protected int getLoadEndViewId() {
        return 0;
    }
}
