package com.ixrivex.common.widget.stateLayout;

/**
 * Told by StateLayout when its loading and content views show or hide.
 */
public interface ViewStatusListener {
    void onLoadingShown();

    void onLoadingHidden();

    void onContentShown();

    void onContentHidden();
}
