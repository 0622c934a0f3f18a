package com.ixrivex.android.module.chat.contract;

import app.talk.view.ChatActionView;

/**
 * Gift sending from a chat or call screen: the screen is the view of ChatGiftPresenter.
 */
public interface ChatGiftContract {
    interface View extends ChatActionView.DismissView {
        /** Nothing to close by default once a gift is sent. */
        @Override
        default void dismiss2() {
        }
    }
}
