/*
 * Namespace holding one nested BaseView contract that exposes start and end ratios and an elapsed
 * time in milliseconds.
 */
package app.talk.view;

import com.ixrivex.common.base.view.BaseView;

public interface ChatScaleView {

    public interface ScaleView extends BaseView {
        double getStartRatio();

        double getEndRatio();

        long getElapsedMillis();

    }
}
