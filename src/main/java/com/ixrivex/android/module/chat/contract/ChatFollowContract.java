package com.ixrivex.android.module.chat.contract;

/**
 * Follow (make friend) state of a chat or call peer.
 */
public interface ChatFollowContract {
    interface View {
        /** The intimacy with the peer changed. */
        void updateIntimacy();

        /** The follow state between the user and the peer changed. */
        void updateFollowStatus();
    }
}
