/*
 * Namespace holding one nested BaseView contract with a single onRefresh callback.
 */
package app.talk.view;

import com.ixrivex.common.base.view.BaseView;

public interface ChatView {

    public interface RefreshView extends BaseView {
        public void onRefresh();
    }
}
