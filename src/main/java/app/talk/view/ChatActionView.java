/*
 * Namespace holding one nested BaseView contract with a single dismiss2 callback.
 */
package app.talk.view;

import com.ixrivex.common.base.view.BaseView;

public interface ChatActionView {

    public interface DismissView extends BaseView {
        void dismiss2();
    }
}
